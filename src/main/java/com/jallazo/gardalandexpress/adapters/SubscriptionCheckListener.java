/*
 * Toggles one subscription's selection in a SubscriptionListAdapter, keeping three records in
 * step: a string key in selectedCodes, the object in pendingCodes, and the checked flag of the
 * list element.
 */
package com.jallazo.gardalandexpress.adapters;

import android.view.View;

import com.jallazo.gardalandexpress.models.Subscription;

public final class SubscriptionCheckListener implements View.OnClickListener {
    public final Subscription subscription;
    public final SubscriptionListAdapter adapter;

    @Override
    public void onClick(View v) {
        // The key joins the media and verification codes with "$", so codes M1 and V9 give
        // "M1$V9".
        String key = this.subscription.getMediaCode().toString() + "$" + this.subscription.getVerificationCode();
        if (this.adapter.selectedCodes.contains(key)) {
            this.adapter.selectedCodes.remove(key);
        } else {
            this.adapter.selectedCodes.add(key);
        }
        if (this.adapter.pendingCodes.contains(this.subscription)) {
            this.adapter.pendingCodes.remove(this.subscription);
        } else {
            this.adapter.pendingCodes.add(this.subscription);
        }
        // The view's tag must hold the row position as an Integer; a missing tag throws here.
        int position = ((Integer) v.getTag()).intValue();
        boolean checked = !((Subscription) this.adapter.subscriptions.get(position)).getChecked();
        ((Subscription) this.adapter.subscriptions.get(position)).setChecked(checked);
        // Redraws the list so the row reflects the flipped flag.
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Constructor
     */
    public SubscriptionCheckListener(SubscriptionListAdapter adapter, Subscription subscription) {
        this.adapter = adapter;
        this.subscription = subscription;
    }
}
