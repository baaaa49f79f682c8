/*
 * Lists AttractionItem entries as customers that the ticket in ticketCode can be associated with.
 * Each row shows the item's label and a translated associate button. The button's
 * CustomerAssociateListener carries this adapter and the row's item, and reads context and
 * ticketCode from here to open the host activity's confirmation dialog.
 */
package com.jallazo.gardalandexpress.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import app.booking.Translator;
import com.jallazo.gardalandexpress.R;
import com.jallazo.gardalandexpress.models.AttractionItem;

import java.util.List;

public final class CustomerAdapter extends BaseAdapter {
    public final Context context;
    public final List<AttractionItem> customers;
    /**
     * Same for every row; passed unchanged to the associate dialog.
     */
    public final String ticketCode;

    @Override
    public int getCount() {
        return this.customers.size();
    }

    @Override
    public Object getItem(int position) {
        return this.customers.get(position);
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
            v = LayoutInflater.from(context).inflate(R.layout.item_customer, parent, false);
        }
        AttractionItem customer = this.customers.get(position);
        TextView lblAssociate = v.findViewById(R.id.bnAssociate);
        // A new Translator is built on every row bind; a failed translation leaves the button text
        // unchanged.
        Translator translator = new Translator(context);
        try {
            lblAssociate.setText(translator.translate("ticket", "btnAssociate"));
        } catch (Exception ignored) {
        }
        TextView lblName = v.findViewById(R.id.txtName);
        try {
            // The label serves both as the displayed name and as the value later handed to the
            // associate dialog.
            lblName.setText(customer.label);
        } catch (Exception ignored) {
        }
        ((Button) v.findViewById(R.id.bnAssociate)).setOnClickListener(new CustomerAssociateListener(this, customer));
        return v;
    }

    /**
     * Constructor
     */
    public CustomerAdapter(Context context, List<AttractionItem> customers, String ticketCode) {
        this.context = context;
        this.customers = customers;
        this.ticketCode = ticketCode;
    }
}
