package app.constants;

import java.util.Collections;
import java.util.Set;

public final class ErrorCodes {
    /**
     * A005 is the only member, so any other code fails a membership test.
     */
    public static final Set<String> allowedCodes = Collections.singleton("A005");
}
