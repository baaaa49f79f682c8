/*
 * Robolectric tests for handing tickets from one signed-in user to another through a QR code.
 * drawTransferCode plays the sending side: it selects the only ticket on the selection screen,
 * reads the drawn QR bitmap back with ZXing, and returns home. The tests then sign in again and
 * scan that text, either from the add-ticket screen or from the profile tab, then check where the
 * tickets end up after a sync. A code altered after drawing is refused and nothing is stored. The
 * last test builds tokens by hand to check AppUtils.isTransferTokenValid against the hash it
 * carries.
 */
package app.transfer;

import static app.ticket.TicketJobsTest.dialogMessage;
import static app.ticket.TicketJobsTest.nextStarted;
import static app.ticket.TicketJobsTest.own;
import static app.ticket.TicketJobsTest.prefs;
import static app.ticket.TicketJobsTest.scan;
import static app.ticket.TicketJobsTest.signIn;
import static app.ticket.TicketJobsTest.sync;
import static app.ticket.TicketJobsTest.userId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jallazo.gardalandexpress.BackendTestBase;
import com.jallazo.gardalandexpress.R;
import com.jallazo.gardalandexpress.ui.MainActivity;
import com.jallazo.gardalandexpress.ui.shared.TransferQrCodeActivity;
import com.jallazo.gardalandexpress.ui.shared.TransferSelectionActivity;
import com.jallazo.gardalandexpress.ui.ticket.TicketAddActivity;

import app.booking.AppUtils;
import app.booking.BookingStore;
import core.AppSession;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransferJobsTest extends BackendTestBase {

    /** Send: the person's ticket selected and shown as a QR code; returns what the code reads. */
    static String drawTransferCode() throws Exception {
        // The selection screen must list exactly one entry; its row view is built through the
        // adapter's getView so that its checkbox can be clicked before the QR button is pressed.
        TransferSelectionActivity selection = Robolectric.buildActivity(TransferSelectionActivity.class).setup().get();
        ListView people = selection.subscriptionList;
        assertEquals(1, people.getAdapter().getCount());
        people.getAdapter().getView(0, null, people).findViewById(R.id.chkSelected).performClick();
        selection.findViewById(R.id.btnQRCode).performClick();
        // The intent started by the selection screen is handed to the QR screen, which is how the
        // selection reaches it.
        TransferQrCodeActivity qr = Robolectric.buildActivity(TransferQrCodeActivity.class, shadowOf(selection).getNextStartedActivity()).setup().get();
        Bitmap image = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.imageQrCode)).getDrawable()).getBitmap();
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        // Copies the bitmap row by row into packed ARGB ints with a stride of one full width, the
        // layout RGBLuminanceSource expects.
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        // the drawn code is a pure barcode image: read as such, whatever its content (the default
        // finder-pattern search misses about one code in fifty)
        String code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels))),
                Map.of(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();

        // Going back home must clear the transfer media code held in AppSession and must start the
        // main screen.
        qr.findViewById(R.id.btnBackHome).performClick();
        assertEquals("", AppSession.instance.transferMediaCode);
        assertEquals(MainActivity.class.getName(), nextStarted(qr).getComponent().getClassName());
        return code;
    }

    @Test
    public void codeDrawnForOneUserMovesTheTicketsToAnother() throws Exception {
        signIn();
        own(null, "SSN0000001", "DAY0000001");
        sync();
        String sender = userId();
        String code = drawTransferCode();
        // The code starts with the status prefix, the sender's user id and the selected media code
        // followed by '$'; only this prefix is fixed, because more text follows the '$'.
        assertTrue(code.startsWith("TRANSFER_IN_PROGRESS|" + sender + "|SSN0000001$"));

        signIn();
        TicketAddActivity add = Robolectric.buildActivity(TicketAddActivity.class).setup().get();
        add.findViewById(R.id.btnScan).performClick();
        scan(add, code);
        // Scanning a transfer on the add screen restarts with NEW_TASK and CLEAR_TASK, which
        // clears the back stack.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, nextStarted(add).getFlags());
        sync();
        // After the receiver syncs, the season ticket carries the receiver's customer name, while
        // the day ticket, which was not selected, is not in the receiver's store at all.
        assertEquals("Anna", BookingStore.findSubscriptionByMediaCode("SSN0000001").getCustomerName());
        assertEquals(null, BookingStore.findSubscriptionByMediaCode("DAY0000001"));
    }

    @Test
    public void profileScanReceivesATransferAndRefusesATamperedOne() throws Exception {
        signIn();
        own(null, "SSN0000002");
        sync();
        String code = drawTransferCode();

        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.navigationView.setSelectedItemId(R.id.navigateToProfile);
        // The looper is idled so the profile tab has finished switching before its load button is
        // looked up.
        shadowOf(main.getMainLooper()).idle();
        main.findViewById(R.id.btnLoadQrCode).performClick();
        // Swapping the media code no longer matches the hash in the token, so the transfer fails
        // and preferences stay empty.
        scan(main, code.replace("SSN0000002", "SSN0000003"));
        assertEquals("The transfer failed.", dialogMessage());
        assertTrue(prefs().getString("SUBSCRIPTIONS", "").isEmpty());

        // The unaltered code scanned on the same screen then goes through, and the ticket is
        // stored.
        main.findViewById(R.id.btnLoadQrCode).performClick();
        scan(main, code);
        nextStarted(main);
        assertTrue(prefs().getString("SUBSCRIPTIONS", "").contains("SSN0000002"));
    }

    @Test
    public void transferTokenIsCheckedAgainstItsHash() {
        String parts = "|U-1|DAY0000001$AB12";
        // Token layout: prefix, then "|user|media$suffix", then '|' and the SHA-256 of those
        // parts, without the leading bar, followed by the salt text.
        String valid = "TRANSFER_IN_PROGRESS" + parts + "|" + AppUtils.sha256("U-1|DAY0000001$AB12TRANSFER_SALT_PLACEHOLDER");
        assertTrue(AppUtils.isTransferTokenValid(valid));
        // Changing only the case of the user id still validates, while a changed media code or a
        // different prefix does not.
        assertTrue(AppUtils.isTransferTokenValid(valid.replace("U-1", "u-1")));
        assertFalse(AppUtils.isTransferTokenValid(valid.replace("DAY0000001", "DAY0000002")));
        assertFalse(AppUtils.isTransferTokenValid(valid.replace("TRANSFER_IN_PROGRESS", "TRANSFER_DONE")));
    }
}
