/*
 * Shows the bookings held in AppSession.instance as two lists. Active bookings pass
 * AttractionFilterPredicate(2) and are sorted by BookingOrderComparator(1). Previous bookings pass
 * MultiTypeFilterPredicate(3) and are sorted by id, highest first. onCreateView binds the views,
 * sets translated labels and calls refreshBookings. refreshBookings rebuilds both adapters, sizes
 * each ListView to its full height and switches between the empty-state box and the list box.
 * While the fragment is resumed, an "UPDATE_BOOKING" local broadcast triggers a full refresh. A
 * timer also redraws the active rows every minute. onPause unregisters the receiver and stops the
 * timer.
 */
package app.booking.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.booking.Translator;

import com.jallazo.gardalandexpress.R;
import com.jallazo.gardalandexpress.adapters.AttractionFilterPredicate;
import com.jallazo.gardalandexpress.adapters.BookingAdapter;
import com.jallazo.gardalandexpress.adapters.MultiTypeFilterPredicate;
import com.jallazo.gardalandexpress.models.Booking;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.stream.Collectors;

import core.AppSession;
import sorting.BookingOrderComparator;

/**
 * Il fragment che mostra i booking attivi e quelli precedenti.
 */
public class BookingsFragment extends Fragment {
    public static final int NO_VALUE = 0;

    /**
     * Holds only the active list's adapter. The timer and the broadcast receiver call
     * notifyDataSetChanged on this one, not on the previous list's adapter.
     */
    public BookingAdapter adapter;

    public View rootView;
    public LinearLayout missingBox;
    public LinearLayout availableBox;

    public ListView activeList;
    public ListView previousList;
    public LinearLayout activeContainer;
    public LinearLayout previousContainer;

    /**
     * Created in onResume and cancelled in onPause. A cancelled java.util.Timer cannot schedule
     * again, so each resume needs a new one.
     */
    public Timer refreshTimer;

    public ProgressBar loadingBar;

    public BookingsFragment() {
    }

    public final void refreshBookings() {
        // Every step sits inside one catch-all. A failure before the last line, for example views
        // not yet bound, leaves the loading bar visible.
        try {
            AppSession appSession = AppSession.instance;

            List<Booking> updatedBookings = appSession.getBookings();

            // With no bookings, both list containers keep their current visibility. Only the
            // missing and available boxes further down change.
            if (updatedBookings != null && updatedBookings.size() > 0) {
                List<Booking> filteredActiveBookings = (List) updatedBookings.stream()
                        .filter(new AttractionFilterPredicate(2))
                        .sorted(new BookingOrderComparator(1))
                        .collect(Collectors.toList());
                if (filteredActiveBookings != null && filteredActiveBookings.size() > 0) {
                    try {
                        activeContainer.setVisibility(View.VISIBLE);
                    } catch (Exception ignored) {
                    }
                    adapter = new BookingAdapter(getActivity(), filteredActiveBookings);
                    activeList.setAdapter(adapter);

                    // Expand the list to show every row without scrolling
                    View item = activeList.getAdapter().getView(0, null, activeList);
                    item.measure(0, 0);
                    int lineItem = item.getMeasuredHeight();
                    ViewGroup.LayoutParams parms = activeList.getLayoutParams();
                    parms.height = (lineItem + activeList.getDividerHeight()) * filteredActiveBookings.size();
                    activeList.setLayoutParams(parms);

                } else {
                    try {
                        activeContainer.setVisibility(View.GONE);
                    } catch (Exception ignored) {
                    }
                }

                // Filtering and sorting run on the same session list as the active pass,
                // independently, so a booking may appear in both lists or in neither, depending on
                // the two predicates.
                List<Booking> filteredPreviousBookings = (List) updatedBookings.stream()
                        .filter(new MultiTypeFilterPredicate(3))
                        .sorted(new BookingIdDescendingComparator())
                        .collect(Collectors.toList());
                if (filteredPreviousBookings != null && filteredPreviousBookings.size() > 0) {
                    try {
                        previousContainer.setVisibility(View.VISIBLE);
                    } catch (Exception ignored) {
                    }

                    BookingAdapter adapterPrevious = new BookingAdapter(getContext(), filteredPreviousBookings);
                    previousList.setAdapter(adapterPrevious);

                    View item = previousList.getAdapter().getView(0, null, previousList);
                    item.measure(0, 0);
                    int lineItem = item.getMeasuredHeight();
                    ViewGroup.LayoutParams parms = previousList.getLayoutParams();
                    parms.height = (lineItem + previousList.getDividerHeight()) * filteredPreviousBookings.size();
                    previousList.setLayoutParams(parms);
                } else {
                    try {
                        previousContainer.setVisibility(View.GONE);
                    } catch (Exception ignored) {
                    }
                }
            }

            // The available box shows whenever the session has any booking, even if both filtered
            // lists came out empty.
            List<Booking> bookings = appSession.getBookings();
            if (bookings != null && bookings.size() > 0) {
                try {
                    missingBox.setVisibility(View.GONE);
                    availableBox.setVisibility(View.VISIBLE);
                } catch (Exception ignored) {}
            } else {
                try {
                    missingBox.setVisibility(View.VISIBLE);
                    availableBox.setVisibility(View.GONE);
                } catch (Exception ignored) {
                }
            }

            loadingBar.setVisibility(View.GONE);
        } catch (Exception ignored) {}
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_booking, container,
                false);

