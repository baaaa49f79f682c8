package app.compat

import analytics.EventConnector
import analytics.EventRecorder
import android.content.Context
import android.os.Bundle
import com.google.android.datatransport.runtime.dagger.internal.b_2
import com.google.android.gms.measurement.internal.b7_2
import com.google.android.gms.measurement.internal.p2_2
import di.InstanceProvider
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInsCustomizer
import kotlin.reflect.jvm.internal.impl.descriptors.d
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassDescriptor
import kotlin.reflect.jvm.internal.impl.utils.a_2

/**
 * One instance serves several interfaces. target must match the type the called method casts it
 * to, otherwise ClassCastException is thrown.
 */
internal class AnalyticsBridge(
    @JvmField val target: Any?,
) : b_2<Any>, p2_2, EventRecorder, a_2.c_2<d> {

    // Maps the supertypes of a class descriptor to their Java analogues
    override fun a(current: d): Iterable<d> {
        val customizer = target as JvmBuiltInsCustomizer
        val supertypes = current.j().e()
        val list = ArrayList<d>()
        for (supertype in supertypes) {
            // Supertypes whose classifier is not a class descriptor, or that have no Java
            // analogue, are left out of the result.
            val original = supertype.J0().a()?.a()
            val classDescriptor = original as? d
            var javaAnalogue: LazyJavaClassDescriptor? = null
            if (classDescriptor != null) {
                javaAnalogue = customizer.f(classDescriptor)
            }
            if (javaAnalogue != null) {
                list.add(javaAnalogue)
            }
        }
        return list
    }

    override fun get(): Any {
        // A null package name throws instead of being returned, as the non-null contract requires.
        val packageName = ((target as InstanceProvider<*>).get() as Context).packageName
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        return packageName
    }

    override fun b(
        key: String?,
        status: Int,
        error: Throwable?,
        response: ByteArray?,
        headers: Map<String, List<String>>?,
    ) {
        (target as b7_2).l(key, status, error, response, headers)
    }

    /**
     * Every bundle is logged with the fixed arguments "clx" and "_ae"; a null bundle is passed
     * through.
     */
    override fun record(bundle: Bundle?) {
        (target as EventConnector).logEvent("clx", "_ae", bundle)
    }
}
