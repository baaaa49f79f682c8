package datatransport.factory

import android.content.Context
import com.google.android.datatransport.runtime.dagger.internal.Factory
import com.google.android.datatransport.runtime.scheduling.persistence.SchemaManager_Factory
import javax.inject.Provider
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptorWithTypeParameters

internal class ContextStringIntFactory : Factory<Any> {
    @JvmField
    val contextProvider: Any?

    @JvmField
    val stringProvider: Any?

    @JvmField
    val intProvider: Any?

    constructor(contextProvider: Any?, stringProvider: Any?, intProvider: Any?) {
        this.contextProvider = contextProvider
        this.stringProvider = stringProvider
        this.intProvider = intProvider
    }

    // Stores a classifier, its type arguments and the outer type in the same three slots
    constructor(classifierDescriptor: ClassifierDescriptorWithTypeParameters, arguments: List<*>, outer: ContextStringIntFactory?) {
        contextProvider = classifierDescriptor
        stringProvider = arguments
        intProvider = outer
    }

    /**
     * Each slot must hold a Provider here; an instance built through the classifier
     * constructor throws ClassCastException when get is called.
     */
    override fun get(): Any {
        val context = (contextProvider as Provider<*>).get() as Context
        val name = (stringProvider as Provider<*>).get() as String
        val index = (intProvider as Provider<*>).get() as Int
        return SchemaManager_Factory.newInstance(context, name, index)
    }
}
