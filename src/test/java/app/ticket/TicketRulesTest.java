/*
 * Robolectric tests that drive the ticket screens through helpers shared with TicketJobsTest: sign
 * in, add a ticket by typing or scanning, sync, then check the dialog text, the next started
 * activity with its extras, and the JSON kept in shared preferences under "SUBSCRIPTIONS". The
 * first test checks that a typed code of the wrong length is refused on the spot, and that a code
 * of accepted length but unknown to the backend stores nothing. The second checks where a scanned
 * ticket leads. The third edits stored statuses by hand, then checks how the list screen splits
 * active from expired tickets while keeping stored order.
 */
package app.ticket;

import static app.ticket.TicketJobsTest.customerOf;
import static app.ticket.TicketJobsTest.dialogMessage;
import static app.ticket.TicketJobsTest.nextStarted;
import static app.ticket.TicketJobsTest.own;
import static app.ticket.TicketJobsTest.prefs;
import static app.ticket.TicketJobsTest.scan;
import static app.ticket.TicketJobsTest.signIn;
import static app.ticket.TicketJobsTest.sync;
import static app.ticket.TicketJobsTest.typeAndSave;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.jallazo.gardalandexpress.BackendTestBase;
import com.jallazo.gardalandexpress.R;
import com.jallazo.gardalandexpress.models.Subscription;
import com.jallazo.gardalandexpress.models.SubscriptionList;
import com.jallazo.gardalandexpress.ui.MainActivity;
import com.jallazo.gardalandexpress.ui.ticket.TicketAddActivity;
import com.jallazo.gardalandexpress.ui.ticket.TicketAssociateToSubscriptionActivity;
import com.jallazo.gardalandexpress.ui.ticket.TicketListActivity;

import app.booking.PreferenceStore;
import core.AppFlags;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class TicketRulesTest extends BackendTestBase {

    /**
     * Moves the Robolectric system clock one second forward before each entry, so consecutive
     * entries in one test happen at distinct clock times, then opens manual entry and types and
     * saves the code through the shared helper.
     */
    private static void type(TicketAddActivity add, String code) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        add.findViewById(R.id.llManualInsert).performClick();
        typeAndSave(code);
    }

    @Test
    public void typedCodeNeedsAnAcceptedLengthBeforeTheBackendIsAsked() {
        signIn();
        TicketAddActivity add = Robolectric.buildActivity(TicketAddActivity.class).setup().get();
        // Seven characters is too short: the validation message is already shown when the
        // assertion runs, with no waiting.
        type(add, "DAY0001");
        assertEquals("The code entered is not valid.", dialogMessage());
        // Twenty-one characters is too long and gets the same message, so the accepted length lies
        // somewhere between these two.
        type(add, "DAY000000000000000001");
        assertEquals("The code entered is not valid.", dialogMessage());
        // Eight characters passes the length check, so the answer has to come back from the
        // backend; waitUntil polls for it instead of asserting at once.
        type(add, "NOPE0000");
        waitUntil(() -> dialogMessage().trim().equals("Unknown ticket code."));
        // An unknown code must not leave any subscription behind in preferences.
        assertEquals("", prefs().getString("SUBSCRIPTIONS", ""));
    }

    @Test
    public void addedTicketGoesToItsPersonOrToTheSubscriptionItNeeds() {
        signIn();
        TicketAddActivity add = Robolectric.buildActivity(TicketAddActivity.class).setup().get();
        add.findViewById(R.id.btnScan).performClick();
        // The code is scanned in lower case but the customer is looked up by its upper-case form,
        // so the assertions below require both to resolve to the same customer.
        scan(add, "ssn0000001");
        Intent next = nextStarted(add);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(customerOf("SSN0000001"), next.getStringExtra("ticket05"));
        // Without this check, an empty extra matched against an empty lookup would also pass the
        // line above.
        assertFalse(customerOf("SSN0000001").isEmpty());

        add.findViewById(R.id.btnScan).performClick();
        // A ROW code does not go home: it opens the association screen and passes the raw code
        // under "ticket02".
        scan(add, "ROW0000001");
        next = nextStarted(add);
        assertEquals(TicketAssociateToSubscriptionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ROW0000001", next.getStringExtra("ticket02"));
    }

    @Test
    public void listSplitsActiveFromExpiredInStoredOrder() {
        signIn();
        own("Eva", "DAY0000002", "DAY0000003", "SSN0000002", "TMD0000001");
        // sync writes the four owned tickets into preferences, and they are read back from there
        // below.
        sync();
        SubscriptionList stored = new Gson().fromJson(prefs().getString("SUBSCRIPTIONS", ""), SubscriptionList.class);
        // statuses the stand-in never sends: paused stays active, those past renewing are expired
        List<String> expired = List.of("DAY0000003", "TMD0000001");
        for (Subscription subscription : stored.subscriptions) {
            if (subscription.getMediaCode().equals("SSN0000002")) subscription.setStatus(AppFlags.STATUS_PAUSED);
            if (expired.contains(subscription.getMediaCode())) subscription.setStatus(AppFlags.STATUS_RENEWING + 1);
        }
        // The edited list is written back under the same key before the list screen is built, so
        // the screen reads the changed statuses.
        new PreferenceStore(RuntimeEnvironment.getApplication()).putObject(stored, "SUBSCRIPTIONS");

        TicketListActivity list = Robolectric.buildActivity(TicketListActivity.class,
                new Intent().putExtra("ticket05", customerOf("DAY0000002"))).setup().get();
        List<String> order = codes(stored.subscriptions);
        // Both lists are compared with the stored order filtered, which checks order as well as
        // membership; for instance, stored DAY0000002, DAY0000003, SSN0000002, TMD0000001 must
        // give active DAY0000002, SSN0000002 and expired DAY0000003, TMD0000001.
        assertEquals(order.stream().filter(code -> !expired.contains(code)).collect(Collectors.toList()), codes(list.activeSubscriptions));
        assertEquals(order.stream().filter(expired::contains).collect(Collectors.toList()), codes(list.expiredSubscriptions));
        assertEquals(2, list.activeSubscriptions.size());
        // With two expired tickets the expired section must be shown, and its adapter must hold
        // both.
        assertEquals(View.VISIBLE, list.findViewById(R.id.llExpiredTickets).getVisibility());
        assertEquals(2, list.expiredTicketsList.getAdapter().getCount());
    }

    /**
     * Keeps list order, so the comparisons above depend on order.
     */
    private static List<String> codes(List<Subscription> subscriptions) {
        return subscriptions.stream().map(Subscription::getMediaCode).collect(Collectors.toList());
    }
}
