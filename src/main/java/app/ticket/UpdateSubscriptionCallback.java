/*
 * Receives the reply to an updateSubscription call queued for TicketListActivity. The loading bar
 * is hidden first on every reply. A successful body with a list is saved through BookingStore,
 * then activity.refresh() runs. Any other outcome ends in showError or a token-expired dialog.
 */
package app.ticket;

import android.app.AlertDialog;
import android.view.View;

import network.ApiCallback;
import network.ApiResponse;
import app.booking.AppUtils;
import app.booking.BookingStore;
import app.booking.CancelDialogListener;
import app.booking.Translator;

import com.jallazo.gardalandexpress.dto.subscription.SubscriptionResponse;
import com.jallazo.gardalandexpress.ui.ticket.TicketListActivity;

/**
 * Handles the subscription update sent from a TicketListActivity row: the returned subscriptions
 * are saved and the lists reloaded; a refused update shows its errors, or the generic update error.
 */
public final class UpdateSubscriptionCallback implements ApiCallback<SubscriptionResponse> {
    public final TicketListActivity activity;

    public UpdateSubscriptionCallback(TicketListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse<SubscriptionResponse> response) {
        // Hidden before any branch, so every HTTP reply clears it, including a 401 or any other
        // error code.
        activity.loadingBar.setVisibility(View.GONE);
        if (response.isSuccess()) {
            SubscriptionResponse body = response.body;
            if (body.isSuccess() && body.getSubscriptions() != null) {
                BookingStore.saveSubscriptions(activity, body.getSubscriptions());
                // Runs only after the save, and the return skips the error dialog below.
                activity.refresh();
                return;
            }
            String error = body.isSuccess() ? "" : AppUtils.joinTranslations(activity, body.getErrors());
            try {
                // Two cases end with dialogUpdateError: a refused body whose errors join to an
                // empty string, and a successful body with a null list.
                activity.showError(activity.dialogUpdateTitle, error.isEmpty() ? activity.dialogUpdateError : error);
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
        // Unlike onResponse, the failure is logged before the bar is hidden. showError gets an
        // empty title and an empty message.
        AppUtils.logError("updateSubscription", "onFailure: " + t);
        activity.loadingBar.setVisibility(View.GONE);
        try {
            activity.showError("", "");
        } catch (Exception ignored) {
        }
    }
}
