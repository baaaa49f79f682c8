/*
 * Binds the user's subscriptions to cards in the ticket list and wires each card's actions.
 * getView hands labels and card binding to SubscriptionCardView in normal mode and dims inactive
 * statuses. It also attaches listeners for detail, activate, update and the two association
 * screens, each holding this adapter and, except update, the row's subscription. showError is
 * shared with SubscriptionActivateCallback for activation failures.
 */
package com.jallazo.gardalandexpress.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;

import app.booking.AppUtils;
import app.booking.SubscriptionCardView;
import app.booking.Translator;
import com.jallazo.gardalandexpress.R;
import com.jallazo.gardalandexpress.models.Subscription;
import core.AppFlags;

import java.util.List;

public final class TicketListAdapter extends BaseAdapter {
    public static final int DEFAULT_VALUE = 0;
    public final Context context;
    public final List<Subscription> subscriptions;

    @Override
    public int getCount() {
        return this.subscriptions.size();
    }

    @Override
    public Object getItem(int position) {
        return this.subscriptions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        Context context = this.context;
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.item_subscription, parent, false);
        }
        Subscription subscription = this.subscriptions.get(position);
        // A null element returns the view without binding, so a recycled view keeps the previous
        // row's content.
        if (subscription != null) {
            SubscriptionCardView card = new SubscriptionCardView(context, v, subscription);
            card.bindTicketLabels();
            card.bindCard(false);
            // Unlike the associable list, button visibility here is left to the card binder.
            card.updateButtonVisibility();
            LinearLayout mainCard = v.findViewById(R.id.llSubscriptionItem);
            try {
                // Example: a status equal to STATUS_INACTIVE_MIN stays opaque, while one just
                // above it, up to STATUS_INACTIVE_MAX, is drawn at 0.5.
                mainCard.setAlpha(subscription.getStatus() <= AppFlags.STATUS_INACTIVE_MIN || subscription.getStatus() > AppFlags.STATUS_INACTIVE_MAX ? 1.0f : 0.5f);
            } catch (Exception ignored) {
            }
            Button btnActivate = v.findViewById(R.id.btnActivate);
            Button btnUpdate = v.findViewById(R.id.btnUpdate);
            Button btnShowCustomers = v.findViewById(R.id.bnShowCustomers);
            Button btnShowSubscriptions = v.findViewById(R.id.bnShowSubscriptions);
            // Season passes get no card click listener here; one left by a recycled row is removed.
            if (subscription.getIsSeasonPass() != AppFlags.SEASON_PASS) {
                ((LinearLayout) v.findViewById(R.id.llSubscriptionItem)).setOnClickListener(new SubscriptionDetailListener(this, subscription));
            } else {
                mainCard.setOnClickListener(null);
            }
            // New listeners are attached on every bind, replacing any left on a recycled view.
            btnActivate.setOnClickListener(new SubscriptionActivateListener(this, subscription));
            btnUpdate.setOnClickListener(new TicketUpdateClickListener(this));
            btnShowCustomers.setOnClickListener(new TicketAssociateToCustomerClickListener(this, subscription));
            btnShowSubscriptions.setOnClickListener(new TicketAssociateToSubscriptionClickListener(this, subscription));
        }
        return v;
    }

    /**
     * Constructor
     */
    public TicketListAdapter(Context context, List<Subscription> subscriptions) {
        this.context = context;
        this.subscriptions = subscriptions;
    }

    /**
     * Shows a generic error alert with a translated title and cancel label. An empty message is
     * replaced by the generic add-ticket error text, and SubscriptionActivateCallback relies on
     * this when it passes an empty string. A null message throws on the equals check.
     */
    public static void showError(Context context, String message) {
        Translator translator = new Translator(context);
        String title = translator.translate("dialog", "lblTitleGenericError");
        String error = translator.translate("dialog", "lblGenericErrorAddTicket");
        String cancel = translator.translate("dialog", "btnCancel");
        if (message.equals("")) {
            message = error;
        }
        // The positive label is passed as an empty string, so only the cancel label is given.
        AppUtils.buildAlertDialog(context, title, message, "", cancel).create().show();
    }
}
