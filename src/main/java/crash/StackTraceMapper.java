package crash;

/**
 * Turns a stack trace into the form kept with a throwable's details (for example trimmed).
 */
public interface StackTraceMapper {
    StackTraceElement[] map(StackTraceElement[] stackTrace);
}
