/*
 * Tests two widget-group types of this package as plain JUnit, with no Android runtime: an
 * ArrayWidgetGroup adding its children to a constraint-layout analyzer group, and a WidgetGroup
 * emptying its children on reset.
 */
package constraint.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.constraintlayout.core.widgets.ConstraintWidget;

import java.util.ArrayList;

import org.junit.Test;

public class WidgetGroupsTest {

    @Test
    public void helperChildrenJoinTheAnalyzerGroupOnce() {
        ArrayWidgetGroup helper = new ArrayWidgetGroup();
        ConstraintWidget first = new ConstraintWidget();
        for (int i = 0; i < 4; i++) {
            helper.add(new ConstraintWidget());
        }
        // The same widget is added twice, so six adds hold five distinct widgets.
        helper.add(first);
        helper.add(first);
        androidx.constraintlayout.core.widgets.analyzer.WidgetGroup group =
                new androidx.constraintlayout.core.widgets.analyzer.WidgetGroup(ConstraintWidget.HORIZONTAL);
        ArrayList<androidx.constraintlayout.core.widgets.analyzer.WidgetGroup> created = new ArrayList<>();

        helper.addToAnalyzer(ConstraintWidget.HORIZONTAL, group, created);
        // Five, not six: the duplicate joins the analyzer group once, and no extra groups are
        // appended to the created list.
        assertEquals(5, group.size());
        assertTrue(created.isEmpty());
    }

    @Test
    public void resetDropsTheChildren() {
        WidgetGroup container = new WidgetGroup();
        container.children.add(new ConstraintWidget());
        container.reset();
        assertTrue(container.children.isEmpty());
    }
}
