/*
 * List adapter that shows one row per subscription with its customer name and decides for each row
 * whether that customer may be selected. A row is blocked when any session booking in
 * AppFlags.bookedStatus uses a media code from an active-status subscription of the same customer.
 * Blocked rows show the translated "lblUserAlready" label, and the other rows show a checkbox
 * wired to SubscriptionCheckListener. Session bookings and subscriptions are read again on every
 * getView call.
 */
package com.jallazo.gardalandexpress.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jallazo.gardalandexpress.R;
import com.jallazo.gardalandexpress.models.Booking;
import com.jallazo.gardalandexpress.models.Subscription;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import core.AppSession;
import app.booking.Translator;

public final class SubscriptionListAdapter extends BaseAdapter
{
    /**
     * Backing list for count, item lookup and row binding; the constructor stores the caller's
     * list itself, not a copy.
     */
    public final List<Subscription> subscriptions;
    public final Context context;
    public final ArrayList selectedCodes;
    public final ArrayList pendingCodes;

    @Override
    public final int getCount()
    {
        return this.subscriptions.size();
    }

    @Override
    public final Object getItem(int position)
    {
        return this.subscriptions.get(position);
    }

    @Override
    public final long getItemId(int position)
    {
        return (long)position;
    }

    @Override
    public final View getView(int pos, View convertView, ViewGroup parent)
    {
        Context context = this.context;
        // A new row is inflated on every call and convertView is never reused, so no checkbox
        // state or listener carries over from another row.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_transfer, parent, false);
        Subscription subscriptPos = this.subscriptions.get(pos);
        TextView lblQueue = (TextView)convertView.findViewById(R.id.txtQueue);
        Translator translator = new Translator(context);
        // Each view update has its own try, so a failed translation or a missing view does not
        // stop the rest of the row from being bound.
        try{
            lblQueue.setText(translator.translate("waitingtimes", "lblUserAlready"));
        }
        catch(Exception ex){
        }
        // A null entry skips all binding below and returns the bare row, which has only its
        // translated label text set.
        if(subscriptPos!=null){
            TextView lblSubscription = (TextView)convertView.findViewById(R.id.txtSubscription);
            TextView lblSubscriptionType = (TextView)convertView.findViewById(R.id.txtTicket);
            try{
                lblSubscription.setText(subscriptPos.getCustomerName());
            }
            catch(Exception ex){
            }
            try{
                lblSubscriptionType.setVisibility(View.GONE);
            }
            catch(Exception ex){
            }

            CheckBox chkSubscription = convertView.findViewById(R.id.chkSelected);
            try{
                chkSubscription.setChecked(subscriptPos.getChecked());
            }
            catch(Exception ex){
            }

            String subpos = subscriptPos.getCustomerId();
            Boolean filter = false;
            AppSession app = AppSession.instance;
            List<Booking> bookings = app.getBookings();
            // a subscription already used in an active booking cannot be selected
            if(bookings != null && bookings.size()>0){
                ArrayList<String> subcodes = new ArrayList<>();
                Collection<Subscription> allsubs = app.subscriptions;
                if(allsubs==null){
                    allsubs = new ArrayList<>();
                }
                // Keeps only subscriptions whose status is AppFlags.activeSubscriptionStatus,
                // narrows them to this row's customer id, and then collects their media codes.
                allsubs = (List) allsubs.stream().filter(new MultiTypeFilterPredicate(1)).collect(Collectors.toList());
                allsubs = (List) allsubs.stream().filter(new SubscriptionFilterPredicate(0, subpos)).collect(Collectors.toList());
                for(Subscription item : allsubs){
                    subcodes.add(item.getMediaCode());
                }
                // Only bookings passing AttractionFilterPredicate mode 2 count as blocking.
                bookings = (List) bookings.stream().filter(new AttractionFilterPredicate(2)).collect(Collectors.toList());
                if(bookings != null && bookings.size()>0){
                    for(Booking booking : bookings){
                        List<String> bcodes = booking.getMediaCodes();
                        // Stops at the first shared code: for example, if this customer's active
                        // subscriptions hold codes A and B and one booked booking lists B, filter
                        // becomes true and both loops exit.
                        for(String item : bcodes){
                            if(subcodes.contains(item)){
                                filter = true;
                                break;
                            }
                        }
                        if(filter){
                            break;
                        }
                    }
                }
            }
            // After this inversion, true means the row is selectable: either no blocking booking
            // was found or the session had no bookings.
            filter = !filter;
            CheckBox chkBox = convertView.findViewById(R.id.chkSelected);
            TextView label = convertView.findViewById(R.id.txtQueue);
            try{
                // Both controls are hidden first and then one of them is shown, so a row does not
                // display the checkbox and the label together.
                chkBox.setVisibility(View.GONE);
                label.setVisibility(View.GONE);
                if(filter){
                    chkBox.setVisibility(View.VISIBLE);
                    // The checkbox gets the row position as its tag and a click listener bound to
                    // this adapter and this row's subscription.
                    chkBox.setTag(pos);
                    chkBox.setOnClickListener(new SubscriptionCheckListener(this,subscriptPos));
                }
                if(!filter){
                    label.setVisibility(View.VISIBLE);
                }
            }
            catch(Exception ex){
            }
        }
        return convertView;
    }

    public SubscriptionListAdapter(Context context, ArrayList subscriptions)
    {
        this.subscriptions = (List)subscriptions;
        this.selectedCodes = new ArrayList();
        this.pendingCodes = new ArrayList();
        this.context = context;
    }
}
