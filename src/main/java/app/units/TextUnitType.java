/*
 * Holds a text unit type as a long constant: 0 for Unspecified, 1 << 32 for Sp and 2 << 32 for Em.
 * toString names these three, and any other value prints "Invalid".
 */
package app.units;

public final class TextUnitType {

    public final long type;

    public TextUnitType(long j) {
        this.type = j;
    }

    /**
     * Compares two raw type constants without wrapping them in objects.
     */
    public static final boolean valueEquals(long j, long j2) {
        return j == j2;
    }

    @Override
    public final boolean equals(Object obj) {
        if ((obj instanceof TextUnitType) && this.type == ((TextUnitType) obj).type) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.type);
    }

    @Override
    public final String toString() {
        long j = this.type;
        if (valueEquals(j, 0L)) {
            return "Unspecified";
        }
        if (valueEquals(j, 4294967296L)) {
            return "Sp";
        }
        if (valueEquals(j, 8589934592L)) {
            return "Em";
        }
        return "Invalid";
    }
}
