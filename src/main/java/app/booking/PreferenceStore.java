/*
 * A thin wrapper over the app's private GARDALANDEXPRESS shared preferences, storing objects as
 * Gson JSON strings under fixed keys such as BOOKING and CUSTOMERS. Every call opens the
 * preferences afresh and writes with commit, which blocks until the value is saved.
 */
package app.booking;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.jallazo.gardalandexpress.models.AttractionItem;
import com.jallazo.gardalandexpress.models.AttractionItemList;
import com.jallazo.gardalandexpress.models.Booking;
import com.jallazo.gardalandexpress.models.BookingList;
import com.jallazo.gardalandexpress.models.UserModel;

import java.util.ArrayList;
import java.util.List;

public final class PreferenceStore {
    public final Context context;

    public PreferenceStore(Context context) {
        this.context = context;
    }

    /**
     * When expired is true, LOGGED_USER is removed; otherwise TEMPORARY_USER is. Both cases also
     * drop stored subscriptions and bookings, while customers are kept.
     */
    public void clearSession(boolean expired) {
        String storageKey = expired ? "LOGGED_USER" : "TEMPORARY_USER";
        removeKey(storageKey);
        removeKey("SUBSCRIPTIONS");
        removeKey("BOOKING");
    }

    public void removeKey(String key) {
        SharedPreferences prefs = context.getSharedPreferences("GARDALANDEXPRESS", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.remove(key);
        edit.commit();
    }

    /**
     * Absent and empty values both come back as "", never null.
     */
    public String getString(final String key) {
        SharedPreferences prefs = context.getSharedPreferences("GARDALANDEXPRESS", Context.MODE_PRIVATE);

        String value = prefs.getString(key, "");
        if (null == value || value.length() <= 0) {
            value = "";
        }

        return value;
    }

    /**
     * Overwrites whatever the key held, and readers must parse with the same class that was
     * written.
     */
    public void putObject(Object obj, String key) {
        SharedPreferences prefs = context.getSharedPreferences("GARDALANDEXPRESS", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        Gson s = new Gson();
        String stringValue = s.toJson(obj);
        edit.putString(key, stringValue);
        edit.commit();
    }

    /**
     * Always parses as UserModel whatever the key, and returns null when nothing is stored.
     */
    public UserModel getStoredObject(final String key) {
        SharedPreferences prefs = context.getSharedPreferences("GARDALANDEXPRESS", Context.MODE_PRIVATE);

        String storedValue = prefs.getString(key, "");
        UserModel storedUser = null;

        if (null != storedValue && storedValue.length() > 0) {
            storedUser = new Gson().fromJson(storedValue, UserModel.class);
        }

        return storedUser;
    }

    /**
     * Returns a fresh empty list when nothing is stored; callers such as CancelBookingCallback
     * append to the result and must write it back with putObject for the change to persist.
     */
    public List<Booking> getBookings() {
        List<Booking> los = new ArrayList<>();

        SharedPreferences sharedPreferences = context.getSharedPreferences("GARDALANDEXPRESS", Context.MODE_PRIVATE);
        String bookingsStr = sharedPreferences.getString("BOOKING", "");

        if (bookingsStr != null && bookingsStr.length() > 0) {
            BookingList bookingList = new Gson().fromJson(bookingsStr, BookingList.class);
            if(bookingList != null){
                los = bookingList.bookings;
            }
        }

        return los;
    }

    /**
     * Unlike getBookings, this swallows any parse failure and yields an empty list, so unreadable
     * CUSTOMERS data reads as no customers.
     */
    public List<AttractionItem> getCustomers(){
        List<AttractionItem> customersList = new ArrayList<>();
        try {
            SharedPreferences prefs = context.getSharedPreferences("GARDALANDEXPRESS", Context.MODE_PRIVATE);
            String customersStr = prefs.getString("CUSTOMERS", "");

            if (customersStr != null && customersStr.length() > 0) {
                Gson s = new Gson();

                AttractionItemList customers = s.fromJson(customersStr, AttractionItemList.class);

                if(customers != null) {
                    customersList = customers.attractionItems;
                }
            }
        } catch (Exception e) {

        }
        return customersList;
    }
}
