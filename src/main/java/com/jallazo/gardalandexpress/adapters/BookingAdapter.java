/*
 * ListView adapter that renders each Booking into an item_booking row through BookingItemBinder.
 * It dims rows whose status is above AppFlags.maxActiveBookingStatus. Item ids are just positions,
 * and a null booking is logged while its row is returned unbound.
 */
package com.jallazo.gardalandexpress.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import core.AppFlags;
import app.booking.AppUtils;
import app.booking.BookingItemBinder;

import com.jallazo.gardalandexpress.R;
import com.jallazo.gardalandexpress.models.Booking;

import java.util.List;

public final class BookingAdapter extends BaseAdapter {
    public final Context context;
    public final List<Booking> bookings;

    @Override // android.widget.Adapter
    public final long getItemId(int position) {
        // Ids are the positions, so they do not stay attached to a booking when the list changes.
        return position;
    }

    public BookingAdapter(Context context, List<Booking> bookings) {
        this.context = context;
        this.bookings = bookings;
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        return this.bookings.size();
    }

    @Override // android.widget.Adapter
    public final Object getItem(int position) {
        return this.bookings.get(position);
    }

    @Override // android.widget.Adapter
    public final View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // Reuses a recycled row when one is given; such a row keeps anything an earlier bind set
        // that is not overwritten here.
        View view = convertView == null ? inflater.inflate(R.layout.item_booking, parent, false) : convertView;
        Booking booking = this.bookings.get(position);
        if (booking != null) {
            // A new binder is built for each call and fills the row's views from this booking.
            BookingItemBinder menuListViewItemBind = new BookingItemBinder(this.context, booking, true);
            menuListViewItemBind.bind(view, booking);

            float alpha;
            LinearLayout llBookingItem = view.findViewById(R.id.llBookingItem);
            // For example, with maxActiveBookingStatus 3, status 4 gives alpha 0.5 and status 3
            // gives 1. Any exception, such as a null status when unboxing, leaves the row's alpha
            // as it was.
            try {
                Integer val = booking.getStatus();
                Integer valIfValid = AppFlags.maxActiveBookingStatus;

                // Bookings past the active status are shown dimmed
                if (val > valIfValid) {
                    alpha = 0.5f;
                } else {
                    alpha = 1f;
                }
                llBookingItem.setAlpha(alpha);
            } catch (Exception e) {
            }

        } else {
            AppUtils.logError("BookingAdapter", "Booking is null");
        }
        return view;
    }
}
