package util;

public final class StringUtils {

    public static StringBuilder concat(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    /**
     * One step of a 31-based hash: (value's hash + accumulated) * multiplier.
     */
    public static int combineHash(int value, int accumulated, int multiplier) {
        return (Integer.hashCode(value) + accumulated) * multiplier;
    }
}
