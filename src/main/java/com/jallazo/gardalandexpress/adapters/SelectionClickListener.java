/*
 * Toggles a subscription's checkbox in the booking list while allowing at most one checked
 * subscription per customer id, and keeps the adapter's selectedMediaCodes in step with the
 * checked flags.
 */
package com.jallazo.gardalandexpress.adapters;

import android.view.View;

import com.jallazo.gardalandexpress.models.Subscription;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public final class SelectionClickListener implements View.OnClickListener {
    public final SubscriptionAdapter adapter;

    public SelectionClickListener(SubscriptionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
            Object tag = view.getTag();
            // The tag is the row position that SubscriptionAdapter stores when it shows the
            // checkbox.
            int idx = ((Integer)tag);

        boolean checked = ! adapter.subscriptions.get(idx).getChecked();

        List<Subscription> subscriptions = adapter.subscriptions;
        ArrayList mediaCodes = adapter.selectedMediaCodes;

            // only one subscription per customer can be selected
            if (checked){
                String customerId = subscriptions.get(idx).getCustomerId();
                // The filter also matches the clicked subscription, so it is briefly unchecked and
                // its code removed. For example, if a customer has X checked and Y is clicked, X
                // and Y are both cleared, X's code leaves the list, and the step below adds Y's
                // code.
                List<Subscription> untoggle = (List) subscriptions.stream().filter(new SubscriptionFilterPredicate(0, customerId)).collect(Collectors.toList());

                for (Subscription s : untoggle) {
                    s.setChecked(false);
                    String mediaCode = s.getMediaCode();
                    if (mediaCodes.contains(mediaCode)) {
                        mediaCodes.remove(mediaCode);
                    }
                }

            }
                String mediaCode = subscriptions.get(idx).getMediaCode();
            if (mediaCodes.contains(mediaCode)) {
                mediaCodes.remove(mediaCode);
            }else{
                mediaCodes.add(mediaCode);
            }

            subscriptions.get(idx).setChecked(checked);
            adapter.notifyDataSetChanged();


    }
}
