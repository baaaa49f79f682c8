/*
 * On an associate tap, asks the host TicketAssociateToCustomerActivity to show its association
 * dialog with the customer's label and the adapter's ticket code.
 */
package com.jallazo.gardalandexpress.adapters;

import android.content.Context;
import android.view.View;

import com.jallazo.gardalandexpress.models.AttractionItem;
import com.jallazo.gardalandexpress.ui.ticket.TicketAssociateToCustomerActivity;

public final class CustomerAssociateListener implements View.OnClickListener {
    public final AttractionItem customer;
    public final CustomerAdapter adapter;

    @Override
    public void onClick(View v) {
        Context context = this.adapter.context;
        // With any other context the tap does nothing.
        if (context instanceof TicketAssociateToCustomerActivity) {
            ((TicketAssociateToCustomerActivity) context).showAssociateDialog(this.customer.label, this.adapter.ticketCode);
        }
    }

    /**
     * Constructor
     */
    public CustomerAssociateListener(CustomerAdapter adapter, AttractionItem customer) {
        this.adapter = adapter;
        this.customer = customer;
    }
}
