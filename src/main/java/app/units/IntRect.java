/*
 * An immutable integer rectangle given by its left, top, right and bottom edges; it equals another
 * rectangle only when all four edges match.
 */
package app.units;

import util.StringUtils;

public final class IntRect {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public IntRect(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IntRect)) {
            return false;
        }
        IntRect rect = (IntRect) obj;
        if (this.left == rect.left && this.top == rect.top && this.right == rect.right && this.bottom == rect.bottom) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds left, top and right through StringUtils.combineHash and then adds bottom, so equal
        // rectangles get equal hashes.
        return Integer.hashCode(this.bottom) + StringUtils.combineHash(this.right, StringUtils.combineHash(this.top, Integer.hashCode(this.left) * 31, 31), 31);
    }

    @Override
    public final String toString() {
        // Prints in the form "IntRect.fromLTRB(0, 0, 10, 20)".
        StringBuilder sb = new StringBuilder("IntRect.fromLTRB(");
        sb.append(this.left);
        sb.append(", ");
        sb.append(this.top);
        sb.append(", ");
        sb.append(this.right);
        sb.append(", ");
        return sb.append(this.bottom).append(')').toString();
    }
}
