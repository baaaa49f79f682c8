package app.units;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class UnitsTest {

    @Test
    public void sizesPackWidthHighAndHeightLow() {
        long packed = (1080L << 32) | 1920L;
        assertEquals(1920, IntSize.getHeight(packed));
        assertEquals("1080 x 1920", new IntSize(packed).toString());
        assertEquals(new IntSize(packed), new IntSize(packed));
        assertNotEquals(new IntSize(packed), new IntSize(packed + 1));
    }

    @Test
    public void textUnitsPrintTheirTypeAndValue() {
        long sp = 4294967296L | Float.floatToIntBits(14f);
        long em = 8589934592L | Float.floatToIntBits(1.5f);
        assertEquals("14.0.sp", new TextUnit(sp).toString());
        assertEquals("1.5.em", new TextUnit(em).toString());
        assertEquals("Unspecified", new TextUnit(TextUnit.UNSPECIFIED).toString());
        assertEquals(14f, TextUnit.getValue(sp), 0f);
        assertEquals("Sp", new TextUnitType(TextUnit.getRawType(sp)).toString());
        assertEquals("Invalid", new TextUnitType(3L << 32).toString());
    }
}
