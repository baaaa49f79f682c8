package alignment;

import static org.junit.Assert.assertEquals;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.datamatrix.DataMatrixWriter;

import org.junit.Test;

public class AlignmentPatternFinderTest {

    @Test
    public void findsTheSymbolAndItsSolidAndTimingSides() throws Exception {
        // a 12 x 12 module symbol, 4 pixels a module, at (20, 20) in a 100 x 100 matrix
        BitMatrix symbol = new DataMatrixWriter().encode("PARK", BarcodeFormat.DATA_MATRIX, 0, 0);
        assertEquals(12, symbol.getWidth());
        BitMatrix image = new BitMatrix(100, 100);
        for (int y = 0; y < 12; y++) {
            for (int x = 0; x < 12; x++) {
                if (symbol.get(x, y)) {
                    image.setRegion(20 + 4 * x, 20 + 4 * y, 4, 4);
                }
            }
        }
        AlignmentPatternFinder finder = new AlignmentPatternFinder(image);
        ResultPoint[] corners = finder.sizeEstimator.detect();
        // top-left, bottom-left and bottom-right corners, one pixel inside the symbol
        assertEquals(new ResultPoint(21, 21), corners[0]);
        assertEquals(new ResultPoint(21, 66), corners[1]);
        assertEquals(new ResultPoint(66, 66), corners[3]);
        // the solid L: no colour change down the left side nor along the bottom
        assertEquals(0, finder.countTransitions(corners[0], corners[1]));
        assertEquals(0, finder.countTransitions(corners[1], corners[3]));
        // the top timing row alternates over its 12 modules
        assertEquals(11, finder.countTransitions(new ResultPoint(22, 22), new ResultPoint(66, 22)));
    }
}
