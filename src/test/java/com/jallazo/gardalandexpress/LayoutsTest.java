/*
 * Inflates every R.layout resource that has an XML file in src/main/res/layout, inside an
 * AppCompatActivity so that theme attributes resolve. Failures are collected, not thrown, so one
 * run reports all of them. The second assertion fails if the directory holds any file that was not
 * inflated.
 */
package com.jallazo.gardalandexpress;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import androidx.appcompat.app.AppCompatActivity;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Every layout of the app (R.layout fields with a file in src/main/res/layout) inflates in the app theme. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyAppLayoutInflates() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = activity.getLayoutInflater();
        List<String> failed = new ArrayList<>();
        int inflated = 0;
        for (Field field : R.layout.class.getFields()) {
            // Skips R fields from libraries, which have no file here; the path is relative to the
            // working directory.
            if (!new File("src/main/res/layout/" + field.getName() + ".xml").isFile()) continue;
            try {
                // The parent supplies layout params, and attachToRoot false keeps the view
                // detached.
                inflater.inflate(field.getInt(null), new FrameLayout(activity), false);
                inflated++;
            } catch (RuntimeException e) {
                failed.add(field.getName() + ": " + e);
            }
        }
        // Comparing against "" puts every failure message in the assertion output.
        assertEquals("", String.join("\n", failed));
        assertEquals(new File("src/main/res/layout").list().length, inflated);
    }
}
