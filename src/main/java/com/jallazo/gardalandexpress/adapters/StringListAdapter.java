/*
 * ListView adapter that shows each string of a list in an item_available_ride row, reusing
 * recycled rows when given. Text containing an asterisk is drawn in red and other text in the
 * gardaland_black colour; item ids are just positions.
 */
package com.jallazo.gardalandexpress.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jallazo.gardalandexpress.R;

import java.util.ArrayList;
import java.util.List;

public final class StringListAdapter extends BaseAdapter {

    public final Context context;
    public final List<String> items;

    @Override
    public final long getItemId(int position) {
        return position;
    }

    public StringListAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        // Held by reference; changes to the list appear only after the caller notifies the
        // adapter.
        this.items = items;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        View inflate = view;
        if (inflate == null) {
            inflate = LayoutInflater.from(this.context).inflate(R.layout.item_available_ride, parent, false);
        }
        String item = this.items.get(position);
        TextView txtName = inflate.findViewById(R.id.txtName);
        // The colour is set on every bind, so a recycled row never keeps an earlier colour; for
        // example, "Rapids*" turns red and "Rapids" black. A null item has its text set, then
        // throws on contains and keeps the old colour.
        try {
            txtName.setText(item);
            // Entries marked with an asterisk are shown in red, the others in the row's body colour
            if (item.contains("*")) {
                txtName.setTextColor(Color.parseColor("#FF0000"));
            } else {
                txtName.setTextColor(ContextCompat.getColor(this.context, R.color.gardaland_black));
            }
        } catch (Exception e) {
        }
        return inflate;
    }
}
