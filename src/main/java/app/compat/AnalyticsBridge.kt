/*
 * Bridges one wrapped `target` object into four unrelated interfaces: a Dagger-style factory, a
 * network callback, an analytics event logger and a neighbour function for depth-first search over
 * class descriptors. Each override casts `target` to the one type its role needs, so an instance
 * supports only the role that matches the object it was built with, and any other call throws
 * ClassCastException. Apart from `getNeighbors`, which does its own descriptor lookup, each method
 * forwards its call to `target` with no extra state.
 */
package app.compat

import android.content.Context
import android.os.Bundle
import com.google.android.datatransport.runtime.dagger.internal.Factory
import com.google.android.gms.measurement.internal.NetworkCallback
import com.google.android.gms.measurement.internal.NetworkResponseHandler
import com.google.firebase.analytics.connector.AnalyticsConnector
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger
import javax.inject.Provider
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JavaToKotlinClassMap
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInsCustomizer
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.FindClassInModuleKt
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt
import kotlin.reflect.jvm.internal.impl.utils.DFS

internal class AnalyticsBridge(
    @JvmField val target: Any?,
) : Factory<Any>, NetworkCallback, AnalyticsEventLogger, DFS.Neighbors<ClassDescriptor> {

    // Maps the supertypes of a class descriptor to their Java analogues
    override fun getNeighbors(current: ClassDescriptor): Iterable<ClassDescriptor> {
        target as JvmBuiltInsCustomizer
        val supertypes = current.typeConstructor.supertypes
        val list = ArrayList<ClassDescriptor>()
        for (supertype in supertypes) {
            // A supertype whose classifier is missing or is not a class, such as a type parameter,
            // ends up as null here and is skipped.
            val original = supertype.constructor.declarationDescriptor?.original
            val classDescriptor = original as? ClassDescriptor
            var javaAnalogue: LazyJavaClassDescriptor? = null
            // The customizer's own getJavaAnalogue is private: the same lookup through public calls
            if (classDescriptor != null && !KotlinBuiltIns.isAny(classDescriptor) &&
                KotlinBuiltIns.isUnderKotlinPackage(classDescriptor)
            ) {
                // Builtins with no Java counterpart map to null and add nothing; for example,
                // kotlin.Comparable maps to java.lang.Comparable, which is then searched for in
                // the descriptor's module.
                val javaClassId = JavaToKotlinClassMap.INSTANCE.mapKotlinToJava(DescriptorUtils.getFqName(classDescriptor))
                if (javaClassId != null) {
                    val module = DescriptorUtilsKt.getModule(classDescriptor)
                    // The `as?` keeps only lazily loaded Java class descriptors, so a class that
                    // is not found, or is found in another form, is dropped.
                    javaAnalogue = FindClassInModuleKt.findClassAcrossModuleDependencies(module, javaClassId) as? LazyJavaClassDescriptor
                }
            }
            if (javaAnalogue != null) {
                list.add(javaAnalogue)
            }
        }
        // Results follow the order of the supertypes; the list is empty when none of them
        // qualifies.
        return list
    }

    /**
     * Asks the wrapped provider for a Context and returns that context's package name.
     */
    override fun get(): Any {
        val packageName = ((target as Provider<*>).get() as Context).packageName
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        return packageName
    }

    /**
     * Passes all five arguments unchanged to the wrapped handler, including nulls.
     */
    override fun onResponse(
        key: String?,
        status: Int,
        error: Throwable?,
        response: ByteArray?,
        headers: Map<String, List<String>>?,
    ) {
        (target as NetworkResponseHandler).handleResponse(key, status, error, response, headers)
    }

    /**
     * Every event is logged with the origin "clx" (Crashlytics logs app exceptions as "_ae"); a
     * null bundle is passed through.
     */
    override fun logEvent(name: String, bundle: Bundle?) {
        (target as AnalyticsConnector).logEvent("clx", name, bundle)
    }
}
