package datatransport.factory

import android.content.Context
import com.google.android.datatransport.runtime.dagger.internal.b_2
import di.InstanceProvider
import kotlin.reflect.jvm.internal.impl.descriptors.g_2
import main.MainFragment

internal class ContextStringIntFactory : b_2<Any> {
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
    constructor(classifierDescriptor: g_2, arguments: List<*>, outer: ContextStringIntFactory?) {
        contextProvider = classifierDescriptor
        stringProvider = arguments
        intProvider = outer
    }

    /**
     * Each slot must hold an InstanceProvider here; an instance built through the classifier
     * constructor throws ClassCastException when get is called.
     */
    override fun get(): Any {
        val context = (contextProvider as InstanceProvider<*>).get() as Context
        val name = (stringProvider as InstanceProvider<*>).get() as String
        val index = (intProvider as InstanceProvider<*>).get() as Int
        // The int comes first here, unlike the slot order.
        return MainFragment(index, context, name)
    }
}
