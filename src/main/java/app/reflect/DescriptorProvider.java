package app.reflect;

import kotlin.reflect.jvm.internal.impl.descriptors.l0_2;
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.m_2;

/**
 * Provider that also exposes a structure object through getStructure.
 */
public interface DescriptorProvider extends l0_2
{
    m_2 getStructure();
}
