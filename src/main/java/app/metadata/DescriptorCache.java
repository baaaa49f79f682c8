package app.metadata;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.reflect.jvm.internal.impl.load.kotlin.g_2;
import kotlin.reflect.jvm.internal.impl.name.b_2;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

public final class DescriptorCache {
    public final g_2 classFinder;
    public final MetadataSource source;
    public final ConcurrentHashMap<b_2, MemberScope> memberScopes = new ConcurrentHashMap<>();

    public DescriptorCache(g_2 classFinder, MetadataSource source) {
        this.classFinder = classFinder;
        this.source = source;
    }
}
