package app.metadata;

import kotlin.reflect.jvm.internal.impl.serialization.deserialization.i_2;

public final class DeserializerHolder {
    public final i_2 components;
    public final DescriptorCache cache;

    public DeserializerHolder(i_2 components, DescriptorCache cache) {
        this.components = components;
        this.cache = cache;
    }
}
