// Stand-in for the value packing of Compose ui-util (androidx.compose.ui.util packInts and
// packFloats); Compose is not served here.
package packing;

/** Packs two 32-bit values into one long: the first in the high half, the second in the low half. */
public final class IntPacking {
    public static long packInts(int first, int second) {
        return ((long) first << 32) | (second & 0xFFFFFFFFL);
    }

    public static long packFloats(float first, float second) {
        return packInts(Float.floatToRawIntBits(first), Float.floatToRawIntBits(second));
    }
}
