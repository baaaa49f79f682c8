/*
 * Handles the server reply to transferring subscriptions on the add-ticket screen. A successful
 * body with a subscription list saves it and restarts MainActivity on a fresh task. A failed body
 * shows its translated errors, or a translated transfer error when none come back. An HTTP 401
 * shows a token-expired dialog, and network failures are logged and shown as an empty error.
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

import com.jallazo.gardalandexpress.dto.subscription.SubscriptionTransferResponse;
import com.jallazo.gardalandexpress.ui.MainActivity;
import com.jallazo.gardalandexpress.ui.ticket.TicketAddActivity;

public final class TransferSubscriptionsCallback implements ApiCallback<SubscriptionTransferResponse> {
    public final TicketAddActivity activity;

    public TransferSubscriptionsCallback(TicketAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse<SubscriptionTransferResponse> jsonResp) {

        if (jsonResp.isSuccess()) {
            SubscriptionTransferResponse transferResponse = jsonResp.body;

            if (transferResponse.isSuccess()) {
                // A successful body without a list does nothing, leaving the user on this screen.
                if (transferResponse.getSubscriptions() != null) {
                    BookingStore.saveSubscriptions(activity, transferResponse.getSubscriptions());
                    Intent intent = new Intent(activity, MainActivity.class);
                    // NEW_TASK with CLEAR_TASK drops the whole back stack, so back cannot return
                    // to the add-ticket screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                }
            } else {
                String tempResultMessage = AppUtils.joinTranslations(activity, transferResponse.getErrors());

                // An empty join means no usable error text, so the screen's own translated
                // transfer error is shown instead.
                String errorMessage = tempResultMessage.isEmpty()
                        ? new Translator(activity).translate("dialog", "lblErrorTransfer")
                        : tempResultMessage;

                try {
                    activity.showError(errorMessage);
                } catch (Exception ignored) {
                }
            }
        } else {
            int httpCode = jsonResp.raw.code;
            // Other HTTP errors are dropped without any message.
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

    /**
     * Logs the throwable, then shows an empty error (the screen's generic message).
     */
    @Override
    public void onFailure(Throwable t) {
        AppUtils.logWarning("transferSubscriptions", "onFailure: " + t);

        try {
            activity.showError("");
        } catch (Exception ignored) {
        }
    }
}
