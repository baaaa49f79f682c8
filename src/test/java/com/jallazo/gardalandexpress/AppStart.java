/*
 * Boots the app in Robolectric from the manifest's launch intent and reports the screen it settles
 * on. start sets a fixed ANDROID_ID and, when app.consent is true, stores the privacy acceptance
 * first. follow then chains through every activity the app starts, running the main looper between
 * checks, until none has started for QUIET_MILLIS. The resulting screen's visible texts are
 * printed, and so are those of the latest dialog if it is still showing. The decor view is drawn
 * into a PNG whose pixel size follows the 360x640dp xhdpi qualifiers.
 */
package com.jallazo.gardalandexpress;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start, run by AppLauncher through JUnit (not a test: surefire does not pick it up). Launches
 * the manifest's launcher activity, follows the activities the app starts until one stays, then
 * prints the visible screen's texts and writes a PNG of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    /**
     * Four seconds with no newly started activity counts as settled. A shorter wait could stop on
     * an interim screen that moves on only after a network answer.
     */
    static final long QUIET_MILLIS = 4000;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Gives code that reads the device id a fixed value under Robolectric.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        if (Boolean.getBoolean("app.consent")) {
            // commit writes synchronously, so the acceptance is stored before the launch activity
            // is created.
            app.getSharedPreferences("GARDALANDEXPRESS", 0).edit().putString("PRIVACY_ACCEPTED", "YES").commit();
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Returns after 60 s at the latest, even if the app keeps starting activities.
        Activity screen = follow(launch, QUIET_MILLIS, 60000);
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        View decor = screen.getWindow().getDecorView();
        printTexts(decor);
        // The latest dialog may already have been dismissed, hence the isShowing check.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            printTexts(dialog.getWindow().getDecorView());
        }
        File png = new File(System.getProperty("app.screenshotDir", "target/screenshots"), screen.getClass().getSimpleName() + ".png");
        png.getParentFile().mkdirs();
        // The bitmap matches the laid-out decor view; at xhdpi (2x), 360dp becomes 720 px wide.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /**
     * Starts the intent's activity and each activity it goes on to start, running the main looper
     * (where network answers arrive), until no new activity has started for quietMillis.
     */
    static Activity follow(Intent intent, long quietMillis, long timeoutMillis) throws Exception {
        // Stays null only if the launch intent is null, in which case start fails on
        // screen.getClass().
        Activity current = null;
        long end = System.currentTimeMillis() + timeoutMillis;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end) {
            // Each pass either starts the pending activity, resetting the quiet timer, or, with
            // nothing pending, stops once the quiet period has passed.
            if (intent != null) {
                Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                // setup drives create, start and resume, as the system would before the screen
                // shows.
                current = Robolectric.buildActivity(cls, intent).setup().get();
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > quietMillis) {
                break;
            }
            // Idling before and after the sleep runs both work already queued and callbacks posted
            // from network threads during the 50 ms.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            // Takes one started intent per pass; if an activity starts two, the second is handled
            // on the next pass.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return current;
    }

    static void printTexts(View view) {
        // isShown is false when this view or any ancestor is not visible, so hidden subtrees are
        // skipped entirely.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
