/*
 * Draws ZXing-encoded Data Matrix symbols into white images and checks that DataMatrixReader
 * decodes them, both as a pure barcode and when the symbol must be found in a larger image. It
 * also checks that a blank image throws NotFoundException.
 */
package app.datamatrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.datamatrix.DataMatrixWriter;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class DataMatrixReaderTest {

    /** A white size x size image with the symbol drawn at (offset, offset), 4 pixels a module. */
    private static BinaryBitmap image(BitMatrix symbol, int size, int offset) {
        int[] pixels = new int[size * size];
        Arrays.fill(pixels, 0xFFFFFFFF);
        // A null symbol skips drawing and leaves the image all white. Pixel (x, y) reads module (x
        // / 4, y / 4), so module (2, 3) fills pixels 8 to 11 across and 12 to 15 down before the
        // offset.
        for (int y = 0; symbol != null && y < symbol.getHeight() * 4; y++) {
            for (int x = 0; x < symbol.getWidth() * 4; x++) {
                if (symbol.get(x / 4, y / 4)) {
                    // Row-major index: with size 80 and offset 4, symbol pixel (0, 0) lands at
                    // index 4 * 80 + 4 = 324.
                    pixels[(offset + y) * size + offset + x] = 0xFF000000;
                }
            }
        }
        return new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(size, size, pixels)));
    }

    @Test
    public void decodesAPureSymbolAndOneFoundInALargerImage() throws Exception {
        BitMatrix symbol = new DataMatrixWriter().encode("TICKET-0042", BarcodeFormat.DATA_MATRIX, 0, 0,
                Collections.singletonMap(EncodeHintType.DATA_MATRIX_SHAPE, SymbolShapeHint.FORCE_SQUARE));
        DataMatrixReader reader = new DataMatrixReader();

        // PURE_BARCODE tells the reader the image is a plain barcode image; here it is an 80-pixel
        // image with the symbol 4 pixels in.
        Result pure = reader.decode(image(symbol, 80, 4),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE));
        assertEquals("TICKET-0042", pure.getText());
        assertEquals(BarcodeFormat.DATA_MATRIX, pure.getBarcodeFormat());

        // Without the hint, the symbol at offset 70 in a 200-pixel image has to be located first,
        // and that result carries four points.
        Result found = reader.decode(image(symbol, 200, 70));
        assertEquals("TICKET-0042", found.getText());
        assertEquals(4, found.getResultPoints().length);
    }

    @Test
    public void blankImageIsNotFound() {
        // A null symbol gives an all-white image, so decoding must fail with NotFoundException.
        assertThrows(NotFoundException.class, () -> new DataMatrixReader().decode(image(null, 100, 0)));
    }
}
