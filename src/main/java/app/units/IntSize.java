/*
 * Holds a width and height packed into one long, with the width in the high 32 bits, and compares,
 * hashes and prints by that packed value.
 */
package app.units;

public final class IntSize {

    public final long packedValue;

    public IntSize(long j) {
        this.packedValue = j;
    }

    // The low 32 bits hold the height
    public static final int getHeight(long j) {
        return (int) (j & 4294967295L);
    }

    public static String format(long j) {
        // For example, 0x0000006400000032 formats as "100 x 50".
        return ((int) (j >> 32)) + " x " + getHeight(j);
    }

    @Override
    public final boolean equals(Object obj) {
        if ((obj instanceof IntSize) && this.packedValue == ((IntSize) obj).packedValue) {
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
        return format(j);
    }
}
