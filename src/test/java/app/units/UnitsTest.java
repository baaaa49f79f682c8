/*
 * Plain JUnit tests for the value classes in app.units that pack two 32-bit halves into one long:
 * they check the accessors, equality, hash codes and the text each class prints.
 */
package app.units;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class UnitsTest {

    @Test
    public void sizesPackWidthHighAndHeightLow() {
        // Width 1080 sits in the high 32 bits and height 1920 in the low 32; toString prints width
        // first.
        long packed = (1080L << 32) | 1920L;
        assertEquals(1920, IntSize.getHeight(packed));
        assertEquals("1080 x 1920", new IntSize(packed).toString());
        assertEquals(new IntSize(packed), new IntSize(packed));
        assertNotEquals(new IntSize(packed), new IntSize(packed + 1));
    }

    @Test
    public void textUnitsPrintTheirTypeAndValue() {
        // 4294967296 is 1L << 32 and 8589934592 is 2L << 32: the unit type sits in the high half
        // and the float bits in the low half, so type 1 prints "sp", type 2 prints "em", and type
        // 3 prints "Invalid".
        long sp = 4294967296L | Float.floatToIntBits(14f);
        long em = 8589934592L | Float.floatToIntBits(1.5f);
        assertEquals("14.0.sp", new TextUnit(sp).toString());
        assertEquals("1.5.em", new TextUnit(em).toString());
        assertEquals("Unspecified", new TextUnit(TextUnit.UNSPECIFIED).toString());
        assertEquals(14f, TextUnit.getValue(sp), 0f);
        assertEquals("Sp", new TextUnitType(TextUnit.getRawType(sp)).toString());
        assertEquals("Invalid", new TextUnitType(3L << 32).toString());
    }

    @Test
    public void offsetsRectsAndVelocitiesPackCompareAndPrint() {
        // -4 is masked to its low 32 bits so that sign extension does not overwrite the x half;
        // getY gives -4 back.
        long offset = (3L << 32) | (-4 & 0xFFFFFFFFL);
        assertEquals(-4, IntOffset.getY(offset));
        assertEquals("(3, -4)", new IntOffset(offset).toString());
        assertNotEquals(new IntOffset(offset), new IntOffset(IntOffset.ZERO));

        IntRect rect = new IntRect(1, 2, 3, 4);
        assertEquals("IntRect.fromLTRB(1, 2, 3, 4)", rect.toString());
        assertEquals(rect, new IntRect(1, 2, 3, 4));
        assertEquals(rect.hashCode(), new IntRect(1, 2, 3, 4).hashCode());
        assertNotEquals(rect, new IntRect(1, 2, 4, 3));
        // Swapping right and bottom must change the hash as well as equality.
        assertNotEquals(rect.hashCode(), new IntRect(1, 2, 4, 3).hashCode());

        long sum = Velocity.plus(velocity(1.5f, 2f), velocity(0.5f, -1f));
        // (1.5, 2) plus (0.5, -1) is (2, 1), which must also equal a velocity packed directly from
        // those values.
        assertEquals("(2.0, 1.0) px/sec", new Velocity(sum).toString());
        assertEquals(new Velocity(velocity(2f, 1f)), new Velocity(sum));
        assertEquals("(0.0, 0.0) px/sec", new Velocity(Velocity.ZERO).toString());
    }

    private static long velocity(float x, float y) {
        // Packs x's float bits high and y's low, masking y so that a negative float does not spill
        // into x.
        return ((long) Float.floatToIntBits(x) << 32) | (Float.floatToIntBits(y) & 0xFFFFFFFFL);
    }
}
