/*
 * Handles the server's answer to a subscription activation started from the ticket list and
 * decides where the user goes next. An accepted answer that carries a subscription is saved
 * through BookingStore. That subscription's status and customer id then choose between the
 * customer-association screen, an in-place list refresh and a restart of MainActivity on a fresh
 * task. A refused activation shows the translated server errors, an HTTP 401 shows a token-expired
 * dialog, a transport failure shows an error with an empty message, and any other unsuccessful
 * code leaves the screen unchanged.
 */
package com.jallazo.gardalandexpress.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.jallazo.gardalandexpress.dto.subscription.SubscriptionActivateResponse;
import com.jallazo.gardalandexpress.dto.subscription.SubscriptionDto;
import com.jallazo.gardalandexpress.ui.MainActivity;
import com.jallazo.gardalandexpress.ui.ticket.TicketAssociateToCustomerActivity;
import com.jallazo.gardalandexpress.ui.ticket.TicketListActivity;

import app.booking.AppUtils;
import app.booking.BookingStore;
import app.booking.CancelDialogListener;
import app.booking.Translator;
import core.AppFlags;

import java.net.HttpURLConnection;
import java.util.ArrayList;

public final class ActivateSubscriptionCallback implements retrofit2.Callback<SubscriptionActivateResponse> {
    public final TicketListAdapter owner;

    public ActivateSubscriptionCallback(TicketListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(retrofit2.Call<SubscriptionActivateResponse> call, retrofit2.Response<SubscriptionActivateResponse> resp) {
        boolean successful = resp.isSuccessful();
        if (successful) {

            SubscriptionActivateResponse respBody = resp.body();
            // An HTTP success can still carry a refusal through isSuccess, which is handled in the
            // else branch; an accepted answer without a subscription does nothing.
            if (respBody.isSuccess()) {
                if(respBody.getSubscription() != null) {
                    // saveSubscriptions takes a list, so the one returned subscription is wrapped
                    // in a single-element list.
                    ArrayList target = new ArrayList();
                    SubscriptionDto subscription = respBody.getSubscription();
                    target.add(subscription);
                    BookingStore.saveSubscriptions(owner.context, target);

                    boolean refreshList = false;
                    Intent i = null;
                    // Status equal to maxStatus with an empty customer id opens the association
                    // screen with the id and media code, and maxStatus with a customer id
                    // refreshes the list. Any other status leaves i null and restarts
                    // MainActivity.
                    if (subscription.getStatus() == AppFlags.maxStatus) {
                        String customerId = subscription.getCustomerId();
                        if (customerId.equals("")) {
                            i = new Intent(owner.context, TicketAssociateToCustomerActivity.class);
                            i.putExtra("ticket03", subscription.getId());
                            i.putExtra("ticket02", subscription.getMediaCode());
                        }else{
                            refreshList = true;
                        }
                    }
                    if (! refreshList){
                        if (i == null) {
                            i = new Intent(owner.context, MainActivity.class);
                            // NEW_TASK with CLEAR_TASK discards the existing back stack, so Back
                            // cannot return to the ticket list.
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        }
                        owner.context.startActivity(i);
                    }else {
                        // Only a TicketListActivity host can refresh in place; other hosts fall
                        // back to the MainActivity restart.
                        if (owner.context instanceof TicketListActivity) {
                            ((TicketListActivity)owner.context).refresh();
                        }else{
                            i = new Intent(owner.context, MainActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            owner.context.startActivity(i);
                        }
                    }
                }

            } else {
                String message = AppUtils.joinTranslations(owner.context, respBody.getErrors());
                // When the joined error text is empty, the generic activation error from the
                // dialog section is shown instead.
                if (message.isEmpty()) {
                    Translator translator = new Translator(owner.context);
                    message = translator.translate("dialog","lblGenericErrorActivate");
                }
                try {
                    TicketListAdapter.showError(owner.context, message);
                } catch (Exception ignored) {
                }
            }

        } else if (resp.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {

            Context context = owner.context;
            try {
                Translator translator = new Translator(context);
                String title = translator.translate("dialog","lblTitleTokenExpired");
                String content = translator.translate("dialog","lblContentTokenExpired");
                String ok = translator.translate("dialog","btnOk");
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(title);
                builder.setMessage(content);
                builder.setPositiveButton(ok, new CancelDialogListener());
                builder.show();
            } catch (Exception ignored) {
            }

        }
    }

    @Override
    public final void onFailure(retrofit2.Call<SubscriptionActivateResponse> call, Throwable throwable) {
        AppUtils.logWarning("activateSubscription", "not valid token");
        try {
            TicketListAdapter.showError(owner.context, "");
        } catch (Exception ignored) {
        }
    }
}
