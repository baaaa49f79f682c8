/*
 * Handles the server reply to activating a subscription from the add-ticket screen. On an HTTP
 * success the returned subscription, when present, is saved through BookingStore, and the screen
 * then navigates whether or not the body reports success. HTTP errors show a token-expired dialog
 * only for 401, and network failures are only logged.
 */
package app.ticket;

import android.app.AlertDialog;
import android.content.Intent;

import network.ApiCallback;
import network.ApiResponse;
import app.booking.AppUtils;
import app.booking.BookingStore;
import app.booking.CancelDialogListener;
import app.booking.Translator;

import com.jallazo.gardalandexpress.dto.subscription.SubscriptionActivateResponse;
import com.jallazo.gardalandexpress.dto.subscription.SubscriptionDto;
import com.jallazo.gardalandexpress.ui.MainActivity;
import com.jallazo.gardalandexpress.ui.booking.BookingAddActivity;
import com.jallazo.gardalandexpress.ui.ticket.TicketAddActivity;

import java.util.ArrayList;

public final class AssociateSubscriptionCallback implements ApiCallback<SubscriptionActivateResponse> {
    public final TicketAddActivity activity;

    public AssociateSubscriptionCallback(TicketAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse<SubscriptionActivateResponse> jsonResp) {
            if (jsonResp.isSuccess()) {
                SubscriptionActivateResponse activateResponse = jsonResp.body;

                if (activateResponse.isSuccess()) {
                    if (activateResponse.getSubscription() != null) {
                        // saveSubscriptions takes a list, so the single subscription is wrapped in
                        // a one-element list.
                        ArrayList<SubscriptionDto> temp_subscription = new ArrayList<>();
                        temp_subscription.add(activateResponse.getSubscription());
                        BookingStore.saveSubscriptions(activity, temp_subscription);
                    }
                }
                // Reached for any successful HTTP reply, even when the body reports failure, so
                // the user always leaves this screen.
                Intent intent;
                // Coming from attraction details continues to booking with the origin passed on as
                // origin01; any other origin restarts MainActivity on a fresh task, clearing the
                // back stack.
                if (activity.origin.equals("attractionDetailActivity")) {
                    intent = new Intent(activity, BookingAddActivity.class);
                    intent.putExtra("origin01", activity.origin);
                } else {
                    intent = new Intent(activity, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
                activity.startActivity(intent);

            } else {
                int httpCode = jsonResp.raw.code;
                // Other HTTP error codes end here with no message to the user.
                if (httpCode == 401) {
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
    }

    @Override
    public void onFailure(Throwable t) {
        AppUtils.logWarning("associateSubscription", t.getMessage());
    }
}
