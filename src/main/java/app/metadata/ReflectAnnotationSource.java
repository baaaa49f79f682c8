/*
 * Wraps a runtime Java annotation as a Kotlin SourceElement; since the annotation object has no
 * source file attached, getContainingFile returns NO_SOURCE_FILE.
 */
package app.metadata;

import java.lang.annotation.Annotation;

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;
import kotlin.reflect.jvm.internal.impl.descriptors.SourceFile;

public final class ReflectAnnotationSource implements SourceElement {

    public final Annotation annotation;

    public ReflectAnnotationSource(Annotation annotation) {
        this.annotation = annotation;
    }

    @Override
    public final SourceFile getContainingFile() {
        return SourceFile.NO_SOURCE_FILE;
    }
}
