package app.constants;

import common.Utils;

import java.util.Set;

public final class ErrorCodes {
    /**
     * A005 is the only member, so any other code fails a membership test.
     */
    public static final Set<String> allowedCodes = Utils.setOf("A005");
}
