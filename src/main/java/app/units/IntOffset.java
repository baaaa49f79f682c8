/*
 * Wraps an integer x, y pair packed into one long, with x in the high 32 bits and y in the low 32
 * bits, and compares and hashes by the packed value.
 */
package app.units;

import packing.IntPacking;

public final class IntOffset {

    public static final int stable;

    public static final long ZERO;

    public final long packedValue;

    static {
        stable = 0;
        ZERO = IntPacking.packInts(0, 0);
    }

    public IntOffset(long j) {
        this.packedValue = j;
    }

    // The low 32 bits hold y
    public static final int getY(long j) {
        return (int) (j & 4294967295L);
    }

    @Override
    public final boolean equals(Object obj) {
        if ((obj instanceof IntOffset) && this.packedValue == ((IntOffset) obj).packedValue) {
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
        // Shifting right by 32 recovers x, so a packed 0x0000000300000005 prints as "(3, 5)".
        long j = this.packedValue;
        return "(" + (int) (j >> 32) + ", " + getY(j) + ')';
    }
}
