/*
 * Renames a customer from the rename dialog. It reads the typed name and takes the customer id
 * from the session token's name-identifier claim. It then collects the media codes of every active
 * and then every expired subscription held by TicketListActivity, and sends them with the name
 * through updateCustomerName. TicketAssociateCustomerCallback gets the same code list so it can
 * find the renamed customer afterwards.
 */
package app.ticket;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.auth0.android.jwt.JWT;
import com.jallazo.gardalandexpress.api.SubscriptionService;
import com.jallazo.gardalandexpress.dto.subscription.CustomerNameUpdate;
import com.jallazo.gardalandexpress.models.Subscription;
import com.jallazo.gardalandexpress.ui.ticket.TicketListActivity;

import core.AppSession;
import network.ServiceFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Save button of the rename dialog: gives every ticket of the listed customer the typed name. An
 * empty name is not sent. The dialog closes either way.
 */
public final class SubscriptionNameSaveListener implements View.OnClickListener {
    public final TicketListActivity activity;
    public final EditText input;
    public final AlertDialog dialog;

    public SubscriptionNameSaveListener(TicketListActivity activity, EditText input, AlertDialog dialog) {
        this.activity = activity;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String name = input.getText().toString();
        // Stays empty when the token can't be parsed, which makes the check below skip the
        // request.
        String nameId = "";
        try {
            JWT jwt = new JWT(AppSession.instance.getToken());
            nameId = jwt.getClaim("http://schemas.xmlsoap.org/ws/2005/05/identity/claims/nameidentifier").asString();
        } catch (Exception ignored) {
        }
        // The name is sent as typed, with no trimming, so a name made only of spaces passes this
        // check.
        if (!name.equals("") && nameId != null && !nameId.isEmpty()) {
            List<String> codes = new ArrayList<>();
            // Active codes go first. The callback looks up the first code in this list, so when
            // there are no active tickets that code belongs to the first expired one.
            for (Subscription subscription : activity.activeSubscriptions) codes.add(subscription.getMediaCode());
            for (Subscription subscription : activity.expiredSubscriptions) codes.add(subscription.getMediaCode());
            CustomerNameUpdate request = new CustomerNameUpdate();
            request.setCodes(codes);
            request.setName(name);
            request.setNameId(nameId);
            ServiceFactory.create(SubscriptionService.class).updateCustomerName(request).enqueue(new TicketAssociateCustomerCallback(activity, codes));
        }
        dialog.cancel();
    }
}
