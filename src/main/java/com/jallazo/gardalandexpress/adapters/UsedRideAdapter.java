/*
 * List adapter that binds each DailyLimit to a row showing its trimmed description and, when there
 * is any usage, a "used out of total" counter with a singular or plural translated label. Rows are
 * recycled through convertView, and the rides list passed in is kept and read directly.
 */
package com.jallazo.gardalandexpress.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jallazo.gardalandexpress.R;
import com.jallazo.gardalandexpress.models.DailyLimit;

import java.util.List;

import app.booking.AppUtils;
import app.booking.Translator;

public final class UsedRideAdapter extends BaseAdapter

{
    public final List<DailyLimit> rides;
    public final Context context;

    @Override
    public final int getCount()
    {
        return this.rides.size();
    }

    @Override
    public final Object getItem(int position)
    {
        return this.rides.get(position);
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
        // Reuses a recycled row when one is given; every view is rebound below, including its
        // visibility, so state from an earlier ride does not show.
        if (convertView == null) {
            convertView = (View)LayoutInflater.from(context).inflate(R.layout.item_used_ride, parent, false);
        }
        DailyLimit ride = (DailyLimit) this.rides.get(pos);
        TextView rideName = (TextView)convertView.findViewById(R.id.txtName);
        TextView usedNr = (TextView)convertView.findViewById(R.id.txtUsedNr);
        TextView lblOutOf = (TextView)convertView.findViewById(R.id.txtOutOf);
        TextView totalNr = (TextView)convertView.findViewById(R.id.txtTotalNr);
        try{
          rideName.setText(AppUtils.trimSafe(ride.description));
        }
        catch(Exception ex){
            }
        // With max 0 and used 0 the counter is hidden, but used 2 with max 0 still shows 2 and 0,
        // because either side being positive is enough.
        boolean hasAccesses = ride.maxAccesses>0 || ride.usedAccesses>0;
        // One try covers all counter updates, so an exception partway through skips the remaining
        // visibility changes.
        try{
            if(hasAccesses){
                usedNr.setText(ride.usedAccesses.toString());
                String key = "lblOutOfPlural";
                // Only a maximum of exactly 1 uses the singular key; a maximum of 0, 2 or more
                // uses lblOutOfPlural.
                if(ride.maxAccesses==1){
                    key = "lblOutOf";
                }
                lblOutOf.setText((new Translator(context)).translate("ticket",key));
                totalNr.setText(ride.maxAccesses.toString());
                usedNr.setVisibility(View.VISIBLE);
            }
            else{
                usedNr.setVisibility(View.GONE);
            }
            lblOutOf.setVisibility((hasAccesses?View.VISIBLE:View.GONE));
            totalNr.setVisibility((hasAccesses?View.VISIBLE:View.GONE));
        }
        catch(Exception ex){
                    }
        return convertView;
    }

    public UsedRideAdapter(Context context, List<DailyLimit> rides)
    {
        this.rides = rides;
        this.context = context;
    }

}
