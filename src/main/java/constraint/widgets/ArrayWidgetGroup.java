package constraint.widgets;

import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer;
import androidx.constraintlayout.core.widgets.Helper;
import androidx.constraintlayout.core.widgets.analyzer.Grouping;
import androidx.constraintlayout.core.widgets.analyzer.WidgetGroup;

import java.util.ArrayList;
import java.util.Arrays;

public class ArrayWidgetGroup extends ConstraintWidget implements Helper {

    /**
     * Only the first childCount slots are live. The array starts with room for 4.
     */
    public ConstraintWidget[] children = new ConstraintWidget[4];

    public int childCount = 0;

    @Override
    public void updateConstraints(ConstraintWidgetContainer container) {}

    /**
     * Adds a child, doubling the array when it is full; the group itself and null are skipped.
     */
    @Override
    public void add(ConstraintWidget widget) {
        if (widget == this || widget == null) {
            return;
        }
        if (this.childCount == this.children.length) {
            this.children = Arrays.copyOf(this.children, this.children.length * 2);
        }
        this.children[this.childCount++] = widget;
    }

    @Override
    public void removeAllIds() {
        this.childCount = 0;
        Arrays.fill(this.children, null);
    }

    /**
     * Every child is added to the analyzer group, without duplicates, before
     * Grouping.findDependents runs on any of them.
     */
    public final void addToAnalyzer(int kind, WidgetGroup analyzer, ArrayList<WidgetGroup> list) {

        for (int i = 0; i < this.childCount; i++) {

            ConstraintWidget child = this.children[i];

            // add skips a child that the group already holds
            analyzer.add(child);
        }

        for (int i = 0; i < this.childCount; i++) {

            Grouping.findDependents(this.children[i], kind, list, analyzer);
        }
    }
}
