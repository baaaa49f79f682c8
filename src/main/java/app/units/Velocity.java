/*
 * Holds a 2D velocity as two floats packed into one long, with the x bits in the high 32 and the y
 * bits in the low 32, read back with Float.intBitsToFloat. toString prints the velocity in px/sec.
 */
package app.units;

import packing.IntPacking;

public final class Velocity {

    public static final int stable;

    public static final long ZERO;

    public final long packedValue;

    static {
        stable = 0;
        ZERO = IntPacking.packFloats(0.0f, 0.0f);
    }

    public Velocity(long j) {
        this.packedValue = j;
    }

    // Adds two packed velocities component by component
    public static final long plus(long j, long j2) {
        // Adds x to x and y to y, then repacks, so (1.5, 2.0) plus (0.5, -1.0) gives (2.0, 1.0).
        return IntPacking.packFloats(Float.intBitsToFloat((int) (j2 >> 32)) + Float.intBitsToFloat((int) (j >> 32)), getY(j2) + getY(j));
    }

    public static final float getY(long j) {
        return Float.intBitsToFloat((int) (j & 4294967295L));
    }

    @Override
    public final boolean equals(Object obj) {
        if ((obj instanceof Velocity) && this.packedValue == ((Velocity) obj).packedValue) {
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
        long j = this.packedValue;
        return "(" + Float.intBitsToFloat((int) (j >> 32)) + ", " + getY(j) + ") px/sec";
    }
}
