/*
 * Decodes a Data Matrix symbol from a binarized image in one of two ways. Without the PURE_BARCODE
 * hint, AlignmentPatternFinder's size estimator finds four corners. Transition counts between
 * those corners choose their order and a re-estimated fourth corner. The corners are then shifted
 * and GridSampler resamples the quadrilateral into a module grid. With the hint, the image is read
 * as an axis-aligned symbol and sampled directly, taking the width of its first black run as the
 * module size. Either grid goes to the zxing Decoder, and its text, raw bytes, points and optional
 * metadata become the Result.
 */
package app.datamatrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.GridSampler;
import com.google.zxing.common.PerspectiveTransform;
import com.google.zxing.datamatrix.decoder.Decoder;

import alignment.AlignmentPatternFinder;

import java.util.List;
import java.util.Map;

public final class DataMatrixReader implements Reader {
    /**
     * Shared empty array used as the result points of every pure-barcode decode, since that path
     * locates no corners.
     */
    public static final ResultPoint[] NO_POINTS = new ResultPoint[0];
    /**
     * Single Decoder reused by every decode call on this reader.
     */
    public final Decoder decoder = new Decoder();

    @Override
    public final Result decode(BinaryBitmap binaryBitmap, Map<DecodeHintType, ?> hints) throws NotFoundException, ChecksumException, FormatException {
        DecoderResult decode;
        ResultPoint[] points;
        Decoder decoder = this.decoder;
        // Null hints, or hints without PURE_BARCODE, choose corner detection; only the key's
        // presence is checked, never its value.
        if (hints == null || !hints.containsKey(DecodeHintType.PURE_BARCODE)) {
            BitMatrix blackMatrix = binaryBitmap.getBlackMatrix();
            AlignmentPatternFinder alignPatternFinder = new AlignmentPatternFinder(blackMatrix);
            // Indices 0 to 3 are read, so detect() must return at least four points; the sides
            // checked below are 0-1, 1-3, 3-2 and 2-0.
            ResultPoint[] corners = alignPatternFinder.sizeEstimator.detect();
            ResultPoint corners0 = corners[0];
            ResultPoint corners1 = corners[1];
            ResultPoint corners3 = corners[3];
            ResultPoint corners2 = corners[2];
            int countTransitions = alignPatternFinder.countTransitions(corners0, corners1);
            int countTransitions1 = alignPatternFinder.countTransitions(corners1, corners3);
            int countTransitions3 = alignPatternFinder.countTransitions(corners3, corners2);
            int countTransitions2 = alignPatternFinder.countTransitions(corners2, corners0);
            // rotate the corners so that the side with the fewest transitions comes first
            ResultPoint[] resultPoints = {corners2, corners0, corners1, corners3};
            // The three comparisons keep a running minimum, and the side with the fewest
            // transitions ends up running from resultPoints[1] to resultPoints[2]; only a strict >
            // switches, so ties keep the earlier side. For example, counts 20, 18, 30 and 25 on
            // sides 0-1, 1-3, 3-2 and 2-0 switch at the first test, fail the next two, and leave
            // the order as corners 0, 1, 3, 2.
            if (countTransitions > countTransitions1) {
                resultPoints[0] = corners0;
                resultPoints[1] = corners1;
                resultPoints[2] = corners3;
                resultPoints[3] = corners2;
                countTransitions = countTransitions1;
            }
            if (countTransitions > countTransitions3) {
                resultPoints[0] = corners1;
                resultPoints[1] = corners3;
                resultPoints[2] = corners2;
                resultPoints[3] = corners0;
            } else {
                // Either branch leaves countTransitions3 holding the running minimum for the last
                // comparison.
                countTransitions3 = countTransitions;
            }
            if (countTransitions3 > countTransitions2) {
                resultPoints[0] = corners3;
                resultPoints[1] = corners2;
                resultPoints[2] = corners0;
                resultPoints[3] = corners1;
            }
            ResultPoint topLeft = resultPoints[0];
            ResultPoint topRight = resultPoints[1];
            ResultPoint bottomLeft = resultPoints[2];
            ResultPoint fourthCorner = resultPoints[3];
            // The divisor (count + 1) << 2 is four times one more than the transitions, so 9
            // transitions from topLeft to fourthCorner give 40; the two shifted points are
            // interpolated between topRight and bottomLeft, one from each end.
            int countTransitions4 = alignPatternFinder.countTransitions(topLeft, fourthCorner);
            ResultPoint shiftedTopRight = AlignmentPatternFinder.interpolate(topRight, bottomLeft, (countTransitions4 + 1) << 2);
            ResultPoint shiftedBottomLeft = AlignmentPatternFinder.interpolate(bottomLeft, topRight, (countTransitions4 + 1) << 2);
            int countTransitions5 = alignPatternFinder.countTransitions(shiftedTopRight, topLeft);
            int countTransitions6 = alignPatternFinder.countTransitions(shiftedBottomLeft, fourthCorner);
            // Fewer transitions toward topLeft keep the order; otherwise, including on equal
            // counts, it rotates one place so topRight leads.
            if (countTransitions5 < countTransitions6) {
                resultPoints[0] = topLeft;
                resultPoints[1] = topRight;
                resultPoints[2] = bottomLeft;
                resultPoints[3] = fourthCorner;
            } else {
                resultPoints[0] = topRight;
                resultPoints[1] = bottomLeft;
                resultPoints[2] = fourthCorner;
                resultPoints[3] = topLeft;
            }
            // estimate the fourth corner from the other three and keep the better candidate
            ResultPoint pointA = resultPoints[0];
            ResultPoint pointB = resultPoints[1];
            ResultPoint pointC = resultPoints[2];
            ResultPoint pointD = resultPoints[3];
            // In the reordered set, D is the corner re-estimated below, and the shifted points
            // come from A and C interpolated with B.
            int transitionsAD = alignPatternFinder.countTransitions(pointA, pointD);
            ResultPoint pointAs = AlignmentPatternFinder.interpolate(pointA, pointB, (alignPatternFinder.countTransitions(pointB, pointD) + 1) << 2);
            ResultPoint pointCs = AlignmentPatternFinder.interpolate(pointC, pointB, (transitionsAD + 1) << 2);
            int transitionsAsD = alignPatternFinder.countTransitions(pointAs, pointD);
            int transitionsCsD = alignPatternFinder.countTransitions(pointCs, pointD);
            // Each candidate starts at D and adds the B-to-C or B-to-A vector divided by one more
            // than a transition count, in floating point; with C.x − B.x = 100 and transitionsAsD
            // = 9, candidate1.x is D.x + 10.
            ResultPoint candidate1 = new ResultPoint((pointC.getX() - pointB.getX()) / (transitionsAsD + 1) + pointD.getX(),
                    (pointC.getY() - pointB.getY()) / (transitionsAsD + 1) + pointD.getY());
            ResultPoint candidate2 = new ResultPoint((pointA.getX() - pointB.getX()) / (transitionsCsD + 1) + pointD.getX(),
                    (pointA.getY() - pointB.getY()) / (transitionsCsD + 1) + pointD.getY());
            ResultPoint topRightCorner;
            // A candidate is used only if isInside() accepts it. When both pass, candidate1 wins only
            // with a strictly larger sum, so candidate2 takes ties. If neither passes, the corner
            // is null and the search fails below.
            if (!alignPatternFinder.isInside(candidate1)) {
                topRightCorner = alignPatternFinder.isInside(candidate2) ? candidate2 : null;
            } else if (!alignPatternFinder.isInside(candidate2)) {
                topRightCorner = candidate1;
            } else {
                int sumCandidate1 = alignPatternFinder.countTransitions(pointAs, candidate1) + alignPatternFinder.countTransitions(pointCs, candidate1);
                int sumCandidate2 = alignPatternFinder.countTransitions(pointAs, candidate2) + alignPatternFinder.countTransitions(pointCs, candidate2);
                topRightCorner = sumCandidate1 <= sumCandidate2 ? candidate2 : candidate1;
            }
            resultPoints[3] = topRightCorner;
            if (topRightCorner == null) {
                throw NotFoundException.getNotFoundInstance();
            }
            // shift the corners towards the centres of the outer modules
            int dimensionA = alignPatternFinder.countTransitions(pointA, topRightCorner) + 1;
            ResultPoint pointAs2 = AlignmentPatternFinder.interpolate(pointA, pointB, (alignPatternFinder.countTransitions(pointC, topRightCorner) + 1) << 2);
            ResultPoint pointCs2 = AlignmentPatternFinder.interpolate(pointC, pointB, dimensionA << 2);
            int dimensionV = alignPatternFinder.countTransitions(pointAs2, topRightCorner) + 1;
            int dimensionH = alignPatternFinder.countTransitions(pointCs2, topRightCorner) + 1;
            if ((dimensionV & 1) == 1) {
                dimensionV++;
            }
            if ((dimensionH & 1) == 1) {
                dimensionH++;
            }
            // The centre is the plain mean of the four corners, and each corner is passed to
            // pushOutward with it.
            float centerX = (pointA.getX() + pointB.getX() + pointC.getX() + topRightCorner.getX()) / 4.0f;
            float centerY = (pointA.getY() + pointB.getY() + pointC.getY() + topRightCorner.getY()) / 4.0f;
            ResultPoint movedA = AlignmentPatternFinder.pushOutward(pointA, centerX, centerY);
            ResultPoint movedB = AlignmentPatternFinder.pushOutward(pointB, centerX, centerY);
            ResultPoint movedC = AlignmentPatternFinder.pushOutward(pointC, centerX, centerY);
            ResultPoint movedD = AlignmentPatternFinder.pushOutward(topRightCorner, centerX, centerY);
            int shiftH = dimensionH << 2;
            int shiftV = dimensionV << 2;
            // Each corner is interpolated first with its neighbour along one side using
            // 4·dimensionH, then with its neighbour along the other side using 4·dimensionV;
            // dimensionH 16 and dimensionV 14 give 64 and 56.
            ResultPoint shiftedA = AlignmentPatternFinder.interpolate(AlignmentPatternFinder.interpolate(movedA, movedB, shiftH), movedD, shiftV);
            ResultPoint shiftedB = AlignmentPatternFinder.interpolate(AlignmentPatternFinder.interpolate(movedB, movedA, shiftH), movedC, shiftV);
            ResultPoint shiftedC = AlignmentPatternFinder.interpolate(AlignmentPatternFinder.interpolate(movedC, movedD, shiftH), movedB, shiftV);
            ResultPoint shiftedD = AlignmentPatternFinder.interpolate(AlignmentPatternFinder.interpolate(movedD, movedC, shiftH), movedA, shiftV);
            // The grid size is counted again between the shifted corners, A to D for columns and C
            // to D for rows, plus one and rounded up to even.
            int dimensionTop = alignPatternFinder.countTransitions(shiftedA, shiftedD) + 1;
            int dimensionRight = alignPatternFinder.countTransitions(shiftedC, shiftedD) + 1;
            if ((dimensionTop & 1) == 1) {
                dimensionTop++;
            }
            if ((dimensionRight & 1) == 1) {
                dimensionRight++;
            }
            // close enough to square: use the same size on both sides
            if (dimensionTop * 4 < dimensionRight * 7 && dimensionRight * 4 < dimensionTop * 7) {
                int max = Math.max(dimensionTop, dimensionRight);
                dimensionTop = max;
                dimensionRight = max;
            }
            // Cell centres run from 0.5 to dimension − 0.5 and map to A, D, C, B in turn, so A is
            // the grid origin, D ends the first row and B ends the first column.
            float maxX = dimensionTop - 0.5f;
            float maxY = dimensionRight - 0.5f;
            BitMatrix grid = GridSampler.getInstance().sampleGrid(blackMatrix, dimensionTop, dimensionRight, PerspectiveTransform.quadrilateralToQuadrilateral(0.5f, 0.5f, maxX, 0.5f, maxX, maxY, 0.5f, maxY, shiftedA.getX(), shiftedA.getY(), shiftedD.getX(), shiftedD.getY(), shiftedC.getX(), shiftedC.getY(), shiftedB.getX(), shiftedB.getY()));
            ResultPoint[] resultPoints2 = {shiftedA, shiftedB, shiftedC, shiftedD};
            // Checksum and format errors from the decoder propagate to the caller.
            decode = decoder.decode(grid);
            points = resultPoints2;
        } else {
            BitMatrix blackMatrix = binaryBitmap.getBlackMatrix();
            // Bounds are the first and last black pixels, so any stray black pixel outside the
            // symbol changes the computed size; an all-white image gives null and NotFound.
            int[] leftTopBlack = blackMatrix.getTopLeftOnBit();
            int[] rightBottomBlack = blackMatrix.getBottomRightOnBit();
            if (leftTopBlack == null || rightBottomBlack == null) {
                throw NotFoundException.getNotFoundInstance();
            }
            // the module size is the length of the first black run on the top row
            int x = leftTopBlack[0];
            int y = leftTopBlack[1];
            int width = blackMatrix.getWidth();
            while (x < width && blackMatrix.get(x, y)) {
                x++;
            }
            if (x == width) {
                throw NotFoundException.getNotFoundInstance();
            }
            int left = leftTopBlack[0];
            int moduleSize = x - left;
            if (moduleSize == 0) {
                throw NotFoundException.getNotFoundInstance();
            }
            int top = leftTopBlack[1];
            int bottom = rightBottomBlack[1];
            // Integer division drops partial modules: left 10, right 89 and module size 5 give (89
            // − 10 + 1) / 5 = 16 columns.
            int matrixWidth = (rightBottomBlack[0] - left + 1) / moduleSize;
            int matrixHeight = (bottom - top + 1) / moduleSize;
            if (matrixWidth <= 0 || matrixHeight <= 0) {
                throw NotFoundException.getNotFoundInstance();
            }
            // Samples land near module centres: with module size 5 the nudge is 2, so with left
            // 10, column 3 is read at x = 3·5 + 12 = 27.
            int nudge = moduleSize / 2;
            int nudgedTop = top + nudge;
            int nudgedLeft = left + nudge;
            BitMatrix bits = new BitMatrix(matrixWidth, matrixHeight);
            for (int row = 0; row < matrixHeight; row++) {
                int rowOffset = row * moduleSize + nudgedTop;
                for (int column = 0; column < matrixWidth; column++) {
                    if (blackMatrix.get(column * moduleSize + nudgedLeft, rowOffset)) {
                        bits.set(column, row);
                    }
                }
            }
            decode = decoder.decode(bits);
            points = NO_POINTS;
        }
        // Byte segments and the error-correction level are attached only when the decoder supplies
        // them.
        Result result = new Result(decode.getText(), decode.getRawBytes(), points, BarcodeFormat.DATA_MATRIX);
        List<byte[]> byteSegments = decode.getByteSegments();
        if (byteSegments != null) result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
        String eCLevel = decode.getECLevel();
        if (eCLevel != null)
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, eCLevel);
        return result;
    }

    @Override
    public final Result decode(BinaryBitmap binaryBitmap) throws NotFoundException, ChecksumException, FormatException {
        // Null hints send this call through corner detection.
        return decode(binaryBitmap, null);
    }

    /**
     * Nothing is cleared here; the only instance state is the decoder field.
     */
    @Override
    public final void reset() {
    }
}
