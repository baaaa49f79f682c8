/*
 * Shows the detail screen for one booking. The booking is found by the id passed in the starting
 * intent, and the screen draws its estimated call time, its status and its visitor list, then
 * keeps them current while the screen is in the foreground. Two refresh paths share the booking
 * field and refreshBookingView: a one-minute timer that onResume creates and onPause cancels, and
 * a local UPDATE_BOOKING broadcast whose receiver reloads the booking from shared preferences and
 * replaces the field. Timetable bookings take a separate branch in onCreate that shows a closed
 * message instead of the live status. Back and the toolbar home button both restart MainActivity
 * on its booking list tab.
 */
package com.jallazo.gardalandexpress.ui.booking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.booking.AppUtils;
import app.booking.BookingItemBinder;
import app.booking.BookingStore;
import app.booking.Translator;
import app.booking.listeners.BookingDetailClickListener;
import app.booking.listeners.ExtractorFunction;
import app.booking.listeners.FilterPredicate;
import core.AppFlags;
import core.AppSession;

import com.google.gson.Gson;
import com.jallazo.gardalandexpress.R;
import com.jallazo.gardalandexpress.adapters.BookingPersonAdapter;
import com.jallazo.gardalandexpress.models.Booking;
import com.jallazo.gardalandexpress.models.BookingList;
import com.jallazo.gardalandexpress.models.Subscription;
import com.jallazo.gardalandexpress.ui.MainActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.Timer;
import java.util.TimerTask;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class BookingDetailActivity extends AppCompatActivity {

    /**
     * List of the visitors on the booking, filled from the session subscriptions in onCreate.
     */
    public ListView peopleList;

    public ProgressBar loadingBar;

    /**
     * Booking on screen; set in onCreate from the intent id and replaced by bookingUpdateReceiver
     * on each update broadcast.
     */
    public Booking booking;

    /**
     * Recreated on every onResume and cancelled in onPause, because a cancelled Timer cannot
     * schedule new tasks.
     */
    public Timer refreshTimer;

    /**
     * Translated template for the estimated call time, filled once in onCreate and formatted with
     * one placeholder value on every redraw.
     */
    public String dateLabel = "";

    public String attractionClosedLabel = "";

    // OVERRIDE

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // set interface

        setContentView(R.layout.activity_booking_detail);

        // get page data

        Intent intent = getIntent();
        // Stays false when there is no intent, so the live branch below is taken.
        Boolean timeTable = false;

        if (intent != null) {

            // get booking and timetable

            int bookingId = intent.getIntExtra("booking01", 0);
            // The id defaults to 0 when the extra is absent; the booking found here is what every
            // later redraw uses until a broadcast replaces it.
            booking = BookingStore.findBookingById(bookingId);
            // True selects the timetable branch below; an absent extra means false.
            timeTable = intent.getBooleanExtra("booking03", false);
        }

        // get interface references

        peopleList = (ListView) findViewById(R.id.lvUser);
        loadingBar = (ProgressBar) findViewById(R.id.loading);
        TextView txtTitlePeople = (TextView) findViewById(R.id.txtTitlePeople);
        Button btnExit = (Button) findViewById(R.id.btnExit);

        Translator translator = new Translator(this);

        // Each translated label sits in its own try, so a failing key leaves that view with its
        // layout text and setup goes on.
        try {
            txtTitlePeople.setText(translator.translate("waitingtimes", "lblPeopleQueue"));
        } catch (Exception e) {
        }

        try {
            btnExit.setText(translator.translate("waitingtimes", "btnGetOut"));
        } catch (Exception e) {
        }

        // Kept in fields because refreshBookingView formats dateLabel again on every timer tick
        // and broadcast.
        dateLabel = translator.translate("waitingtimes", "lblDate");
        attractionClosedLabel = translator.translate("waitingtimes", "lblAttractionClosed");

        // interface initialization

        if (timeTable) {

            // date and time refresh

            TextView txTime = (TextView) findViewById(R.id.txtDate);

            // Any formatting error is swallowed, leaving the date label as the layout has it.
            try {

                // estimated time to enter

                String date = AppUtils.formatDate(booking.getEstimatedCall());

                // update estimated time label

                txTime.setText(AppUtils.formatPlaceholders(this.dateLabel, new String[]{date}));

            } catch (Exception e) {
            }

            // display exit button

            Button buttonOut = (Button) findViewById(R.id.btnExit);

            try {
                buttonOut.setVisibility(View.VISIBLE);
            } catch (Exception e) {
            }

            // bind time estimation data

            BookingItemBinder bookingItemBinder = new BookingItemBinder(this, this.booking, false);
            // Calls bindEstimate on the root content view, whereas the live path in
            // refreshBookingView calls bind.
            bookingItemBinder.bindEstimate(this.getWindow().getDecorView().findViewById(android.R.id.content), this.booking);

            // hide description

            TextView txtDescription = (TextView) findViewById(R.id.txtContent);

            try {
                // For timetable bookings the description is hidden and the closed message is shown
                // in red in its place.
                txtDescription.setVisibility(View.GONE);
            } catch (Exception e) {
            }

            // update closed sentence

            TextView txt = (TextView) findViewById(R.id.txtContentMain);

            try {
                txt.setText(this.attractionClosedLabel);
                txt.setTextColor(getColor(R.color.gardaland_red));
            } catch (Exception e) {
            }

        } else {

            // Non-timetable bookings get their first draw here; the timer started in onResume then
            // redraws at once and every minute after.
            refreshBookingView(booking);
        }

        // associate events

        Button buttonOut = (Button) findViewById(R.id.btnExit);
        // The listener is given this activity.
        BookingDetailClickListener bookingDetailClickListener = new BookingDetailClickListener(this);
        buttonOut.setOnClickListener(bookingDetailClickListener);

        // associate toolbar

        Toolbar toolbar = (Toolbar) findViewById(R.id.myToolbar);
        // The toolbar becomes the action bar with its title hidden and the up arrow shown; the
        // arrow is handled in onOptionsItemSelected.
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {

            getSupportActionBar().setDisplayShowTitleEnabled(false);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // get subscriptions

        List<Subscription> subscriptionList = AppSession.instance.getSubscriptions();

        // Session subscriptions are filtered with FilterPredicate and sorted by the
        // ExtractorFunction key. The adapter is set only if something remains, so a null or empty
        // result leaves the list empty.
        if (subscriptionList != null && subscriptionList.size() > 0) {

            subscriptionList = (List) subscriptionList.stream().filter(new FilterPredicate(0, this)).sorted(Comparator.comparing(new ExtractorFunction(0))).collect(Collectors.toList());

            // if visitors present in the booking

            if (subscriptionList != null && subscriptionList.size() > 0) {

                // create adapter

                BookingPersonAdapter customAdapter = new BookingPersonAdapter(this, subscriptionList);
                peopleList.setAdapter(customAdapter);
            }
        }

        // inactivate wait cursor

        loadingBar.setVisibility(View.GONE);

        // on top

        loadingBar.bringToFront();

        // list height

        AppUtils.setListViewHeight(peopleList);
    }

    // EVENTS

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up arrow starts MainActivity with main01 set to booking_list; NEW_TASK with CLEAR_TASK
        // discards the current task, so this screen is not left under it. super is still called
        // with the item.
        if (id == android.R.id.home) {

            // go to main activity and tab

            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("main01", "booking_list");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Redraws the live state: estimated call time, last-update stamp, exit button and the binder
     * output. Called from onCreate, from the timer on the UI thread and from the broadcast
     * receiver. Status and the open flag come from the parameter while the binder reads the
     * booking field, and every caller in this class passes that field.
     */
    public final void refreshBookingView(Booking booking) {
        // get booking status

        Integer status = BookingStore.bookingStatus(booking);

        // prepare panel data

        Translator translator = new Translator(this);

        // last update label

        TextView text = (TextView) findViewById(R.id.txtLastUpdate);

        // last update time

        String statusTime = "";
        String statusTitle = translator.translate("waitingtimes", "lblLastUpdate");

        // The stamp is the device clock at redraw time, not a time from the booking: a tick at
        // 14:05:42 shows 14:05.
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        statusTime = sdf.format(cal.getTime());

        // open status

        boolean open = (status == AppFlags.BOOKING_STATUS_OPEN && !booking.isTimeTable());

        // date and time refresh

        TextView txTime = (TextView) findViewById(R.id.txtDate);

        try {

            // estimated time to enter

            String date = AppUtils.formatDate(booking.getEstimatedCall());

            // update estimated time label

            txTime.setText(AppUtils.formatPlaceholders(this.dateLabel, new String[]{date}));

        } catch (Exception e) {
        }

        try {
            // The placeholder in the translated lblLastUpdate text is filled with the HH:mm stamp.
            text.setText(AppUtils.formatPlaceholders(statusTitle, new String[]{statusTime}));
        } catch (Exception e) {
        }

        // time estimation exit refresh

        if (open) {

            // out button

            Button buttonOut = (Button) findViewById(R.id.btnExit);

            try {
                buttonOut.setVisibility(View.VISIBLE);

                // txtLastUpdate

                text.setVisibility(View.VISIBLE);

            } catch (Exception e) {
            }
        }

        // bind time estimation data

        BookingItemBinder bookingItemBinder = new BookingItemBinder(this, this.booking, false);
        bookingItemBinder.bind(this.getWindow().getDecorView().findViewById(android.R.id.content), this.booking);
    }

    // OVERRIDE

    @Override
    public final void onBackPressed() {

        // go to main activity and tab

        Intent intent = new Intent(this, MainActivity.class);
        // Back behaves like the up arrow: MainActivity opens on its booking list tab in a cleared
        // task, and super is not called.
        intent.putExtra("main01", "booking_list");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Unregistering and cancelling pair with onResume, so no refresh runs while the screen is
        // paused.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(bookingUpdateReceiver);
        refreshTimer.cancel();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // setup the refresh timer

        IntentFilter filter = new IntentFilter("UPDATE_BOOKING");
        LocalBroadcastManager.getInstance(this).registerReceiver(bookingUpdateReceiver, filter);

        refreshTimer = new Timer();

        // A delay of 0, then a period of 60000 ms, gives one redraw right on resume and one each
        // minute after. TimerTask runs on the timer's own thread, so the redraw is posted to the
        // UI thread, where views may be changed.
        refreshTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                Runnable refresher = new Runnable() {
                    @Override
                    public void run() {
                        refreshBookingView(booking);
                    }
                };
                runOnUiThread(refresher);
            }
        }, 0, 60000);

    }

    // RECEIVE LISTENER

    public final BroadcastReceiver bookingUpdateReceiver = new BroadcastReceiver() {
        // Handles UPDATE_BOOKING. It parses the BOOKING JSON stored in the GARDALANDEXPRESS
        // preferences into a BookingList, takes the first entry whose id equals the current
        // booking's, stores it in booking and redraws. Missing or empty JSON gives an empty list,
        // and no match sets booking to null before the redraw. Any exception ends the update
        // silently.
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // locate the booking

                Integer id = booking.getId();

                // parse data from shared preferences

                Collection<Booking> bookingList = new ArrayList<>();

                SharedPreferences sharedPref = getSharedPreferences("GARDALANDEXPRESS", MODE_PRIVATE);
                String json = sharedPref.getString("BOOKING", "");

                if (json != null && json.length() > 0) {

                    Gson gson = new Gson();
                    BookingList storedList = gson.fromJson(json, BookingList.class);

                    if (storedList != null) {
                        bookingList = storedList.bookings;
                    }
                }

                Integer search = id;

                // filter using the id

                Predicate<Booking> equalId = (item -> {
                    try {
                        // Ids are compared as Integer values with equals; an item whose id throws
                        // when read counts as no match.
                        if (Integer.valueOf(item.getId()).equals(search)) {
                            return true;
                        }
                    } catch (Exception e) {
                    }
                    return false;
                });

                Optional<Booking> optionalBooking = bookingList.stream().filter(equalId).findFirst();

                Booking deBooking = null;

                if (optionalBooking.isPresent()) {
                    deBooking = optionalBooking.get();
                }

                // repaint

                booking = deBooking;
                refreshBookingView(booking);

            } catch (Exception e) {
            }
        }
    };
}
