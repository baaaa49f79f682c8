/*
 * Handles the reply to the activation request. Only an HTTP success whose body is flagged
 * successful leads on: any returned subscription is saved before startActivity runs. A 401 gets a
 * translated token-expired dialog, and any other HTTP failure has no visible effect here. A
 * transport failure logs the message and calls showError with an empty text.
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
import com.jallazo.gardalandexpress.ui.ticket.TicketAssociateToSubscriptionActivity;

import java.util.ArrayList;

/**
 * Handles the association sent by SubscriptionAssociateListener: the linked ticket is saved, then
 * the booking screen (origin attractionDetailActivity) or the main screen opens. A refused
 * association shows its errors on the activity.
 */
public final class ActivateSubscriptionCallback implements ApiCallback<SubscriptionActivateResponse> {
    public final TicketAssociateToSubscriptionActivity activity;

    public ActivateSubscriptionCallback(TicketAssociateToSubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse<SubscriptionActivateResponse> jsonResp) {
        if (jsonResp.isSuccess()) {
            SubscriptionActivateResponse activateResponse = jsonResp.body;
            if (!activateResponse.isSuccess()) {
                try {
                    activity.showError(AppUtils.joinTranslations(activity, activateResponse.getErrors()));
                } catch (Exception ignored) {
                }
                // Returning here keeps a refused activation from navigating away.
                return;
            }
            // A successful reply without a subscription still navigates; only the save is skipped.
            if (activateResponse.getSubscription() != null) {
                ArrayList<SubscriptionDto> linked = new ArrayList<>();
                linked.add(activateResponse.getSubscription());
                BookingStore.saveSubscriptions(activity, linked);
            }
            Intent intent;
            // Coming from the attraction detail route, the booking screen receives that origin as
            // extra origin01; every other origin leads to the main screen.
            if (activity.origin.equals("attractionDetailActivity")) {
                intent = new Intent(activity, BookingAddActivity.class);
                intent.putExtra("origin01", activity.origin);
            } else {
                intent = new Intent(activity, MainActivity.class);
                // NEW_TASK together with CLEAR_TASK discards the current task's activities, so
                // Back from the main screen does not return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            activity.startActivity(intent);
        } else if (jsonResp.raw.code == 401) {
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
        AppUtils.logWarning("associateSubscription", t.getMessage());
        try {
            // Any exception from showError is dropped, so the failure path never throws out of the
            // callback.
            activity.showError("");
        } catch (Exception ignored) {
        }
    }
}
