package com.jallazo.gardalandexpress.ui;

import app.booking.AppUtils;
import app.booking.BookingMapper;
import app.booking.PreferenceStore;
import app.booking.Translator;
import app.booking.listeners.BookingsFragment;
import app.callbacks.AttractionUpdater;
import app.callbacks.IdMatchPredicate;
import network.ServiceFactory;
import app.service.ActivityState;
import core.AppSession;
import app.ticket.TicketHomeFragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.auth0.android.jwt.Claim;
import com.auth0.android.jwt.JWT;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.jallazo.gardalandexpress.R;
import com.jallazo.gardalandexpress.api.BookingService;
import com.jallazo.gardalandexpress.api.RideService;
import com.jallazo.gardalandexpress.api.TokenService;
import com.jallazo.gardalandexpress.api.WaitingTimeService;
import com.jallazo.gardalandexpress.dto.booking.BookingDto;
import com.jallazo.gardalandexpress.dto.booking.BookingListResponse;
import com.jallazo.gardalandexpress.dto.ride.AttractionsResponse;
import com.jallazo.gardalandexpress.dto.token.LoginRequest;
import com.jallazo.gardalandexpress.dto.waitingtime.AttractionWaitingTime;
import com.jallazo.gardalandexpress.dto.waitingtime.WaitingTimeResponse;
import com.jallazo.gardalandexpress.models.AccessEvent;
import com.jallazo.gardalandexpress.models.AccessEventList;
import com.jallazo.gardalandexpress.models.Attraction;
import com.jallazo.gardalandexpress.models.Booking;
import com.jallazo.gardalandexpress.models.BookingList;
import com.jallazo.gardalandexpress.models.UserModel;
import com.jallazo.gardalandexpress.ui.attraction.AttractionListFragment;
import com.jallazo.gardalandexpress.ui.booking.BookingDetailActivity;
import com.jallazo.gardalandexpress.ui.ticket.TicketListActivity;

import app.compat.BaseActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen with bottom navigation. Tab content lives in fragment_container, and data is
 * refreshed on every resume.
 */
public class TabBarActivity extends BaseActivity implements BottomNavigationView.b_2 {

    public BottomNavigationView navigationView;

    /**
     * replace() drops whatever fragment is in the container. commit() is asynchronous and throws
     * if the activity state has already been saved.
     */
    public final void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = this.getSupportFragmentManager();

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.replace(R.id.fragment_container, fragment);

        fragmentTransaction.commit();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        FragmentManager fragmentManager = this.getSupportFragmentManager();

