/*
 * Handles the reply to a subscription refresh from the ticket detail screen. On a successful body
 * with a list, every returned subscription is saved, the activity's current subscription is looked
 * up again by id in AppSession, and the subscription card is redrawn. A failure body shows the
 * joined translated errors, or the activity's update-error text when there are none. Network
 * failures are logged as errors and shown through the activity's error dialog with empty title and
 * message.
 */
package app.ticket;

import android.app.AlertDialog;
import android.view.View;

import com.jallazo.gardalandexpress.R;
import com.jallazo.gardalandexpress.adapters.IdMatchPredicate;
import com.jallazo.gardalandexpress.dto.subscription.SubscriptionDto;
import com.jallazo.gardalandexpress.dto.subscription.SubscriptionResponse;
import com.jallazo.gardalandexpress.models.Subscription;
import com.jallazo.gardalandexpress.ui.ticket.TicketDetailActivity;

import app.booking.AppUtils;
import app.booking.BookingStore;
import app.booking.CancelDialogListener;
import app.booking.SubscriptionCardView;
import app.booking.Translator;
import core.AppSession;

import java.util.List;
import java.util.Optional;

public final class TicketDetailUpdateCallback implements retrofit2.Callback<SubscriptionResponse> {
    public final TicketDetailActivity activity;

    public TicketDetailUpdateCallback(TicketDetailActivity activity) { this.activity = activity; }

    @Override
    public final void onResponse(retrofit2.Call<SubscriptionResponse> call, retrofit2.Response<SubscriptionResponse> response) {
        // The whole block below runs only when response.isSuccessful() is true; otherwise the loading bar
        // is hidden and only code 401 leads to a dialog.
        if (response.isSuccessful()) {
            Boolean hasSubscription = false;
            String error = "";
            SubscriptionResponse body = response.body();
            if(body.isSuccess()) {
                List<SubscriptionDto> subscriptions = body.getSubscriptions();
                if(subscriptions!=null) {
                    // The whole returned list is saved, unlike activation, which saves a single
                    // subscription.
                    BookingStore.saveSubscriptions(activity, body.getSubscriptions());
                    hasSubscription = true;

                    // activity.subscription must be non-null here, since its id is read to find
                    // the refreshed copy.
                    Integer id = activity.subscription.getId();
                    // The first session subscription matching the id replaces the activity's copy;
                    // with no match the old object stays and the card is redrawn from it.
                    Optional<Subscription> ss = AppSession.instance.getSubscriptions().stream().filter(new IdMatchPredicate(id, 1)).findFirst();
                    if(ss.isPresent()) {
                        activity.subscription = ss.get();
                    }
                }
            } else {
                error = AppUtils.joinTranslations(activity, body.getErrors());
            }
            if (hasSubscription) {
                SubscriptionCardView cardView = new SubscriptionCardView(activity, activity.findViewById(R.id.llSubscriptionItem), activity.subscription);
                cardView.updateButtonVisibility();
                activity.loadingBar.setVisibility(View.GONE);
            } else {
                activity.loadingBar.setVisibility(View.GONE);
                // An empty error text, from a success body without a list or from a joined result
                // that is empty, is replaced by the activity's update-error text.
                if (error.isEmpty()) error = activity.dialogUpdateError;
                try {
                    activity.showError(activity.dialogUpdateTitle, error);
                } catch (Exception e) { }
            }
        } else {
            activity.loadingBar.setVisibility(View.GONE);
            if (response.code() == 401) {
                // Failures while translating or showing the token-expired dialog are swallowed.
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
    }

    @Override
    public final void onFailure(retrofit2.Call<SubscriptionResponse> call, Throwable t) {
        activity.loadingBar.setVisibility(View.GONE);
        // Logged as an error, where the activation callback logs its failure as a warning.
        AppUtils.logError("updateSubscription", "onFailure: " + t);
        try {
            activity.showError("", "");
        } catch (Exception e) { }
    }
}
