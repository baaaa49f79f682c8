/*
 * Geometry helpers over a binary image for working with points found in a scan. The static methods
 * are pure arithmetic on ResultPoint: they move a point part of the way toward another point, or
 * one pixel away from a centre. The instance methods read the shared image to test bounds and to
 * count black/white changes along a segment. Construction also builds a WhiteRectangleDetector
 * over the same image and fails with NotFoundException if that does.
 */
package alignment;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.detector.WhiteRectangleDetector;

public final class AlignmentPatternFinder {
    public final BitMatrix image;
    public final WhiteRectangleDetector sizeEstimator;

    /**
     * Checks x first, so y is read only for points whose x lies in [0, width).
     */
    public final boolean isInside(ResultPoint resultPoint) {
        float x = resultPoint.getX();
        if (x < 0.0f) {
            return false;
        }
        BitMatrix bitMatrix = this.image;
        if (x >= bitMatrix.getWidth()) {
            return false;
        }
        float y = resultPoint.getY();
        return y > 0.0f && y < ((float) bitMatrix.getHeight());
    }

    /**
     * Moves one (steps + 1)th of the way from the first point to the second: from (0,0) to (10,20)
     * with steps 4 gives divisor 5 and the point (2,4).
     */
    public static ResultPoint interpolate(ResultPoint from, ResultPoint to, int steps) {
        float divisor = steps + 1;
        return new ResultPoint(from.getX() + ((to.getX() - from.getX()) / divisor), from.getY() + ((to.getY() - from.getY()) / divisor));
    }

    /**
     * Moves each coordinate one unit away from the centre, and a coordinate equal to the centre
     * moves up; for example (3,7) with centre (5,5) becomes (2,8).
     */
    public static ResultPoint pushOutward(ResultPoint resultPoint, float centerX, float centerY) {
        float x = resultPoint.getX();
        float newX = x < centerX ? x - 1.0f : x + 1.0f;
        float y = resultPoint.getY();
        float newY = y < centerY ? y - 1.0f : y + 1.0f;
        return new ResultPoint(newX, newY);
    }

    /**
     * Walks the line between the two points and counts how often the pixel colour changes.
     */
    public final int countTransitions(ResultPoint from, ResultPoint to) {
        // Coordinates are truncated to whole pixels before walking.
        int fromX = (int) from.getX();
        int fromY = (int) from.getY();
        int toX = (int) to.getX();
        int toY = (int) to.getY();
        int transitions = 0;
        int xStep = 1;
        // Swapping x and y for steep lines makes x the axis that advances every step; each read
        // swaps back, so get still receives (x, y).
        boolean steep = Math.abs(toY - fromY) > Math.abs(toX - fromX);
        if (steep) {
            int swap = fromX;
            fromX = fromY;
            fromY = swap;
            swap = toX;
            toX = toY;
            toY = swap;
        }
        int deltaX = Math.abs(toX - fromX);
        int deltaY = Math.abs(toY - fromY);
        // Bresenham error term: each x step adds deltaY, and once the term is positive y moves one
        // pixel and deltaX is subtracted. From (0,0) to (4,1) the loop reads (0,0), (1,0), (2,0),
        // (3,1), and the end pixel is never read.
        int error = -deltaX / 2;
        int yStep = fromY < toY ? 1 : -1;
        if (fromX >= toX) {
            xStep = -1;
        }
        BitMatrix bitMatrix = this.image;
        boolean lastColor = bitMatrix.get(steep ? fromY : fromX, steep ? fromX : fromY);
        for (; fromX != toX; fromX += xStep) {
            boolean color = bitMatrix.get(steep ? fromY : fromX, steep ? fromX : fromY);
            if (color != lastColor) {
                transitions++;
                lastColor = color;
            }
            error += deltaY;
            if (error > 0) {
                // Stops rather than stepping y past the end row.
                if (fromY == toY) {
                    return transitions;
                }
                fromY += yStep;
                error -= deltaX;
            }
        }
        return transitions;
    }

    public AlignmentPatternFinder(BitMatrix image) throws NotFoundException {
        this.image = image;
        this.sizeEstimator = new WhiteRectangleDetector(image);
    }
}
