/*
 * Constraint widget that owns a list of child widgets and passes solver-variable resets and child
 * updates down to them.
 */
package constraint.widgets;

import androidx.constraintlayout.core.widgets.ConstraintWidget;

import java.util.ArrayList;

import androidx.constraintlayout.core.Cache;

public class WidgetGroup extends ConstraintWidget {

    public ArrayList<ConstraintWidget> children = new ArrayList();

    @Override
    public void reset() {

        // Children are dropped before the base reset() runs, so the group ends up empty.
        this.children.clear();

        super.reset();
    }

    @Override
    public final void resetSolverVariables(Cache cache) {

        // The group's own solver variables are reset with cache first, then each child's, in list
        // order.
        super.resetSolverVariables(cache);

        int size = this.children.size();

        for (int i = 0; i < size; i++) {

            this.children.get(i).resetSolverVariables(cache);
        }
    }

    /**
     * Walks the tree depth-first, recursing only into children that are themselves WidgetGroups;
     * nothing else is changed at any level.
     */
    public void updateChildren() {

        ArrayList<ConstraintWidget> children = this.children;

        if (children == null) return;

        int size = children.size();

        for (int i = 0; i < size; i++) {

            ConstraintWidget constraintWidget = this.children.get(i);

            if (constraintWidget instanceof WidgetGroup) {

                ((WidgetGroup) constraintWidget).updateChildren();
            }
        }
    }
}
