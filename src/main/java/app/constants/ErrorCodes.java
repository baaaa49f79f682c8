/*
 * One read-only set of allowed error codes, holding only "A005".
 */
package app.constants;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class ErrorCodes {
    public static final Set<String> allowedCodes = SetsKt.setOf("A005");
}
