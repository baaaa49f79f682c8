/*
 * Handles the reply to a subscription activation request from the ticket detail screen. A
 * successful reply carrying a subscription is saved as a one-item list, mapped into the activity's
 * current subscription and redrawn in the subscription card; every other outcome hides the loading
 * bar and reports an error. Server error messages are translated and joined when the body reports
 * failure, and a 401 reply shows a token-expired dialog instead of the error dialog.
 */
package app.ticket;

import android.app.AlertDialog;
import android.view.View;

import com.jallazo.gardalandexpress.R;
import com.jallazo.gardalandexpress.dto.subscription.SubscriptionActivateResponse;
import com.jallazo.gardalandexpress.dto.subscription.SubscriptionDto;
import com.jallazo.gardalandexpress.ui.ticket.TicketDetailActivity;

import app.booking.AppUtils;
import app.booking.BookingMapper;
import app.booking.BookingStore;
import app.booking.CancelDialogListener;
import app.booking.SubscriptionCardView;
import app.booking.Translator;

import java.util.ArrayList;
import java.util.List;

public final class TicketDetailActivateCallback implements retrofit2.Callback<SubscriptionActivateResponse> {
    public final TicketDetailActivity activity;

    public TicketDetailActivateCallback(TicketDetailActivity activity) { this.activity = activity; }

    @Override
    public final void onResponse(retrofit2.Call<SubscriptionActivateResponse> call, retrofit2.Response<SubscriptionActivateResponse> response) {
        // Stays false when the body reports success but carries no subscription, so that case also
        // ends in the generic activation error.
        Boolean hasSubscription = false;
        String error = "";
        SubscriptionActivateResponse body = null;
        if (response.isSuccessful()) {
            body = response.body();
            if(body.isSuccess()) {
                if(body.getSubscription()!=null) {
                    List<SubscriptionDto> lst = new ArrayList<>();
                    lst.add(body.getSubscription());
                    // Wrapped in a list for the store; only the activated subscription is passed.
                    BookingStore.saveSubscriptions(activity, lst);
                    hasSubscription = true;
                    activity.subscription = BookingMapper.toSubscription(body.getSubscription());
                }
            } else {
                error = AppUtils.joinTranslations(activity, body.getErrors());
            }
        } else {
            if (response.code() == 401) {
                // Any exception while translating or showing the dialog is swallowed, so a 401 may
                // end with no dialog at all.
                try {
                    Translator t = new Translator(activity);
                    String titleTokenExpired = t.translate("dialog", "lblTitleTokenExpired");
                    String contentTokenExpired = t.translate("dialog", "lblContentTokenExpired");
                    String btnOk = t.translate("dialog", "btnOk");
                    AlertDialog.Builder dialogErrorBuilder = new AlertDialog.Builder(activity);
                    dialogErrorBuilder.setTitle(titleTokenExpired);
                    dialogErrorBuilder.setMessage(contentTokenExpired);
                    dialogErrorBuilder.setPositiveButton(btnOk, new CancelDialogListener());
                    dialogErrorBuilder.show();
                } catch (Exception e) { }
            }
        }
        // This runs for every reply; an unsuccessful one other than 401 (which had its dialog)
        // also reaches showError with the generic activation text.
        if (hasSubscription) {
            // The card view is rebuilt around the existing llSubscriptionItem layout with the new
            // subscription so its buttons match the activated state.
            SubscriptionCardView cardView = new SubscriptionCardView(activity, activity.findViewById(R.id.llSubscriptionItem), activity.subscription);
            cardView.updateButtonVisibility();
            activity.loadingBar.setVisibility(View.GONE);
        } else {
            activity.loadingBar.setVisibility(View.GONE);
            if (error.isEmpty()) error = new Translator(activity).translate("dialog", "lblGenericErrorActivate");
            try {
                if (response.code() != 401) activity.showError(activity.dialogUpdateTitle, error);
            } catch (Exception e) { }
        }
    }

    @Override
    public final void onFailure(retrofit2.Call<SubscriptionActivateResponse> call, Throwable t) {
        // Logged as a warning; the loading bar is hidden as for an error reply.
        activity.loadingBar.setVisibility(View.GONE);
        AppUtils.logWarning("activateSubscription", "onFailure: " + t);
        try {
            // Empty title and message are passed; what showError shows for them is decided in the
            // activity.
            activity.showError("", "");
        } catch (Exception e) { }
    }
}