        // Forward the result to every attached fragment
        for (Fragment fragment : fragmentManager.getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onCreate(Bundle b) {
        super.onCreate(b);

        // The window feature must be requested before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        this.setContentView(R.layout.activity_tab_bar);

        Intent intent = getIntent();

        // "main01" chooses the start destination. "main02" is the booking id, used only for
        // booking_detail.
        String main01 = "";
        String main02 = "";

        if (intent != null) {
            main01 = this.getIntent().getStringExtra("main01");
            main01 = AppUtils.trimSafe(main01);

            main02 = this.getIntent().getStringExtra("main02");
            main02 = AppUtils.trimSafe(main02);
        }

        navigationView = findViewById(R.id.nav_view);
        navigationView.setOnNavigationItemSelectedListener(this);
        navigationView.setItemIconTintList(null);

        // Set tab titles
        BottomNavigationView navView = findViewById(R.id.nav_view);
        MenuItem ticketHomeTab = navView.getMenu().findItem(R.id.navigateToTicketHome);
        MenuItem attractionListTab = navView.getMenu().findItem(R.id.navigateToAttractionList);

        MenuItem bookingTab = navView.getMenu().findItem(R.id.navigateToBooking);
        MenuItem profileTab = navView.getMenu().findItem(R.id.navigateToProfile);

        Translator tran = new Translator(this);

        try {
            ticketHomeTab.setTitle(tran.translate("menu", "lblTicket"));
        } catch (Exception ex) {
        }

        try {
            attractionListTab.setTitle(tran.translate("menu", "lblWaiting"));
        } catch (Exception ex) {
        }

        try {
            bookingTab.setTitle(tran.translate("menu", "lblQueue"));
        } catch (Exception ex) {
        }

        try {
            profileTab.setTitle(tran.translate("menu", "lblUser"));
        } catch (Exception ex) {
        }

        // Stays true when main01 is empty or unknown, or when an exception occurs before a branch
        // sets it. In each case the ticket home tab is shown.
        boolean firstFragment = true;

        try {
            if (!main01.isEmpty()) {
                if (main01.equals("booking_list")) {
                    navigationView.setSelectedItemId(R.id.navigateToBooking);

                    Fragment bookingsFragment = new BookingsFragment();

                    Bundle robj2 = new Bundle();

                    robj2.putString("param1", "");
                    robj2.putString("param2", "");

                    bookingsFragment.setArguments(robj2);

                    showFragment(bookingsFragment);

                    firstFragment = false;

                } else if (main01.equals("booking_detail")) {
                    Intent i = new Intent(TabBarActivity.this, BookingDetailActivity.class);
                    // parseInt throws on an empty or non-numeric main02. The catch below logs it,
                    // and the ticket home tab is shown instead.
                    i.putExtra("booking01", Integer.parseInt(main02));
                    i.putExtra("booking03", true);
                    startActivity(i);

                    // This branch and ticket_list open another activity and put no fragment into
                    // the container.
                    firstFragment = false;

                } else if (main01.equals("attraction_list")) {
                    navigationView.setSelectedItemId(R.id.navigateToAttractionList);

                    Fragment attractionListFragment = new AttractionListFragment();

                    Bundle attadrgs = new Bundle();

                    attadrgs.putString("param1", "");
                    attadrgs.putString("param2", "");

                    attractionListFragment.setArguments(attadrgs);

                    showFragment(attractionListFragment);

                    firstFragment = false;

                } else if (main01.equals("ticket_list")) {
                    Intent i = new Intent(TabBarActivity.this, TicketListActivity.class);
                    i.putExtra("ticket05", "");
                    startActivity(i);

                    firstFragment = false;

                } else {
                    firstFragment = true;
                }
            }
        } catch (Exception tabex) {
            AppUtils.logWarning("TabBarActivity", tabex.getMessage());
        }

        if (firstFragment) {
            navigationView.setSelectedItemId(R.id.navigateToTicketHome);

            Fragment ticketHomeFragment = new TicketHomeFragment();

            Bundle robj = new Bundle();

            robj.putString("param1", "");
            robj.putString("param2", "");

            ticketHomeFragment.setArguments(robj);

            showFragment(ticketHomeFragment);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        q1.a_2 lbm = q1.a_2.a(this);

        try {
            // Only a 401 reply is acted on here. Any other outcome, including a successful body or
            // a failure, is ignored.
            ServiceFactory.create(RideService.class).getAttractions()
                    .enqueue(new Callback<AttractionsResponse>() {
                        @Override
                        public final void onResponse(Call<AttractionsResponse> call, Response<AttractionsResponse> response) {
                            // Session expired: log in again with the stored user
                            if (response.code() == 401) {
                                UserModel user = AppSession.instance.user;

                                TabBarActivity p = TabBarActivity.this;

                                PreferenceStore store = new PreferenceStore(p);

                                // With no user in the session, the stored session is cleared and
                                // the login falls back to the stored TEMPORARY_USER.
                                if (user == null) {
                                    store.clearSession(true);
                                    user = store.getStoredObject("TEMPORARY_USER");
                                }

                                LoginRequest m = new LoginRequest();

                                m.setEmail(user.email);
                                m.setPassword(user.password);

                                m.setDeviceId(AppUtils.getAndroidId(p));

                                m.setFirebaseToken(store.getString("USER_FIREBASE_TOKEN"));

                                // The callback updates the tokens on this same user object.
                                ServiceFactory.create(TokenService.class).login(m)
                                        .enqueue(new TokenLoginCallback(p, user));
                            }
                        }

                        @Override
                        public final void onFailure(Call<AttractionsResponse> call, Throwable t) {
                        }
                    });
        } catch (Exception ex) {
        }

        String bodyCustomerId = "";

        try {
            try {
                // The customer id comes from the token's nameidentifier claim. If there is no
                // token, or it cannot be parsed, the id stays empty and bookings are not
                // requested.
                JWT jwt = new JWT(AppSession.instance.getToken());

                Claim claim = jwt.getClaim("http://schemas.xmlsoap.org/ws/2005/05/identity/claims/nameidentifier");
                bodyCustomerId = claim.asString();

            } catch (Exception rex) {
            }

            if (bodyCustomerId != null && !bodyCustomerId.isEmpty()) {
                ServiceFactory.create(BookingService.class).getBooking(bodyCustomerId)
                        .enqueue(new Callback<BookingListResponse>() {
                            @Override
                            public final void onResponse(Call<BookingListResponse> call, Response<BookingListResponse> response) {
                                ArrayList<Booking> bookings = new ArrayList<Booking>();

                                // On an HTTP error or isSuccess() false, the list stays empty.
                                // That empty list still replaces the session bookings and the
                                // stored "BOOKING" value.
                                if (response.isSuccessful()) {
                                    BookingListResponse m = (BookingListResponse) response.body();

                                    if (m.isSuccess()) {
                                        if (m.getBookings() != null) {
                                            if (m != null) {
                                                if (m.getBookings() != null) {
                                                    for (BookingDto r : m.getBookings()) {
                                                        bookings.add(BookingMapper.toBooking(r));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    int statusCode = response.code();
                                }

                                BookingList bookingList = new BookingList();

                                bookingList.bookings = bookings;

                                AppSession.instance.bookings = bookings;

                                try {
                                    Context ctx = TabBarActivity.this.getApplicationContext();
                                    SharedPreferences settings = ctx.getSharedPreferences("GARDALANDEXPRESS", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = settings.edit();

                                    Gson gson = new Gson();

                                    String bookingsString = gson.toJson(bookingList);

                                    editor.putString("BOOKING", bookingsString);

                                    editor.commit();

                                    // Sent only after commit() returns, so the new JSON is already
                                    // stored when receivers react.
                                    Intent bintent = new Intent("UPDATE_BOOKING");

                                    lbm.c(bintent);

                                } catch (Exception e) {

                                }
                            }

                            @Override
                            public final void onFailure(Call<BookingListResponse> call, Throwable t) {
                                AppUtils.logError("getBooking", "onFailure: " + t);
                            }
                        });
            }
        } catch (Exception otex) {
        }

        try {

            UserModel user = AppSession.instance.user;
            // Waiting times are requested only for a session user that has them enabled.
            if (user != null && user.waitingTimeEnabled) {
                ServiceFactory.create(WaitingTimeService.class).getWaitingTimes()
                        .enqueue(new Callback<WaitingTimeResponse>() {
                            @Override
                            public final void onResponse(Call<WaitingTimeResponse> call, Response<WaitingTimeResponse> response) {
                                ArrayList<AccessEvent> waitingTimeList = new ArrayList<AccessEvent>();

                                if (response.isSuccessful()) {
                                    WaitingTimeResponse times = (WaitingTimeResponse) response.body();

                                    if (times.isSuccess()) {
                                        if (times.getWaitingTimes() != null) {
                                            if (times != null) {
                                                if (times.getWaitingTimes() != null) {
                                                    List<Attraction> attractions;

                                                    attractions = AppSession.instance.getAttractions();

                                                    for (AttractionWaitingTime b : times.getWaitingTimes()) {
                                                        waitingTimeList.add(new AccessEvent(b.getId(), b.isOpen(),
                                                                b.getMessage(), b.getStandardTime(), b.getExpressTime()));

                                                        try {
                                                            // Applied to the first attraction whose id matches,
                                                            // if any. A failure for one entry is logged and the
                                                            // loop continues.
                                                            AttractionUpdater r = new AttractionUpdater(
                                                                    b.getStandardTime(), b.getExpressTime(), b.getMessage(), !b.isOpen(), b.isLimited());

                                                            attractions
                                                                    .stream()
                                                                    .filter(new IdMatchPredicate(b.getId(), 0))
                                                                    .findFirst()
                                                                    .ifPresent(r);

                                                        } catch (Exception wtex) {
                                                            AppUtils.logError("getWaitingTime", "onResponse: " + wtex.getMessage());
                                                        }
                                                    }

                                                    // The attraction list modified in place is written
                                                    // back to the session after all entries are
                                                    // processed.
                                                    AppSession.instance.setAttractions(attractions);
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    int statusCode = response.code();
                                }

                                try {
                                    AccessEventList waitingTimes = new AccessEventList();

                                    // With no entries, accessEvents keeps its AccessEventList
                                    // default, and that default is what gets stored.
                                    if (waitingTimeList.size() > 0)
                                        waitingTimes.accessEvents = waitingTimeList;

                                    Context ctx = TabBarActivity.this.getApplicationContext();
                                    SharedPreferences settings = ctx.getSharedPreferences("GARDALANDEXPRESS", MODE_PRIVATE);

                                    SharedPreferences.Editor editor = settings.edit();

                                    Gson gson = new Gson();

                                    String waitingTimesString = gson.toJson(waitingTimes);

                                    editor.putString("WAITINGTIME", waitingTimesString);

                                    editor.commit();

                                    Intent wtintent = new Intent("UPDATE_ATTRACTION_TIMES");

                                    lbm.c(wtintent);

                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public final void onFailure(Call<WaitingTimeResponse> call, Throwable t) {
                                AppUtils.logError("getWaitingTime", "onFailure: " + t);
                            }
                        });
            }
        } catch (Exception omex) {
        }

        try {
            // Started on every resume. Any failure to start the service is ignored.
            startService(new Intent(this, ActivityState.class));
        } catch (Exception excp) {
        }
    }

    /**
     * Menu indexes 0 to 3 are assumed to be ticket home, attraction list, booking and profile, in
     * that order.
     */
    public final void updateNavIcons(boolean ticketHome, boolean attractionList, boolean booking, boolean userProfile) {
        if (ticketHome) {
            navigationView.getMenu().getItem(0).setIcon(R.drawable.icon_nav_active_ticket);

        } else {
            navigationView.getMenu().getItem(0).setIcon(R.drawable.icon_nav_ticket);
        }

        if (attractionList) {
            navigationView.getMenu().getItem(1).setIcon(R.drawable.icon_nav_active_time);

        } else {
            navigationView.getMenu().getItem(1).setIcon(R.drawable.icon_nav_time);
        }

        if (booking) {
            navigationView.getMenu().getItem(2).setIcon(R.drawable.icon_nav_active_queue);

        } else {
            navigationView.getMenu().getItem(2).setIcon(R.drawable.icon_nav_queue);
        }

        if (userProfile) {
            navigationView.getMenu().getItem(3).setIcon(R.drawable.icon_nav_active_profile);

        } else {
            navigationView.getMenu().getItem(3).setIcon(R.drawable.icon_nav_profile);
        }
    }

    /**
     * The empty override ignores Back, so this screen cannot be left that way.
     */
    @Override
    public final void onBackPressed() {
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
