/*
 * Handles the reply to a subscription refresh for BookingAddActivity. The result is already a list
 * and is saved whole through BookingStore. The choice between refreshing the views and showing an
 * error dialog is made inside the 2xx branch. A non-2xx reply shows the token-expired dialog for
 * 401 and no dialog for any other code. Both onResponse and onFailure end by hiding the loading
 * indicator.
 */
package app.booking.listeners;

import android.app.AlertDialog;
import android.view.View;

import app.booking.AppUtils;
import app.booking.BookingStore;
import app.booking.CancelDialogListener;
import app.booking.Translator;

import com.jallazo.gardalandexpress.dto.subscription.SubscriptionResponse;
import com.jallazo.gardalandexpress.ui.booking.BookingAddActivity;

import network.ApiCallback;
import network.ApiResponse;

public final class SubscriptionUpdateCallback implements ApiCallback<SubscriptionResponse> {
    public final BookingAddActivity activity;

    public SubscriptionUpdateCallback(BookingAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse<SubscriptionResponse> response) {
        boolean success = false;
        String errorMessage = "";
        String errorTitle = "";

        if (response.isSuccessful()) {
            SubscriptionResponse body = response.body;
            if (body.isSuccess()) {

                if (body.getResult() != null) {
                    success = true;
                    // The whole returned list is passed to saveSubscriptions as is; no single-item
                    // wrapping is needed here.
                    BookingStore.saveSubscriptions(activity, body.getResult());
                }
            } else {
                    errorMessage = AppUtils.joinTranslations(activity, body.getErrors());
            }
            if (success) {
                activity.loadSubscriptions();
                activity.refreshViews();
            } else {
                // A body with the success flag but a null result, or one whose error list gives
                // empty text, falls back to the translated "lblTitleUpdate" text.
                if (errorMessage.isEmpty()) {
                    //Default message
                    Translator translator = new Translator(activity);
                    errorTitle = translator.translate("dialog", "lblTitleUpdate");
                    errorMessage = errorTitle;
                }
                try {
                    activity.showErrorDialog(errorMessage);
                } catch (Exception ignored) {}
            }
        } else {
            // Codes other than 401 in this branch leave success false but show no dialog; only the
            // loading indicator is hidden.
            if (response.raw.code == 401) {
                try {
                    Translator translator = new Translator(activity);
                    String title = translator.translate("dialog", "lblTitleTokenExpired");
                    String message = translator.translate("dialog", "lblContentTokenExpired");
                    String buttonOk = translator.translate("dialog", "btnOk");

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(title);
                    builder.setMessage(message);
                    builder.setPositiveButton(buttonOk, new CancelDialogListener());
                    builder.show();
                } catch (Exception ignored) {}
            }
        }
        activity.loadingIndicator.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(Throwable t) {
        // The failure is logged at error level with only the throwable's message. The user then
        // sees the generic activation message.
        AppUtils.logError("updateSubscription", "onFailure: " + t.getMessage());
        try {
            Translator translator = new Translator(activity);
            String finalMessage = translator.translate("dialog", "lblGenericErrorActivate");
            activity.showErrorDialog(finalMessage);
        } catch (Exception ignored) {}
        activity.loadingIndicator.setVisibility(View.GONE);
    }
}
