/*
 * Builds the rows of the booking-add list. A subscription flagged as a header becomes a
 * customer-name heading, and every other subscription becomes an item row with one action chosen
 * from its status, its customer and the current bookings. That action is an activate button, an
 * update button, a selection checkbox or an already-booked notice. The click listeners receive
 * this adapter and read its context, subscriptions and selectedMediaCodes. Rows are inflated anew
 * on every call, so convertView is not reused.
 */
package com.jallazo.gardalandexpress.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jallazo.gardalandexpress.R;
import com.jallazo.gardalandexpress.models.Booking;
import com.jallazo.gardalandexpress.models.Subscription;

import app.booking.MatchFilter;
import app.booking.Translator;
import core.AppFlags;
import core.AppSession;
import app.booking.listeners.SubscriptionMatchPredicate;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public final class SubscriptionAdapter extends BaseAdapter {

    public final Context context;

    public final List<Subscription> subscriptions;

    /**
     * Holds the media code strings of the checked subscriptions, kept in step by
     * SelectionClickListener; it starts empty.
     */
    public final ArrayList selectedMediaCodes;

    public SubscriptionAdapter(Context context, List<Subscription> subscriptions) {
        this.context = context;
        this.subscriptions = subscriptions;
        this.selectedMediaCodes = new ArrayList();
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
        return (long) i;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup viewGroup) {
        View found;
        Subscription subscription = subscriptions.get(position);
        View view = null;
        // Header rows show only the customer name; none of the status logic below runs for them.
        if (subscription.getHeader()) {
            view = LayoutInflater.from(context).inflate(R.layout.header_booking_add_person, viewGroup, false);
            View customerNameView = view.findViewById(R.id.txtCustomerName);
            TextView textView = (TextView) customerNameView;
            try {
                String customerName = subscription.getCustomerName();
                textView.setText(customerName);
            } catch (Exception ignored) {
            }
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_booking_add_person, viewGroup, false);

            found = view.findViewById(R.id.btnActivate);
            Button button = (Button) found;

            found = view.findViewById(R.id.btnUpdate);
            Button button1 = (Button) found;

            found = view.findViewById(R.id.txtQueue);
            TextView textView1 = (TextView) found;

            // The button and notice labels are translated for each row, even for controls that end
            // up hidden.
            Translator translator = new Translator(context);
            try {
                button.setText(translator.translate("waitingtimes", "btnActivate"));
            } catch (Exception e) {
            }
            try {
                button1.setText(translator.translate("waitingtimes", "btnUpdate"));
            } catch (Exception e) {
            }
            try {
                textView1.setText(translator.translate("waitingtimes", "lblUserAlready"));
            } catch (Exception e) {
            }

            found = view.findViewById(R.id.txtTicket);
            TextView textView2 = (TextView) found;
            try {
                String name = subscription.getName();
                textView2.setText(name);
            } catch (Exception ignored) {
            }

            found = view.findViewById(R.id.txtMediaCode);
            TextView textView3 = (TextView) found;
            int mediaVis;
            try {
                // When the showMediaCode flag is off, the code text is not set and the view
                // collapses.
                if (AppFlags.showMediaCode) {
                    String mediaCode = subscription.getMediaCode();
                    textView3.setText(mediaCode);
                    mediaVis = View.VISIBLE;
                }else{
                    mediaVis = View.GONE;
                }
                textView3.setVisibility(mediaVis);
            } catch (Exception ignored) {
            }

        // The checkbox mirrors the stored checked flag, which SelectionClickListener flips before
        // notifyDataSetChanged redraws the list.
        found = view.findViewById(R.id.chkSelected);
        CheckBox checkBox = (CheckBox) found;
            try {
                boolean checked = subscription.getChecked();
                checkBox.setChecked(checked);
            } catch (Exception ignored) {
            }

            // A subscription with a customer and a status up to maxStatus can be selected
            // (or is marked as already booked); otherwise it may offer activation or update.
            int status = subscription.getStatus();
            boolean withinMaxStatus = status <= AppFlags.maxStatus;
            // A customer is judged present by a non-empty customer name, while
            // SelectionClickListener groups rows by customer id.
            boolean hasCustomer = !subscription.getCustomerName().equals("");
            boolean selectable = hasCustomer && withinMaxStatus;

            // noStatus overrides the earlier checks: such a row is never selectable and is never
            // offered activate or update.
            boolean hasNoStatus = subscription.getStatus() == AppFlags.noStatus;
            if (hasNoStatus) {
                selectable = false;
            }

            boolean restricted = !selectable && (subscription.getStatus() < AppFlags.restrictedStatus
                    || subscription.getStatus() == AppFlags.expiredStatus);

            boolean showActivate = false;
            boolean showUpdate = false;
            // Activate or update is offered only to a row with a customer whose status lies above
            // maxStatus. Through restricted, that status must also be below restrictedStatus or
            // equal to expiredStatus, and here at most activatableStatus or equal to
            // expiredStatus. validOneDay then picks one: true gives activate, false gives update.
            if (restricted && (subscription.getStatus() <= AppFlags.activatableStatus
                    || subscription.getStatus() == AppFlags.expiredStatus)
                    && !hasNoStatus && hasCustomer && !withinMaxStatus) {
                if (!subscription.getValidOneDay()) {
                    showUpdate = true;
                } else {
                    showActivate = true;
                }
            }

            boolean canActivate = false;
            boolean canUpdate = false;
            boolean canSelect = false;
            boolean isAlreadyBooked = false;

            // At most one of the four flags ends up true: a selectable row is either already
            // booked or checkable, and a non-selectable row takes at most one of activate or
            // update.
            if (selectable) {
                boolean alreadyBooked = false;
                // A subscription counts as already booked when a booking kept by
                // AttractionFilterPredicate(2) lists its media code. It also counts when a session
                // subscription matched to that booking by MatchFilter(1, b) matches this
                // subscription under SubscriptionMatchPredicate. The scan stops at the first hit.
                List<Booking> bookings = AppSession.instance.getBookings();
                if (bookings != null && bookings.size() > 0) {
                    List<Booking> openBookings = (List) bookings.stream().filter(new AttractionFilterPredicate(2)).collect(Collectors.toList());
                    if (openBookings != null && openBookings.size() > 0) {
                        for (Booking b : openBookings) {
                            if (b.getMediaCodes().contains(subscription.getMediaCode())) {
                                alreadyBooked = true;
                                break;
                            }else{
                                List<Subscription> otherBookingSubscrs = AppSession.instance.getSubscriptions().stream().filter(new MatchFilter(1, b)).collect(Collectors.toList());
                                if (otherBookingSubscrs != null && otherBookingSubscrs.size() > 0) {
                                    Optional<Subscription> match = otherBookingSubscrs.stream().filter(new SubscriptionMatchPredicate(1, subscription)).findFirst();
                                    if (match.isPresent()) {
                                        alreadyBooked = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                if (alreadyBooked) {
                    isAlreadyBooked = true;
                } else {
                    canSelect = true;
                }
            } else {
                canActivate = showActivate;
                canUpdate = showUpdate;
            }

            View activateView = view.findViewById(R.id.btnActivate);
            View updateView = view.findViewById(R.id.btnUpdate);
            View ccv = view.findViewById(R.id.chkSelected);
            View queueView = view.findViewById(R.id.txtQueue);
            try {
                // All four controls are hidden first, so only the chosen one is visible whatever
                // the layout's defaults are.
                activateView.setVisibility(View.GONE);
                updateView.setVisibility(View.GONE);
                ccv.setVisibility(View.GONE);
                queueView.setVisibility(View.GONE);

                if (canActivate) {
                    activateView.setVisibility(View.VISIBLE);
                    // The listener acts only when the adapter's context is a BookingAddActivity.
                    activateView.setOnClickListener(new ActivateClickListener(this, subscription));
                }
                if (canUpdate) {
                    updateView.setVisibility(View.VISIBLE);
                    // UpdateClickListener gets only the adapter, since the update request carries
                    // just the customer code from the session token.
                    updateView.setOnClickListener(new UpdateClickListener(this));
                }
                if (canSelect) {
                    ccv.setVisibility(View.VISIBLE);
                    // The position tag is how SelectionClickListener finds this row's
                    // subscription.
                    ccv.setTag(position);
                    ccv.setOnClickListener(new SelectionClickListener(this));
                }
                if (isAlreadyBooked) {
                    queueView.setVisibility(View.VISIBLE);
                }
            } catch (Exception exception) {
            }
        }

        return view;
    }
}
