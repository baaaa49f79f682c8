/*
 * Opens five commerce account screens under Robolectric and checks that every listed button is
 * shown, carries the expected listener class from app.cart and consumes a press. The single test
 * funnels each screen through press, which builds its own activity per call and, after all of that
 * screen's presses, checks that no press queued an activity launch or began finishing the screen.
 */
package com.jallazo.gardalandexpress.ui.commerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.jallazo.gardalandexpress.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The five commerce account screens open, show their views, and their buttons answer a press. */
@RunWith(RobolectricTestRunner.class)
public class CommerceAccountScreensTest {

    @Test
    public void eachScreenOpensAndItsButtonsTakeTheirListeners() {
        press(LoginActivity.class, R.id.lbRegisterNow, app.cart.RegisterNowClickListener.class,
                R.id.lbForgotPassword, app.cart.ForgotPasswordClickListener.class, R.id.btLogout, app.cart.LoginLogoutClickListener.class);
        press(ChangeUserActivity.class, R.id.btNext, app.cart.NextClickListener.class, R.id.btLogout, app.cart.LogoutClickListener.class);
        press(CertifyStep1Activity.class, R.id.btDateBirth, app.cart.DateBirthClickListener.class, R.id.btSend, app.cart.SendClickListener.class);
        press(CertifyStep2Activity.class, R.id.btSendAgain, app.cart.SendAgainClickListener.class);
        press(RegistrationActivity.class, R.id.lbLogin, app.cart.LoginClickListener.class, R.id.btRegister, app.cart.RegisterClickListener.class);
    }

    /** Pairs of (view id, listener class): each view is shown, wired to that listener and pressable in place. */
    private static void press(Class<? extends Activity> screen, Object... pairs) {
        // setup() drives the activity through create, start, resume and visible, so the layout is
        // attached and isShown can return true.
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        // pairs alternates view id and listener class, so an odd count throws on the last id and a
        // non-Integer id throws ClassCastException.
        for (int i = 0; i < pairs.length; i += 2) {
            View button = activity.findViewById((Integer) pairs[i]);
            assertTrue(button.isShown());
            // Compares exact runtime classes, so a subclass or a lambda in place of the expected
            // listener fails.
            assertEquals(pairs[i + 1], shadowOf(button).getOnClickListener().getClass());
            // performClick returns true only when an OnClickListener was attached and called.
            assertTrue(button.performClick());
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
