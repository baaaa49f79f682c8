/*
 * Kotlin source element that can also return its reflection-based ReflectJavaElement structure.
 */
package app.reflect;

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaElement;

public interface DescriptorProvider extends SourceElement
{
    ReflectJavaElement getStructure();
}
