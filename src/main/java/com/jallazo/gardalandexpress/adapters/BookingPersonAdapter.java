/*
 * Binds a list of subscriptions to rows showing the customer name, the ticket name and a
 * translated first-row label. Rows recycle convertView, and the label's container is shown or
 * collapsed for each subscription.
 */
package com.jallazo.gardalandexpress.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jallazo.gardalandexpress.R;
import com.jallazo.gardalandexpress.models.Subscription;

import app.booking.Translator;

import java.util.ArrayList;
import java.util.List;

public final class BookingPersonAdapter extends BaseAdapter {
    public final Context context;
    public final List<Subscription> subscriptions;

    public BookingPersonAdapter(Context context, List<Subscription> list) {
        this.context = context;
        this.subscriptions = list;
        ArrayList arrayList = new ArrayList();
    }

    @Override
    public final int getCount() {
        return subscriptions.size();
    }

    @Override
    public final Object getItem(int i) {
        return subscriptions.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The position doubles as the id, so ids stay stable only while the list is not reordered.
        return (long) i;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        View view2 = view;
        Context context = this.context;
        View inflate = view2;
        // A recycled row already holds the item_booking_person layout, so inflation happens only
        // when there is no view to reuse.
        if (view2 == null) {
            inflate = LayoutInflater.from(context).inflate(R.layout.item_booking_person, viewGroup, false);
        }

        Subscription subscription = subscriptions.get(position);

        view2 = inflate.findViewById(R.id.txtFirstRow);
        TextView tv1 = (TextView) view2;

        // The first-row caption is translated on every bind, from the waitingtimes section with
        // key btnFirstRow.
        Translator translator = new Translator(context);
        try {
            tv1.setText(translator.translate("waitingtimes","btnFirstRow"));
        } catch (Exception ignored) {
        }
        view2 = inflate.findViewById(R.id.txtName);
        TextView tv = (TextView) view2;
        view2 = inflate.findViewById(R.id.txtTicket);
        TextView textView1 = (TextView) view2;
        view2 = inflate.findViewById(R.id.llFirstRow);
        LinearLayout nv = (LinearLayout) view2;
        // Each field is set in its own try, so a failing getter or view still leaves the other
        // fields bound.
        try {
            String customerName = subscription.getCustomerName();
            tv.setText(customerName);
        } catch (Exception ignored) {
        }
        try {
            String ticketName = subscription.getName();
            textView1.setText(ticketName);
        } catch (Exception ignored) {
        }
        try {
            boolean put = subscription.getFirstRow();
            int firstRowVisibility;
            // GONE rather than INVISIBLE removes the first-row block from the layout, so rows
            // without it are shorter. The visibility is set on every bind, so a recycled row never
            // keeps the previous subscription's state.
            if (put){
                firstRowVisibility = View.VISIBLE;
            }else{
                firstRowVisibility = View.GONE;
            }
            nv.setVisibility(firstRowVisibility);
        } catch (Exception ignored) {
        }
        return inflate;
    }
}
