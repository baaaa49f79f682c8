/*
 * Handles the server's reply to a subscription activation started from a TicketListAdapter row,
 * routing the user from the returned subscription. On success it saves the subscription through
 * BookingStore and then goes to one of three places: the customer association screen, a refresh of
 * the ticket list, or a fresh MainActivity task. Server-reported errors, an unauthorized reply and
 * a transport failure each end in an alert, and other unsuccessful HTTP codes are ignored. All UI
 * work uses the adapter's context, so that context must be able to show dialogs and start
 * activities.
 */
package com.jallazo.gardalandexpress.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import app.booking.AppUtils;
import app.booking.BookingStore;
import app.booking.CancelDialogListener;
import app.booking.Translator;
import com.jallazo.gardalandexpress.dto.subscription.SubscriptionActivateResponse;
import com.jallazo.gardalandexpress.dto.subscription.SubscriptionDto;
import com.jallazo.gardalandexpress.ui.MainActivity;
import com.jallazo.gardalandexpress.ui.ticket.TicketAssociateToCustomerActivity;
import com.jallazo.gardalandexpress.ui.ticket.TicketListActivity;
import core.AppFlags;
import network.ApiCallback;
import network.ApiResponse;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

public final class SubscriptionActivateCallback implements ApiCallback<SubscriptionActivateResponse> {
    public final TicketListAdapter adapter;

    @Override
    public void onResponse(ApiResponse response) {
        Context context;
        // Success has two levels: the HTTP call must succeed, and the body's own success flag must
        // be set.
        if (response.isSuccessful()) {
            SubscriptionActivateResponse body = (SubscriptionActivateResponse) response.body;
            if (body.isSuccess()) {
                // A successful body without a subscription ends silently.
                if (body.getSubscription() != null) {
                    Intent intent;
                    List<SubscriptionDto> subscriptions = new ArrayList<>();
                    SubscriptionDto subscription = body.getSubscription();
                    subscriptions.add(subscription);
                    // Only the returned subscription is passed, as a one-element list.
                    BookingStore.saveSubscriptions(this.adapter.context, subscriptions);
                    boolean pendingActivation = false;
                    intent = null;
                    // Pending with an empty customer name goes to the association screen, carrying
                    // the media and verification codes. Pending with a name only refreshes. Any
                    // other status falls through to MainActivity. For example, a pending
                    // subscription that already has a customer name takes the refresh branch.
                    if (subscription.getStatus() == AppFlags.STATUS_PENDING) {
                        if (subscription.getCustomerName().equals("")) {
                            intent = new Intent(this.adapter.context, TicketAssociateToCustomerActivity.class);
                            intent.putExtra("ticket03", subscription.getMediaCode());
                            intent.putExtra("ticket02", subscription.getVerificationCode());
                        } else {
                            pendingActivation = true;
                        }
                    }
                    if (pendingActivation) {
                        context = this.adapter.context;
                        if (context instanceof TicketListActivity) {
                            ((TicketListActivity) context).refresh();
                        } else {
                            Intent main = new Intent(this.adapter.context, MainActivity.class);
                            // NEW_TASK with CLEAR_TASK discards the existing back stack, so
                            // MainActivity becomes the only screen.
                            main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            this.adapter.context.startActivity(main);
                        }
                        return;
                    }
                    if (intent == null) {
                        // Reached for every status other than STATUS_PENDING.
                        intent = new Intent(this.adapter.context, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    }
                    this.adapter.context.startActivity(intent);
                    return;
                }
                return;
            }

            // Show Error Alert
            String message = AppUtils.joinTranslations(this.adapter.context, body.getErrors());
            if (message.isEmpty()) {
                message = new Translator(this.adapter.context).translate("dialog", "lblGenericErrorActivate");
            }
            // Any exception thrown while showing the dialog is swallowed.
            try {
                TicketListAdapter.showError(this.adapter.context, message);
            } catch (Exception ignored) {
            }
        } else if (response.raw.code == HttpURLConnection.HTTP_UNAUTHORIZED) {
            context = this.adapter.context;
            try {
                Translator translator = new Translator(context);
                String dialogTitle = translator.translate("dialog", "lblTitleTokenExpired");
                String dialogContent = translator.translate("dialog", "lblContentTokenExpired");
                String ok = translator.translate("dialog", "btnOk");
                AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.context);
                builder.setTitle(dialogTitle);
                builder.setMessage(dialogContent);
                builder.setPositiveButton(ok, new CancelDialogListener());
                builder.show();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {
        AppUtils.logWarning("activateSubscription", "not valid token");
        try {
            // An empty message makes showError fall back to its generic add-ticket error text.
            TicketListAdapter.showError(this.adapter.context, "");
        } catch (Exception ignored) {
        }
    }

    /**
     * Constructor
     */
    public SubscriptionActivateCallback(TicketListAdapter a) {
        this.adapter = a;
    }
}
