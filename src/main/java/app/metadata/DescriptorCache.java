/*
 * Bundles a Kotlin reflection DeserializedDescriptorResolver and ReflectKotlinClassFinder with a
 * map from class ids to member scopes. The map starts empty; as a ConcurrentHashMap it can be
 * shared across threads but rejects null keys and values.
 */
package app.metadata;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.reflect.jvm.internal.impl.descriptors.runtime.components.ReflectKotlinClassFinder;
import kotlin.reflect.jvm.internal.impl.load.kotlin.DeserializedDescriptorResolver;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

public final class DescriptorCache {
    public final DeserializedDescriptorResolver classFinder;
    public final ReflectKotlinClassFinder source;
    public final ConcurrentHashMap<ClassId, MemberScope> memberScopes = new ConcurrentHashMap<>();

    public DescriptorCache(DeserializedDescriptorResolver classFinder, ReflectKotlinClassFinder source) {
        this.classFinder = classFinder;
        this.source = source;
    }
}
