/*
 * Activates a timed subscription at the time slot the user picked in the dialog that
 * TimeSlotResponseCallback builds.
 */
package com.jallazo.gardalandexpress.adapters;

import android.content.DialogInterface;

import com.jallazo.gardalandexpress.api.SubscriptionService;
import com.jallazo.gardalandexpress.dto.subscription.FixedActivationRequest;

import java.util.ArrayList;

import network.ServiceFactory;

public final class TimeSlotClickListener implements DialogInterface.OnClickListener {
    /**
     * Holds the same slots, in the same order, as the dialog items, so the clicked index maps
     * directly to a slot string.
     */
    public final ArrayList timeSlots;
    public final TimeSlotResponseCallback parent ;

    public TimeSlotClickListener(TimeSlotResponseCallback parent, ArrayList timeSlots) {
        this.parent = parent;
        this.timeSlots = timeSlots;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        TicketListAdapter owner = parent.owner;
        FixedActivationRequest request = new FixedActivationRequest();
        request.setMediaCode(parent.mediaCode);
        request.setCustomerCode(parent.customerCode);
        request.setVerificationCode(parent.verificationCode);
        request.setTime((String) timeSlots.get(i));
        // The codes come from the parent callback, and the answer goes to
        // SubscriptionActivateCallback with the parent's owner adapter.
        ServiceFactory.create(SubscriptionService.class).activatefixed(request).enqueue(new SubscriptionActivateCallback(owner));
    }

}
