/*
 * Checks how a booking is validated at an attraction gate, by an NFC tag read in
 * BookingActiveNfcActivity or by a scanned code in BookingActiveQrActivity, and how a valid gate
 * leads to BookingTurnstileActivity and then back to My queues. yourTurn builds the shared
 * starting point: a visit with one booking at attraction 4, made through QueueJobsTest.book,
 * loaded by MainActivity into AppSession.instance.bookings. The NFC tests turn on Robolectric's
 * NFC hardware and feature, swap NfcAdapter's static sService for a proxy while tags are read, and
 * put the earlier value back afterwards.
 */
package com.jallazo.gardalandexpress.ui.booking;

import static com.jallazo.gardalandexpress.ui.booking.QueueJobsTest.book;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.INfcAdapter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.google.zxing.client.android.Intents;
import com.jallazo.gardalandexpress.ParkVisitTestBase;
import com.jallazo.gardalandexpress.R;
import com.jallazo.gardalandexpress.dto.booking.BookingDto;
import com.jallazo.gardalandexpress.ui.CaptureActivityPortrait;
import com.jallazo.gardalandexpress.ui.MainActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import core.AppFlags;
import core.AppSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNfcAdapter;

@RunWith(RobolectricTestRunner.class)
public class GateJobsTest extends ParkVisitTestBase {

    /** Pirate Ship's gate reader: an NfcV tag whose UID (least significant byte first) is e0040150a1b2c304. */
    private static final byte[] PIRATE_GATE = {0x04, (byte) 0xc3, (byte) 0xb2, (byte) 0xa1, 0x50, 0x01, 0x04, (byte) 0xe0};

    private static String dialogText() {
        // The message is trimmed, so surrounding whitespace in the dialog text does not matter.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().trim();
    }

    /** A visit with a booking at the Pirate Ship, where it is the visitor's turn at once, in My queues. */
    private static MainActivity yourTurn() {
        visit("anna@example.com", "Anna#2024");
        addTickets("SSN0000001", "SSN0000002");
        book(4, "SSN0000001");
        MainActivity main = open(MainActivity.class, new Intent().putExtra("main01", "booking_list"));
        // The booking made through the service reaches the session only when the main screen loads
        // it, so the test waits for it.
        waitUntil(() -> AppSession.instance.bookings.size() == 1);
        return main;
    }

