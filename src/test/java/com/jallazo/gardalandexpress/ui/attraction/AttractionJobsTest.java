/*
 * Checks the attraction list and the attraction detail screen during a park visit set up with
 * ParkVisitTestBase helpers. The attractions live in AppSession, either loaded from the backend or
 * put there by calling AttractionsCallback.onResponse with a response that Gson parses from inline
 * JSON. The screens read this data on creation and again when the "UPDATE_ATTRACTION_TIMES" local
 * broadcast arrives. Several tests check that this refresh copes with an empty list, an unknown
 * attraction id and an attraction that opens again.
 */
package com.jallazo.gardalandexpress.ui.attraction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jallazo.gardalandexpress.ParkVisitTestBase;
import com.jallazo.gardalandexpress.R;
import com.jallazo.gardalandexpress.ui.MainActivity;
import com.jallazo.gardalandexpress.ui.booking.BookingAddActivity;
import com.jallazo.gardalandexpress.ui.commerce.ProductsActivity;

import com.google.gson.Gson;
import com.jallazo.gardalandexpress.dto.ride.AttractionsResponse;

import java.util.ArrayList;
import java.util.Calendar;

import app.callbacks.AttractionsCallback;
import core.AppSession;
import retrofit2.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AttractionJobsTest extends ParkVisitTestBase {

    private static String text(View root, int id) {
        // The id must name a TextView inside root, or the cast or the getText call fails.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static AttractionDetailActivity detail(int attractionId) {
        // "attraction01" is the extra the detail screen reads its id from; the list row puts its
        // id in the same extra.
        return open(AttractionDetailActivity.class, new Intent().putExtra("attraction01", attractionId));
    }

    /** The waiting times were read again (as the main screen broadcasts on each resume). */
    private static void timesUpdated() {
        // LocalBroadcastManager delivers on the main thread, so idling the main looper makes every
        // registered receiver run before this returns.
        LocalBroadcastManager.getInstance(context()).sendBroadcast(new Intent("UPDATE_ATTRACTION_TIMES"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listShowsTheBackendTimesSearchNarrowsItAndARowOpensItsDetail() {
        visit("anna@example.com", "Anna#2024");
        // The "main01" extra set to "attraction_list" makes MainActivity show the attraction list.
        MainActivity main = open(MainActivity.class, new Intent().putExtra("main01", "attraction_list"));
        ListView list = main.findViewById(R.id.lvAttractions);
        // The list gets its adapter only once the times are in, so the test waits for it.
        waitUntil(() -> list.getAdapter() != null);
        ListAdapter rows = list.getAdapter();
        assertEquals("Carousel", text(rows.getView(0, null, list), R.id.txtTitle));
        // A closed attraction shows "Attraction closed" where the others, such as the second row,
        // show their standard wait.
        assertEquals("Attraction closed", text(rows.getView(0, null, list), R.id.txtTime));
        assertEquals("Dragon Coaster", text(rows.getView(1, null, list), R.id.txtTitle));
        assertEquals("45 minutes", text(rows.getView(1, null, list), R.id.txtTime));

        ((EditText) main.findViewById(R.id.txtSearch)).setText("mine");
        waitUntil(() -> rows.getCount() == 1);
        rows.getView(0, null, list).performClick();
        assertEquals(5, started(main, AttractionDetailActivity.class).getIntExtra("attraction01", 0));
    }

    @Test
    public void detailShowsTheAttractionTodaysHoursAndTimesAndQueuesUpWhenCovered() {
        visit("anna@example.com", "Anna#2024");
        // Ticket SSN0000001 covers attraction 1, so the detail screen hides the add button and
        // offers queue up.
        addTickets("SSN0000001");
        AttractionDetailActivity screen = detail(1);
        assertEquals("Dragon Coaster", text(screen.getWindow().getDecorView(), R.id.txtTitle));
        assertEquals("Opens at 10:00", text(screen.getWindow().getDecorView(), R.id.txtOpeningHours));
        assertEquals("Closes at 18:00", text(screen.getWindow().getDecorView(), R.id.txtClosingTime));
        assertEquals("45 minutes", text(screen.getWindow().getDecorView(), R.id.txtStandardTime));
        assertEquals("10 minutes", text(screen.getWindow().getDecorView(), R.id.txtExpressTime));
        assertEquals(View.GONE, screen.findViewById(R.id.btnAdd).getVisibility());
        // Robolectric shows no permission prompt, so the result for request code 11 is handed in
        // directly; a granted notification permission shows the "Notifications are on." dialog.
        screen.onRequestPermissionsResult(11, new String[] {Manifest.permission.POST_NOTIFICATIONS}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals("Notifications are on.", ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.txtAlertMessage)).getText().toString());
        screen.findViewById(R.id.btnQueueUp).performClick();
        started(screen, BookingAddActivity.class);
        // Queue up records the attraction in AppSession.selectedAttractionId when it starts the
        // booking screen.
        assertEquals(1, AppSession.instance.selectedAttractionId);
    }

    @Test
    public void detailShowsTheOpeningHoursOfTheWeekday() {
        visit("anna@example.com", "Anna#2024");
        StringBuilder week = new StringBuilder();
        // Builds seven openingHours entries with index 0 to 6, where entry d opens at
        // "0(d+1):30:00" and closes at "2d:00:00"; for example index 2 opens 03:30 and closes
        // 22:00, so every day is told apart.
        for (int day = 0; day < 7; day++) {
            week.append(day == 0 ? "" : ",").append("{\"index\":").append(day)
                    .append(",\"openTime\":\"0").append(day + 1).append(":30:00\",\"closeTime\":\"2").append(day).append(":00:00\"}");
        }
        AttractionsResponse rides = new Gson().fromJson("{\"success\":true,\"data\":{\"version\":\"2\",\"attractions\":[{\"id\":7,"
                + "\"name\":\"Test Ride\",\"isLimited\":false,\"isActive\":true,\"openingHours\":[" + week + "]}]}}", AttractionsResponse.class);
        // The callback is called with a null call and a parsed success response, so the attraction
        // reaches the session without a network request.
        new AttractionsCallback(context()).onResponse(null, Response.success(rides));
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so today's entry is index today - 1; on a Tuesday
        // (3) that is index 2, shown as "Opens at 03:30" and "Closes at 22:00".
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        AttractionDetailActivity screen = detail(7);
        assertEquals("Opens at 0" + today + ":30", text(screen.getWindow().getDecorView(), R.id.txtOpeningHours));
        assertEquals("Closes at 2" + (today - 1) + ":00", text(screen.getWindow().getDecorView(), R.id.txtClosingTime));
    }

    @Test
    public void uncoveredAttractionOffersItsProductsAndAClosedOneItsReason() {
        visit("anna@example.com", "Anna#2024");
        // Attraction 2 is not covered by any ticket: no queue-up button, and "Buy" starts
        // ProductsActivity with its id in "attractionId".
        AttractionDetailActivity open = detail(2);
        assertEquals(View.GONE, open.findViewById(R.id.btnQueueUp).getVisibility());
        assertEquals("Buy", ((TextView) open.findViewById(R.id.btnAdd)).getText().toString());
        open.findViewById(R.id.btnAdd).performClick();
        assertEquals(2, started(open, ProductsActivity.class).getIntExtra("attractionId", 0));

        // Attraction 6 is closed, so the closure panel with its reason shows, the waiting times
        // are hidden and queue up is disabled.
        AttractionDetailActivity closed = detail(6);
        assertEquals(View.VISIBLE, closed.findViewById(R.id.llClosure).getVisibility());
        assertEquals(View.GONE, closed.findViewById(R.id.llWaitingTimes).getVisibility());
        // trim() makes the comparison ignore whitespace around the reason.
        assertEquals("Closed for maintenance", text(closed.getWindow().getDecorView(), R.id.txtClosureReason).trim());
        assertFalse(closed.findViewById(R.id.btnQueueUp).isEnabled());
    }

    @Test
    public void aLimitedAttractionStaysLimitedWhenTheListIsRebuilt() {
        // Needs no visit, as only the callback is used: a ride sent with isLimited true must still
        // be limited in the list the session rebuilds.
        AttractionsResponse rides = new Gson().fromJson("{\"success\":true,\"data\":{\"version\":\"2\",\"attractions\":[{\"id\":7,"
                + "\"name\":\"Test Ride\",\"isLimited\":true,\"isActive\":true}]}}", AttractionsResponse.class);
        new AttractionsCallback(context()).onResponse(null, Response.success(rides));
        assertTrue(AppSession.findAttraction(7).isLimited());
    }

    @Test
    public void listWithNoAttractionsLoadedOutlivesATimesUpdate() {
        visit("anna@example.com", "Anna#2024");
        // With an empty attraction list the screen never gets an adapter, and the refresh must not
        // fail on that.
        AppSession.instance.attractions = new ArrayList<>();
        MainActivity main = open(MainActivity.class, new Intent().putExtra("main01", "attraction_list"));
        timesUpdated();
        assertNull(((ListView) main.findViewById(R.id.lvAttractions)).getAdapter());
    }

    @Test
    public void detailOfAnUnknownAttractionOutlivesATimesUpdate() {
        visit("anna@example.com", "Anna#2024");
        // Id 99 names no attraction, so the screen's attraction stays null through the refresh.
        AttractionDetailActivity screen = detail(99);
        timesUpdated();
        assertNull(screen.attraction);
    }

    @Test
    public void reopenedAttractionCanBeQueuedForAgain() {
        visit("anna@example.com", "Anna#2024");
        addTickets("SSN0000001");
        // Closing attraction 1 before the screen opens disables queue up; reopening it and sending
        // the refresh makes the screen enable the button again.
        AppSession.findAttraction(1).setClosed(true);
        AttractionDetailActivity screen = detail(1);
        assertFalse(screen.findViewById(R.id.btnQueueUp).isEnabled());
        AppSession.findAttraction(1).setClosed(false);
        timesUpdated();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnQueueUp).getVisibility());
        assertTrue(screen.findViewById(R.id.btnQueueUp).isEnabled());
    }
}
