/*
 * Represents a text size as one long: a float value in the low 32 bits and a unit index in bits
 * 32-39 that picks Unspecified, Sp or Em from TYPES. format and toString turn it into text such as
 * "16.0.sp", and equality and hashing use the whole packed value.
 */
package app.units;

public final class TextUnit {

    /**
     * Entry i of TYPES holds i << 32, so each stored type sits in the same bit position as in the
     * packed value.
     */
    public static final TextUnitType[] TYPES = {new TextUnitType(0L), new TextUnitType(4294967296L), new TextUnitType(8589934592L)};

    /**
     * NaN bits with type index 0, so this value formats as "Unspecified".
     */
    public static final long UNSPECIFIED = Float.floatToIntBits(Float.NaN) & 4294967295L | 0L;

    public final long packedValue;

    public TextUnit(long j) {
        this.packedValue = j;
    }

    // Bits 32-39 hold the unit type, the low 32 bits the float value
    public static final long getRawType(long j) {
        return TYPES[(int) ((j & 0xff00000000L) >>> 32)].type;
    }

    public static final boolean valueEquals(long j, long j2) {
        return j == j2;
    }

    public static final float getValue(long j) {
        return Float.intBitsToFloat((int) (j & 4294967295L));
    }

    public static String format(long j) {
        long type = getRawType(j);
        if (TextUnitType.valueEquals(type, 0L)) {
            return "Unspecified";
        }
        if (TextUnitType.valueEquals(type, 4294967296L)) {
            return getValue(j) + ".sp";
        }
        if (TextUnitType.valueEquals(type, 8589934592L)) {
            return getValue(j) + ".em";
        }
        return "Invalid";
    }

    @Override
    public final boolean equals(Object obj) {
        if ((obj instanceof TextUnit) && this.packedValue == ((TextUnit) obj).packedValue) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.packedValue);
    }

    @Override
    public final String toString() {
        return format(this.packedValue);
    }
}