        missingBox = rootView.findViewById(R.id.llBookingsMissing);
        availableBox = rootView.findViewById(R.id.llBookingsAvailable);
        // Hidden at first so the empty-state box does not flash before refreshBookings decides
        // which box to show.
        missingBox.setVisibility(View.GONE);

        activeList = rootView.findViewById(R.id.lvActiveBooking);
        previousList = rootView.findViewById(R.id.lvPreviousBooking);
        activeContainer = rootView.findViewById(R.id.llActive);
        previousContainer = rootView.findViewById(R.id.llPrevious);

        loadingBar = rootView.findViewById(R.id.loading);
        // Raised above the lists so the spinner draws over them until refreshBookings hides it.
        loadingBar.bringToFront();
        loadingBar.setVisibility(View.VISIBLE);

        //Get translations
        View l = rootView;
        Translator translator = new Translator(getContext());

        List<Booking> bookings = AppSession.instance.getBookings();
        // The branch uses the bookings present at creation time. refreshBookings switches boxes
        // later but does not set these labels again, so labels in a box that was hidden at
        // creation stay as the layout defines them.
        if (bookings != null && bookings.size() > 0) {
            TextView txtTitle = (TextView) l.findViewById(R.id.txtTitleActive);
            TextView txtContent = (TextView) l.findViewById(R.id.txtTitlePrevious);
            try {
                txtTitle.setText(translator.translate("waitingtimes", "lblYourQueues"));
            } catch (Exception ignored) {}
            try {
                txtContent.setText(translator.translate("waitingtimes", "lblPreviousQueues"));
            } catch (Exception ignored) {}
        } else {
            TextView txtTitle = (TextView) l.findViewById(R.id.txtTitle);
            TextView txtSubtitle = (TextView) l.findViewById(R.id.txtSubtitle);
            TextView txtContent = (TextView) l.findViewById(R.id.txtContent);
            Button btn = (Button) l.findViewById(R.id.btnWaitingTimes);
            try {
                txtTitle.setText(translator.translate("waitingtimes", "lblYourQueues"));
            } catch (Exception ignored) {
            }
            try {
                txtSubtitle.setText(translator.translate("waitingtimes", "lblNotYet"));
            } catch (Exception ignored) {
            }
            try {
                txtContent.setText(translator.translate("waitingtimes", "lblExpl"));
            } catch (Exception ignored) {
            }
            try {
                btn.setText(translator.translate("waitingtimes", "btnDiscover"));
            } catch (Exception ignored) {}
        }

        // Must follow the findViewById calls above, because refreshBookings reads those fields.
        refreshBookings();
        Button goWaitingTimes = (Button) rootView.findViewById(R.id.btnWaitingTimes);
        // This is the empty-state button whose text was set above. Its click is handed to
        // OpenAttractionListListener with this fragment.
        goWaitingTimes.setOnClickListener(new OpenAttractionListListener(this));

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(updateReceiver);
        // onResume always runs before onPause, so refreshTimer is set by this point.
        refreshTimer.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter("UPDATE_BOOKING");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(updateReceiver, filter);

        refreshTimer = new Timer();
        TimerTask refreshTimerTask = new TimerTask() {
            @Override
            public void run() {
                if (adapter != null) {
                    // TimerTask runs on the Timer's own background thread, and adapter updates
                    // must happen on the UI thread, so the call is posted to the main looper.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        };
        // First run is immediate (delay 0), then every 60 * 1000 ms = 60 s. The rows are rebound
        // without filtering again.
        refreshTimer.scheduleAtFixedRate(refreshTimerTask, 0L, 60 * 1000L);

    }

    /**
     * LocalBroadcastManager delivers on the main thread, so this can touch views directly.
     * refreshBookings replaces adapter first, so the notify that follows goes to the new instance.
     */
    public final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshBookings();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    };
}
