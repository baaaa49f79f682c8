/*
 * Receives the reply to updateCustomerName through ApiCallback. A successful reply with a
 * subscription list is saved through BookingStore. The customer id is then read from the stored
 * subscription that matches the first media code the caller sent, TicketListActivity opens for
 * that customer and the calling activity finishes. Other replies show the joined server errors, a
 * token-expired dialog on 401, or an empty error on a transport failure.
 */
package app.ticket;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import network.ApiCallback;
import network.ApiResponse;
import app.booking.AppUtils;
import app.booking.BookingStore;
import app.booking.CancelDialogListener;
import app.booking.Translator;

import com.jallazo.gardalandexpress.adapters.TicketListAdapter;
import com.jallazo.gardalandexpress.dto.subscription.SubscriptionTransferResponse;
import com.jallazo.gardalandexpress.models.Subscription;
import com.jallazo.gardalandexpress.ui.ticket.TicketListActivity;

import java.util.List;

/**
 * Handles a customer name set on tickets (updateCustomerName): the returned subscriptions are
 * saved, which files the tickets under the customer of that name, and that customer's ticket list
 * replaces the calling screen.
 */
public final class TicketAssociateCustomerCallback implements ApiCallback<SubscriptionTransferResponse> {
    public final Activity activity;
    public final List<String> tickets;

    public TicketAssociateCustomerCallback(Activity activity, List<String> tickets) {
        this.activity = activity;
        this.tickets = tickets;
    }

    @Override
    public void onResponse(ApiResponse<SubscriptionTransferResponse> response) {
        if (response.isSuccess()) {
            SubscriptionTransferResponse body = response.body;
            // Before anything is saved, the HTTP result and the body's own success flag must both
            // hold and the list must be non-null.
            if (body.isSuccess() && body.getSubscriptions() != null) {
                BookingStore.saveSubscriptions(activity, body.getSubscriptions());
                // The lookup runs after the save so it can see the returned subscriptions. If
                // nothing matches, ticket05 carries an empty customer id.
                Subscription named = BookingStore.findSubscriptionByMediaCode(tickets.get(0));
                Intent intent = new Intent(activity, TicketListActivity.class);
                intent.putExtra("ticket05", named != null ? named.getCustomerId() : "");
                activity.startActivity(intent);
                activity.finish();
                return;
            }
            // A successful body with a null list gives an empty message; only a refused body
            // contributes its translated errors.
            String error = body.isSuccess() ? "" : AppUtils.joinTranslations(activity, body.getErrors());
            try {
                TicketListAdapter.showError(activity, error);
            } catch (Exception ignored) {
            }
        } else if (response.raw.code == 401) {
            try {
                Translator translator = new Translator(activity);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(translator.translate("dialog", "lblTitleTokenExpired"));
                builder.setMessage(translator.translate("dialog", "lblContentTokenExpired"));
                builder.setPositiveButton(translator.translate("dialog", "btnOk"), new CancelDialogListener());
                builder.show();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {
        AppUtils.logWarning("updateCustomerName", t.getMessage());
        try {
            TicketListAdapter.showError(activity, "");
        } catch (Exception ignored) {
        }
    }
}
