/*
 * Handles the server reply to a subscription refresh on the ticket home screen. A successful reply
 * with a subscription list saves it, redraws the ticket list and confirms with a dialog. Any other
 * successful reply shows an error from the body's translated errors or the fragment's generic
 * message. An HTTP 401 shows a token-expired dialog, and both onResponse and onFailure hide the
 * loading bar.
 */
package app.ticket;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import network.ApiCallback;
import network.ApiResponse;
import app.booking.AppUtils;
import app.booking.BookingStore;
import app.booking.CancelDialogListener;
import app.booking.Translator;

import com.jallazo.gardalandexpress.dto.subscription.SubscriptionResponse;

public final class SubscriptionUpdateCallback implements ApiCallback<SubscriptionResponse> {
    /**
     * Context for storage, translation and dialogs; the constructor receives it as the fragment's
     * FragmentActivity.
     */
    public final Context context;
    public final TicketHomeFragment fragment;

    public SubscriptionUpdateCallback(TicketHomeFragment fragment, FragmentActivity context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onResponse(ApiResponse<SubscriptionResponse> respon) {
        if (respon.isSuccess()) {
            // Stays false when the body succeeds but carries no list, which then falls through to
            // the generic error.
            Boolean subscriptionResult = false;
            String tempResultMessage = "";
            SubscriptionResponse subs = respon.body;
            if (subs.isSuccess()) {
                if (subs.getSubscriptions() != null) {
                    BookingStore.saveSubscriptions(context, subs.getSubscriptions());
                    subscriptionResult = true;
                }
            } else {
                // Joined translations of the body's errors; an empty result selects the fragment's
                // generic message below.
                tempResultMessage = AppUtils.joinTranslations(context, subs.getErrors());
            }

            if (subscriptionResult) {
                // The list is redrawn right after saving, before the confirmation dialog.
                fragment.populateTicketList();
                try {
                    Translator translator = new Translator(this.context);
                    AlertDialog.Builder builder = AppUtils.buildAlertDialog(this.context, translator.translate("dialog", "lblTitleUpdate"), translator.translate("dialog", "lblContentUpdate"), translator.translate("dialog", "btnClose"), "");
                    AlertDialog alert11 = builder.create();
                    alert11.show();
                } catch (Exception e) {
                }
            } else {
                String errorMessage = tempResultMessage.isEmpty() ? fragment.genericErrorMessage : tempResultMessage;
                try {
                    fragment.showErrorDialog(context, "", errorMessage);
                } catch (Exception e) {
                }
            }
        } else {
            // Only 401 gets a message; other HTTP errors just hide the loading bar.
            if (respon.raw.code == 401) {
                try {
                    Translator translator = new Translator(this.context);
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
                    builder.setTitle(translator.translate("dialog", "lblTitleTokenExpired"));
                    builder.setMessage(translator.translate("dialog", "lblContentTokenExpired"));
                    builder.setPositiveButton(translator.translate("dialog", "btnOk"), new CancelDialogListener());
                    builder.show();
                } catch (Exception e) {
                }
            }
        }
        // Runs on every onResponse path, so the loading bar never stays visible after a reply.
        fragment.loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(Throwable t) {
        AppUtils.logError("updateSubscription", "onFailure: " + t);
        fragment.loadingBar.setVisibility(View.GONE);
        try {
            // Empty title and message are passed; what the dialog then shows is up to
            // showErrorDialog.
            fragment.showErrorDialog(this.context, "", "");
        } catch (Exception e) {
        }
    }
}
