/*
 * Receives the reply to the fixed-time activation that TimeSlotClickListener sends after the user
 * picks a slot. A 2xx reply with the success flag and a result saves that one subscription via
 * BookingStore. BookingAddActivity then reloads and redraws its subscriptions. A 401 gets only the
 * token-expired dialog. Every other outcome gets a single error dialog. The loading indicator is
 * hidden at the end of both callbacks.
 */
package app.booking.listeners;

import android.app.AlertDialog;
import android.view.View;

import app.booking.AppUtils;
import app.booking.BookingStore;
import app.booking.CancelDialogListener;
import app.booking.Translator;

import com.jallazo.gardalandexpress.dto.subscription.SubscriptionActivateResponse;
import com.jallazo.gardalandexpress.dto.subscription.SubscriptionDto;
import com.jallazo.gardalandexpress.ui.booking.BookingAddActivity;

import java.util.ArrayList;
import java.util.List;

import network.ApiCallback;
import network.ApiResponse;

//Same handling as ActivateSubscriptionCallback
public final class FixedActivationCallback implements ApiCallback<SubscriptionActivateResponse> {
    public final BookingAddActivity activity;

    public FixedActivationCallback(BookingAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse<SubscriptionActivateResponse> response) {
        // True only when the reply is 2xx, flagged successful and carries a result. All other
        // cases keep it false for the error branch below.
        boolean success = false;
        String errorMessage = "";
        String errorTitle = "";

        if (response.isSuccessful()) {
            SubscriptionActivateResponse body = response.body;
            if (body.isSuccess()) {
                if (body.getResult() != null) {
                    // BookingStore.saveSubscriptions expects a list, so the one returned
                    // subscription goes into a single-element list.
                    List<SubscriptionDto> list = new ArrayList<>();
                    list.add(body.getResult());
                    BookingStore.saveSubscriptions(activity, list);
                    success = true;
                }
            } else {
                // A body that reports failure supplies the dialog text from its own error list.
                // The generic message is used only if that text is empty.
                errorMessage = AppUtils.joinTranslations(activity, body.getErrors());
            }
        } else {
            // The token-expired dialog takes the place of the generic error dialog below.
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
        if (success) {
            // Saved data is reloaded before refreshViews, so the redraw reflects the subscription
            // just stored.
            activity.loadSubscriptions();
            activity.refreshViews();
        } else if (response.raw.code != 401) {
            // Fallback for an empty error text. This covers every other non-2xx response and a
            // successful reply with a null result.
            if (errorMessage.isEmpty()) {
                // errorTitle and errorMessage end up holding the same translated string, and only
                // errorMessage is passed on.
                Translator translator = new Translator(activity);
                errorTitle = translator.translate("dialog", "lblGenericErrorActivate");
                errorMessage = errorTitle;
            }
            try {
                activity.showErrorDialog(errorMessage);
            } catch (Exception ignored) {}
        }
        // Runs after either the success refresh or the chosen dialog, 401 included.
        activity.loadingIndicator.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(Throwable t) {
        // Shows the generic activation error, then hides the loading indicator, as
        // ActivateSubscriptionCallback does.
        AppUtils.logWarning("activateSubscription", "onFailure: " + t);
        try {
            Translator translator = new Translator(activity);
            String errorTitle = translator.translate("dialog", "lblGenericErrorActivate");
            activity.showErrorDialog(errorTitle);
        } catch (Exception ignored){}
        activity.loadingIndicator.setVisibility(View.GONE);
    }

}
