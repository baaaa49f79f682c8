/*
 * Retrofit callback for a fixed-time activation on the ticket detail screen. A reply flagged
 * successful that carries a subscription saves it, replaces activity.subscription with its mapped
 * model and rebuilds the subscription card. A reply flagged unsuccessful collects its error texts,
 * and a 401 shows the token-expired dialog. Every path hides the loading bar; apart from the
 * subscription case and the 401, each outcome ends in showError.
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

/**
 * Same handling as TicketDetailActivateCallback, used for the fixed-time activation sent by
 * FixedTimeSelectionListener.
 */
public final class FixedActivationCallback implements retrofit2.Callback<SubscriptionActivateResponse> {
    public final TicketDetailActivity activity;

    public FixedActivationCallback(TicketDetailActivity activity) { this.activity = activity; }

    @Override
    public final void onResponse(retrofit2.Call<SubscriptionActivateResponse> call, retrofit2.Response<SubscriptionActivateResponse> response) {
        Boolean hasSubscription = false;
        String error = "";
        SubscriptionActivateResponse body = null;
        // isSuccessful means an HTTP code in 200..299; the body's own success flag is checked
        // next.
        if (response.isSuccessful()) {
            body = response.body();
            if(body.isSuccess()) {
                if(body.getSubscription()!=null) {
                    List<SubscriptionDto> lst = new ArrayList<>();
                    lst.add(body.getSubscription());
                    // Only the one subscription in the reply is saved; others already stored are
                    // not passed here.
                    BookingStore.saveSubscriptions(activity, lst);
                    hasSubscription = true;
                    // Mapped after saving and assigned before the card below is built from
                    // activity.subscription.
                    activity.subscription = BookingMapper.toSubscription(body.getSubscription());
                }
            } else {
                // The joined text is used in place of the generic error below, because that
                // fallback applies only to an empty string.
                error = AppUtils.joinTranslations(activity, body.getErrors());
            }
        } else {
            // Only code 401 gets the token-expired dialog, in place of the generic activation
            // error of the block after it.
            if (response.code() == 401) {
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

        // hasSubscription is true only for a successful reply carrying a subscription; every other
        // case hides the loading bar and shows an error.
        if (hasSubscription) {
            // A new card wrapper over the existing llSubscriptionItem view, given the freshly
            // mapped subscription; updateButtonVisibility then recomputes its buttons.
            SubscriptionCardView cardView = new SubscriptionCardView(activity, activity.findViewById(R.id.llSubscriptionItem), activity.subscription);
            cardView.updateButtonVisibility();
            activity.loadingBar.setVisibility(View.GONE);
        } else {
            activity.loadingBar.setVisibility(View.GONE);
            // For a 401 the fallback text is still computed, but the guard below keeps it from
            // showing, since the token dialog has already appeared.
            if (error.isEmpty()) error = new Translator(activity).translate("dialog", "lblGenericErrorActivate");
            try {
                if (response.code() != 401) activity.showError(activity.dialogUpdateTitle, error);
            } catch (Exception e) { }
        }
    }
    /**
     * Retrofit calls this for transport errors such as no connection or a timeout; the bar is
     * hidden first, so it goes even if showError throws.
     */
    @Override
    public final void onFailure(retrofit2.Call<SubscriptionActivateResponse> call, Throwable t) {
        activity.loadingBar.setVisibility(View.GONE);
        AppUtils.logWarning("activateSubscription", "onFailure: " + t);
        try {
            activity.showError("", "");
        } catch (Exception e) { }
    }
}
