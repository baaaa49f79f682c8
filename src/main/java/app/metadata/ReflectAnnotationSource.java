package app.metadata;

import java.lang.annotation.Annotation;

import kotlin.reflect.jvm.internal.impl.descriptors.l0_2;

public final class ReflectAnnotationSource implements l0_2 {

    public final Annotation annotation;

    public ReflectAnnotationSource(Annotation annotation) {
        this.annotation = annotation;
    }

    @Override
    public final void a() {
    }
}
