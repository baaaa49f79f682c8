package app.reflect;

import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClass;
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinClassFinder;

/**
 * Finds the Kotlin metadata (a KotlinClassFinder.Result) for a single Java class element.
 */
public interface ResolverFactory {
    KotlinClassFinder.Result createResolver(JavaClass classElement);
}
