package constraint.widgets;

import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.analyzer.h_2;
import androidx.constraintlayout.core.widgets.analyzer.n;

import java.util.ArrayList;

public class ArrayWidgetGroup extends ConstraintWidget implements WidgetHelper {

    /**
     * Only the first childCount slots are live. The array starts with room for 4.
     */
    public ConstraintWidget[] children = new ConstraintWidget[4];

    public int childCount = 0;

    @Override
    public void reset() {}

    /**
     * Every child is added to analyzer.a, without duplicates, before h_2.a runs on any of them.
     */
    public final void addToAnalyzer(int kind, n analyzer, ArrayList list) {

        for (int i = 0; i < this.childCount; i++) {

            ConstraintWidget child = this.children[i];

            if (!analyzer.a.contains(child)) {

                analyzer.a.add(child);
            }
        }

        for (int i = 0; i < this.childCount; i++) {

            h_2.a(this.children[i], kind, list, analyzer);
        }
    }
}
