/*
 * Binds each subscription in a list to the shared subscription card layout, in a mode for
 * attaching a ticket to one of them. getView fills the card through SubscriptionCardView, then
 * forces a fixed button set in which only the associate button shows. It also hooks two listeners
 * that hold this adapter and the row's subscription: SubscriptionItemClickListener opens the
 * detail screen on a card tap, and SubscriptionAssociateListener sends the association request.
 * Both listeners read context from this adapter, so it must be the hosting activity for the
 * associate action to run.
 */
package com.jallazo.gardalandexpress.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.booking.SubscriptionCardView;
import com.jallazo.gardalandexpress.R;
import com.jallazo.gardalandexpress.models.Subscription;
import core.AppFlags;

import java.util.List;

public final class AssociableSubscriptionAdapter extends BaseAdapter {
    /**
     * Used for inflation and by the card binder, and read by the listeners to start activities or
     * reach the host activity.
     */
    public final Context context;
    /**
     * Backs getCount, getItem and getView; each row binds the element at its position.
     */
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
        SubscriptionCardView view = new SubscriptionCardView(context, v, subscription);
        view.bindTicketLabels();
        // The true argument selects the associable card mode, unlike TicketListAdapter, which
        // passes false.
        view.bindCard(true);
        LinearLayout layoutActions = v.findViewById(R.id.blockActions);
        LinearLayout layoutDate = v.findViewById(R.id.blockDate);
        ImageView imgLabel = v.findViewById(R.id.imgIsValidToday);
        TextView lblIsValidToday = v.findViewById(R.id.txtIsValidToday);
        Button btnActivate = v.findViewById(R.id.btnActivate);
        Button btnUpdate = v.findViewById(R.id.btnUpdate);
        Button btnShowCustomers = v.findViewById(R.id.bnShowCustomers);
        Button btnShowSubscriptions = v.findViewById(R.id.bnShowSubscriptions);
        Button btnAssociate = v.findViewById(R.id.bnAssociate);
        // The "valid today" badge needs a status at or below STATUS_PENDING and a non-empty
        // customer name, and STATUS_VALID is excluded just after. For example, a pending
        // subscription with a customer name shows the badge, a valid one never does, and any row
        // with an empty name never does.
        boolean isValidToday = subscription.getStatus() <= AppFlags.STATUS_PENDING && !subscription.getCustomerName().equals("");
        if (subscription.getStatus() == AppFlags.STATUS_VALID) {
            isValidToday = false;
        }
        try {
            // Visibility is set explicitly on every bind, because recycled views keep an earlier
            // row's state.
            imgLabel.setVisibility(View.GONE);
            lblIsValidToday.setVisibility(View.GONE);
            if (isValidToday) {
                imgLabel.setVisibility(View.VISIBLE);
                lblIsValidToday.setVisibility(View.VISIBLE);
            }
            layoutDate.setVisibility(View.GONE);
            layoutActions.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
        // Only the associate button is shown in this list; the other actions are hidden whatever
        // state the view held before.
        try {
            btnActivate.setVisibility(View.GONE);
            btnUpdate.setVisibility(View.GONE);
            btnShowSubscriptions.setVisibility(View.GONE);
            btnShowCustomers.setVisibility(View.GONE);
            btnAssociate.setVisibility(View.VISIBLE);
        } catch (Exception e2) {
        }
        LinearLayout mainCard = ((LinearLayout) v.findViewById(R.id.llSubscriptionItem));
        try {
            // Same opacity rule as TicketListAdapter. Statuses above STATUS_INACTIVE_MIN up to
            // STATUS_INACTIVE_MAX are drawn at half opacity.
            mainCard.setAlpha(subscription.getStatus() <= AppFlags.STATUS_INACTIVE_MIN || subscription.getStatus() > AppFlags.STATUS_INACTIVE_MAX ? 1.0f : 0.5f);
        } catch (Exception ignored) {
        }
        ((LinearLayout) v.findViewById(R.id.llSubscriptionItem)).setOnClickListener(new SubscriptionItemClickListener(this, subscription));
        ((Button) v.findViewById(R.id.bnAssociate)).setOnClickListener(new SubscriptionAssociateListener(this, subscription));
        return v;
    }

    /**
     * Constructor
     */
    public AssociableSubscriptionAdapter(Context context, List<Subscription> subscriptions) {
        this.context = context;
        this.subscriptions = subscriptions;
    }
}