    private static void scan(BookingActiveQrActivity screen, String text) {
        // The scan button starts CaptureActivityPortrait for a result; that start is checked here.
        screen.findViewById(R.id.btnScan).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CaptureActivityPortrait.class.getName(), capture.intent.getComponent().getClassName());
        // The same start also sits in the plain started-activity queue and is dropped here, so a
        // later started() sees only what the scan result causes.
        shadowOf(screen).getNextStartedActivity();
        // Delivers RESULT_OK with the scanned text under Intents.Scan.RESULT, the extra a zxing
        // capture screen returns.
        shadowOf(screen).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, text));
    }

    @Test
    public void aGateTagValidatesTheBookingAndTheTurnstileLeadsBackToTheQueues() throws Exception {
        // With NFC hardware and the NFC feature present, NfcAdapter.getDefaultAdapter returns an
        // adapter.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(context().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        MainActivity main = yourTurn();
        int booking = AppSession.instance.bookings.get(0).getId();
        ListView rows = main.findViewById(R.id.lvPreviousBooking);
        waitUntil(() -> rows.getAdapter() != null);
        View row = rows.getAdapter().getView(0, null, rows);
        NfcAdapter nfc = NfcAdapter.getDefaultAdapter(main);
        // With NFC off, show ticket opens a dialog; cancelling it falls back to the QR screen for
        // the same booking.
        shadowOf(nfc).setEnabled(false);
        row.findViewById(R.id.btnShowTicket).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.buttonCancel).performClick();
        assertEquals(booking, started(main, BookingActiveQrActivity.class).getIntExtra("booking01", 0));

        // With NFC on, show ticket starts the NFC screen directly.
        shadowOf(nfc).setEnabled(true);
        row.findViewById(R.id.btnShowTicket).performClick();
        BookingActiveNfcActivity gate = open(BookingActiveNfcActivity.class, started(main, BookingActiveNfcActivity.class));
        // the device's NFC service, which the reader asks to ignore a tag it has read
        Field service = NfcAdapter.class.getDeclaredField("sService");
        service.setAccessible(true);
        // Keeps the current service so it can be put back once the tags are read.
        Object none = service.get(null);
        // The proxy answers true to every method that returns boolean and null to all others, so
        // the reader's calls to the service succeed.
        service.set(null, Proxy.newProxyInstance(INfcAdapter.class.getClassLoader(), new Class<?>[] {INfcAdapter.class},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? true : null));
        // A tag with another id and technology is rejected with the not-a-reader message.
        shadowOf(nfc).dispatchTagDiscovered(Tag.createMockTag(new byte[] {1, 2, 3, 4}, new int[] {1}, new Bundle[] {new Bundle()}, 1));
        assertEquals("This tag is not an attraction reader.", dialogText());
        // The Pirate Ship tag is accepted: the booking is validated and the turnstile screen
        // starts, carrying attraction 4.
        shadowOf(nfc).dispatchTagDiscovered(Tag.createMockTag(PIRATE_GATE, new int[] {5}, new Bundle[] {new Bundle()}, 2));
        waitUntil(() -> shadowOf(gate).peekNextStartedActivity() != null);
        // The service is restored before the assertions, so a failing assertion cannot leave the
        // proxy in place for later tests.
        service.set(null, none);
        Intent turnstile = started(gate, BookingTurnstileActivity.class);
        assertEquals(4, turnstile.getIntExtra("attractionId", 0));
        // A validated booking takes the status AppFlags.STATUS_USED.
        assertEquals(AppFlags.STATUS_USED.intValue(), AppSession.instance.bookings.get(0).getStatus());

        BookingTurnstileActivity passed = open(BookingTurnstileActivity.class, turnstile);
        // The turnstile's queue button returns to MainActivity with "main01" set to
        // "booking_list".
        passed.findViewById(R.id.btnQueue).performClick();
        assertEquals("booking_list", started(passed, MainActivity.class).getStringExtra("main01"));
    }

    @Test
    public void aScannedGateValidatesOnlyTheBookedAttractionOnItsTurnAndOnce() {
        yourTurn();
        int booking = AppSession.instance.bookings.get(0).getId();
        // A second booking, at attraction 1 for the other ticket, is not yet at its turn.
        BookingDto waiting = book(1, "SSN0000002");
        open(MainActivity.class, new Intent().putExtra("main01", "booking_list"));
        waitUntil(() -> AppSession.instance.bookings.size() == 2);

        BookingActiveQrActivity notYet = open(BookingActiveQrActivity.class, new Intent().putExtra("booking01", waiting.getId()));
        scan(notYet, "GATE-1");
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("It is not your turn yet.", dialogText());

        BookingActiveQrActivity gate = open(BookingActiveQrActivity.class, new Intent().putExtra("booking01", booking));
        // Clearing the earlier dialog lets the wait below notice the next one.
        ShadowAlertDialog.reset();
        // GATE-1 does not match the booking's attraction 4, so the scan is refused.
        scan(gate, "GATE-1");
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("This is not the entrance of the booked attraction.", dialogText());

        // GATE-4 matches and leads to the turnstile; scanning the same, now used, booking again
        // sends the visitor back to My queues.
        scan(gate, "GATE-4");
        waitUntil(() -> shadowOf(gate).peekNextStartedActivity() != null);
        started(gate, BookingTurnstileActivity.class);
        scan(gate, "GATE-4");
        waitUntil(() -> shadowOf(gate).peekNextStartedActivity() != null);
        assertEquals("booking_list", started(gate, MainActivity.class).getStringExtra("main01"));
    }

    @Test
    public void aTagOfAnotherKindReadByTheReaderThreadShowsTheError() throws Exception {
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(context().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        yourTurn();
        BookingActiveNfcActivity gate = open(BookingActiveNfcActivity.class,
                new Intent().putExtra("booking01", AppSession.instance.bookings.get(0).getId()));
        Field service = NfcAdapter.class.getDeclaredField("sService");
        service.setAccessible(true);
        Object none = service.get(null);
        service.set(null, Proxy.newProxyInstance(INfcAdapter.class.getClassLoader(), new Class<?>[] {INfcAdapter.class},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? true : null));
        // the platform hands read tags to the reader callback on a thread of its own
        Thread reader = new Thread(() -> gate.onTagDiscovered(Tag.createMockTag(new byte[] {1, 2, 3, 4}, new int[] {1}, new Bundle[] {new Bundle()}, 1)));
        reader.start();
        reader.join();
        service.set(null, none);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("This tag is not an attraction reader.", dialogText());
    }
}
