/*
 * Checks queueing for attractions: booking on BookingAddActivity, activating day and timed
 * tickets, splitting a group larger than the maximum, listing active and past bookings in My
 * queues, and leaving a booking from its detail screen. The public static helpers either drive the
 * screens (bookingScreen, row, join) or call the backend services directly (book, leave, name),
 * and GateJobsTest reuses book. Service calls are built with ServiceFactory and passed to answer
 * from ParkVisitTestBase, whose return value holds the response data.
 */
package com.jallazo.gardalandexpress.ui.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jallazo.gardalandexpress.ParkVisitTestBase;
import com.jallazo.gardalandexpress.R;
import com.jallazo.gardalandexpress.api.BookingService;
import com.jallazo.gardalandexpress.api.SubscriptionService;
import com.jallazo.gardalandexpress.dto.booking.BookingAddRequest;
import com.jallazo.gardalandexpress.dto.booking.BookingDto;
import com.jallazo.gardalandexpress.dto.booking.CancelBookingRequest;
import com.jallazo.gardalandexpress.dto.subscription.CustomerNameUpdate;
import com.jallazo.gardalandexpress.models.Booking;
import com.jallazo.gardalandexpress.ui.MainActivity;
import com.jallazo.gardalandexpress.ui.attraction.AttractionDetailActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.booking.BookingItemBinder;
import app.booking.CancelBookingCallback;
import core.AppSession;
import network.ServiceFactory;
import retrofit2.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class QueueJobsTest extends ParkVisitTestBase {

    /** The booking screen as reached from the attraction's queue-up button. */
    public static BookingAddActivity bookingScreen(int attractionId) {
        // Starts from the attraction detail screen, so the booking screen gets the attraction the
        // queue-up button records.
        AttractionDetailActivity detail = open(AttractionDetailActivity.class, new Intent().putExtra("attraction01", attractionId));
        detail.findViewById(R.id.btnQueueUp).performClick();
        return open(BookingAddActivity.class, started(detail, BookingAddActivity.class));
    }

    /** The row of the ticket (by media code) on the booking screen. */
    public static View row(BookingAddActivity screen, String mediaCode) {
        ListView list = screen.findViewById(R.id.lvBooking);
        // Goes through every row the adapter builds and matches the txtMediaCode text exactly;
        // rows without that view are skipped, and a code in no row fails with an AssertionError
        // naming it.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView code = row.findViewById(R.id.txtMediaCode);
            if (code != null && code.getText().toString().equals(mediaCode)) return row;
        }
        throw new AssertionError(mediaCode + " not listed");
    }

    public static void join(BookingAddActivity screen, String... mediaCodes) {
        // Each row's checkbox is clicked once, so a code passed twice is ticked and then unticked.
        for (String code : mediaCodes) row(screen, code).findViewById(R.id.chkSelected).performClick();
        // Runs main-looper tasks posted with delays of up to one second before the booking button
        // is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(R.id.btnBooking).performClick();
    }

    public static BookingDto book(int attractionId, String... mediaCodes) {
        BookingAddRequest request = new BookingAddRequest();
        // List.of is immutable, so the codes are copied into an ArrayList before they go into the
        // request.
        request.setMediaCodes(new ArrayList<>(List.of(mediaCodes)));
        request.setAttractionId(attractionId);
        // Returns only the first booking of the result.
        return answer(ServiceFactory.create(BookingService.class).add(request)).getResult().get(0);
    }

    public static void leave(BookingDto booking) {
        CancelBookingRequest request = new CancelBookingRequest();
        request.setBookingId(booking.getId());
        // Cancelling needs both the booking id and its verification code, both taken from the
        // booking returned by book.
        request.setVerificationCode(booking.getVerificationCode());
        answer(ServiceFactory.create(BookingService.class).cancel(request));
    }

    /** Names the person a ticket is for (done on the ticket screens) and stores the tickets again. */
    static void name(String mediaCode, String person) {
        // The first call makes the ticket known before it is renamed; the second stores it again
        // with the new name.
        addTickets(mediaCode);
        CustomerNameUpdate name = new CustomerNameUpdate();
        name.setCodes(List.of(mediaCode));
        name.setName(person);
        answer(ServiceFactory.create(SubscriptionService.class).updateCustomerName(name));
        addTickets(mediaCode);
    }

    private static List<String> titles(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row's txtAttractionName text, in adapter order.
            out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.txtAttractionName)).getText().toString());
        }
        return out;
    }

    @Test
    public void bookingUpToTheMaximumMakesOneBookingAndOpensTheQueuesTab() {
        visit("anna@example.com", "Anna#2024");
        addTickets("SSN0000001", "SSN0000002");
        BookingAddActivity screen = bookingScreen(5);
        // Two people are within the maximum, so one booking is made without a dialog and My queues
        // opens.
        join(screen, "SSN0000001", "SSN0000002");
        waitUntil(() -> AppSession.instance.bookings.size() == 1);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("booking_list", started(screen, MainActivity.class).getStringExtra("main01"));
        Booking booking = AppSession.instance.bookings.get(0);
        assertEquals(5, booking.getAttractionId());
        assertEquals(List.of("SSN0000001", "SSN0000002"), booking.getMediaCodes());
    }

    @Test
    public void dayTicketsActivateFromTheirRowsAndTooManyPeopleAreSplit() {
        visit("anna@example.com", "Anna#2024");
        String[] codes = {"DAY0000001", "DAY0000002", "DAY0000003"};
        // Each day ticket gets a name first, "Guest DAY0000001" and so on.
        for (String code : codes) name(code, "Guest " + code);
        BookingAddActivity screen = bookingScreen(5);
        for (String code : codes) {
            // Activating a day ticket makes its checkbox appear; the test waits for it before the
            // next ticket.
            row(screen, code).findViewById(R.id.btnActivate).performClick();
            waitUntil(() -> row(screen, code).findViewById(R.id.chkSelected).getVisibility() == View.VISIBLE);
        }
        join(screen, codes);
        AlertDialog split = ShadowAlertDialog.getLatestAlertDialog();
        // Three people with a maximum of 2: confirming makes one booking with the first two codes
        // and one with the third.
        assertEquals("At most 2 people can book at once: 2 bookings will be made.",
                ((TextView) split.findViewById(R.id.txtAlertMessage)).getText().toString());
        split.findViewById(R.id.buttonOk).performClick();
        waitUntil(() -> AppSession.instance.bookings.size() == 2);
        assertEquals(List.of("DAY0000001", "DAY0000002"), AppSession.instance.bookings.get(0).getMediaCodes());
        assertEquals(List.of("DAY0000003"), AppSession.instance.bookings.get(1).getMediaCodes());
    }

    @Test
    public void aTimedTicketActivatesAtARideTimePickedFromItsRow() {
        visit("anna@example.com", "Anna#2024");
        name("TMD0000001", "Tim");
        BookingAddActivity screen = bookingScreen(1);
        row(screen, "TMD0000001").findViewById(R.id.btnActivate).performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Picks the first ride time offered in the list dialog.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitUntil(() -> row(screen, "TMD0000001").findViewById(R.id.chkSelected).getVisibility() == View.VISIBLE);
    }

    @Test
    public void myQueuesListActiveBookingsBySoonestCallAndPastOnesNewestFirst() {
        visit("anna@example.com", "Anna#2024");
        MainActivity empty = open(MainActivity.class, new Intent().putExtra("main01", "booking_list"));
        // With no bookings the empty panel shows, and its button opens the attraction list.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.llBookingsMissing).getVisibility());
        empty.findViewById(R.id.btnWaitingTimes).performClick();
        assertEquals("attraction_list", started(empty, MainActivity.class).getStringExtra("main01"));

        addTickets("SSN0000001", "SSN0000002");
        // Bookings at attractions 2 and 4 are cancelled, the one at 4 later; 1 and 3 stay active.
        // Past rows list the later one first, Pirate Ship before River Rapids.
        leave(book(2, "SSN0000001"));
        leave(book(4, "SSN0000001"));
        BookingDto dragon = book(1, "SSN0000002");
        book(3, "SSN0000001");
        MainActivity main = open(MainActivity.class, new Intent().putExtra("main01", "booking_list"));
        ListView active = main.findViewById(R.id.lvActiveBooking);
        ListView past = main.findViewById(R.id.lvPreviousBooking);
        waitUntil(() -> past.getAdapter() != null);
        assertEquals(List.of("Space Tower", "Dragon Coaster"), titles(active));
        assertEquals(List.of("Pirate Ship", "River Rapids"), titles(past));
        assertEquals("Cancelled", ((TextView) past.getAdapter().getView(0, null, past).findViewById(R.id.txtContentMain)).getText().toString());

        // Row 1 of the active list is Dragon Coaster, whose button opens the detail of that
        // booking.
        active.getAdapter().getView(1, null, active).findViewById(R.id.btnShowTicket).performClick();
        assertEquals(dragon.getId(), started(main, BookingDetailActivity.class).getIntExtra("booking01", 0));
    }

    @Test
    public void bookingDetailShowsItsPeopleAndLeavingCancelsTheBooking() {
        visit("anna@example.com", "Anna#2024");
        addTickets("SSN0000001", "SSN0000002");
        BookingDto booked = book(1, "SSN0000001", "SSN0000002");
        open(MainActivity.class, new Intent().putExtra("main01", "booking_list"));
        waitUntil(() -> AppSession.instance.bookings.size() == 1);

        // its notification tapped while the app is not running: stored data kept, session empty
        AppSession.instance.bookings = new ArrayList<>();
        AppSession.instance.user = null;
        // "main01" set to "booking_detail" with the booking id as a string in "main02" makes
        // MainActivity start the detail screen.
        MainActivity main = open(MainActivity.class, new Intent().putExtra("main01", "booking_detail").putExtra("main02", String.valueOf(booked.getId())));
        BookingDetailActivity detail = open(BookingDetailActivity.class, started(main, BookingDetailActivity.class));
        assertEquals("Estimated turn in", ((TextView) detail.findViewById(R.id.txtContent)).getText().toString());
        // The estimate is accepted as either 9 or 10 minutes.
        assertTrue(((TextView) detail.findViewById(R.id.txtContentMain)).getText().toString().matches("(9|10) minutes"));
        ListView people = detail.findViewById(R.id.lvUser);
        assertEquals(2, people.getAdapter().getCount());
        assertEquals("Anna", ((TextView) people.getAdapter().getView(0, null, people).findViewById(R.id.txtName)).getText().toString());

        detail.findViewById(R.id.btnExit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.buttonOk).performClick();
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals("booking_list", started(detail, MainActivity.class).getStringExtra("main01"));
        // After leaving, the backend reports status 4 for the first booking of user "u-anna".
        assertTrue(answer(ServiceFactory.create(BookingService.class).getBooking("u-anna")).getBookings().get(0).getStatus() == 4);
    }

    @Test
    public void leavingAnsweredWithAnEmptyBodyShowsTheError() {
        visit("anna@example.com", "Anna#2024");
        MainActivity main = open(MainActivity.class, new Intent().putExtra("main01", "booking_list"));
        // A success response with a null body must end in the generic error dialog.
        new CancelBookingCallback(new BookingItemBinder(main, null, false)).onResponse(null, Response.success(null));
        assertEquals("Something went wrong.", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
    }

    @Test
    public void backFromTheBookingScreenReturnsToTheAttractionAndLeavesIt() {
        visit("anna@example.com", "Anna#2024");
        // The booking screen's back press goes to the attraction in
        // AppSession.selectedAttractionId and finishes the booking screen.
        AppSession.instance.selectedAttractionId = 1;
        BookingAddActivity screen = open(BookingAddActivity.class, new Intent());
        screen.onBackPressed();
        assertEquals(1, started(screen, AttractionDetailActivity.class).getIntExtra("attraction01", 0));
        assertTrue(screen.isFinishing());
    }
}
