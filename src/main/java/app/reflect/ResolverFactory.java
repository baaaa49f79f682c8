package app.reflect;

import app.metadata.MetadataLookup;
import app.structure.ClassElement;

/**
 * Creates a MetadataLookup.Resolver for a single class element.
 */
public interface ResolverFactory {
    MetadataLookup.Resolver createResolver(ClassElement classElement);
}
