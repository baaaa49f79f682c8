/*
 * Pairs Kotlin DeserializationComponents with a DescriptorCache in two final fields so both travel
 * together.
 */
package app.metadata;

import kotlin.reflect.jvm.internal.impl.serialization.deserialization.DeserializationComponents;

public final class DeserializerHolder {
    public final DeserializationComponents components;
    public final DescriptorCache cache;

    public DeserializerHolder(DeserializationComponents components, DescriptorCache cache) {
        this.components = components;
        this.cache = cache;
    }
}
