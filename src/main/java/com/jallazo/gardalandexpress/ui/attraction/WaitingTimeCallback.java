/*
 * Handles the waiting-time request started by AttractionListFragment. On a successful response it
 * updates each matching session attraction with its standard and express times, message, open
 * state and limit flag, and also collects one AccessEvent per entry. On 401 it shows a translated
 * token-expired dialog instead. Either way it then stores the collected events as JSON under
 * WAITINGTIME in shared preferences and calls the fragment's refreshAttractions. A network failure
 * only logs and refreshes, leaving the session and stored events as they were.
 */
package com.jallazo.gardalandexpress.ui.attraction;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.jallazo.gardalandexpress.dto.waitingtime.AttractionWaitingTime;
import com.jallazo.gardalandexpress.dto.waitingtime.WaitingTimeResponse;
import com.jallazo.gardalandexpress.models.AccessEvent;
import com.jallazo.gardalandexpress.models.AccessEventList;
import com.jallazo.gardalandexpress.models.Attraction;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import app.callbacks.AttractionIdPredicate;
import app.callbacks.AttractionUpdater;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import core.AppSession;
import app.booking.AppUtils;
import app.booking.CancelDialogListener;
import app.booking.Translator;

public final class WaitingTimeCallback implements Callback<WaitingTimeResponse> {
    private final AttractionListFragment fragment;

    public WaitingTimeCallback(AttractionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<WaitingTimeResponse> call, Response<WaitingTimeResponse> response) {
        ArrayList<AccessEvent> accessEvents = new ArrayList<>();

        if (response.isSuccessful()) {
            WaitingTimeResponse data = response.body();

            // A body that is missing, marked unsuccessful, or has no list changes nothing in the
            // session, but the events saved below are then empty.
            if (data != null && data.isSuccess() && data.getWaitingTimes() != null) {
                List<Attraction> attractions = AppSession.instance.getAttractions();

                for (AttractionWaitingTime wt : data.getWaitingTimes()) {
                    // The event is recorded before the attraction lookup, so entries with no
                    // matching attraction are still saved.
                    accessEvents.add(new AccessEvent(wt.getId(), wt.isOpen(), wt.getMessage(), wt.getStandardTime(), wt.getExpressTime()));
                    int attractionId = wt.getId();
                    boolean disabled = !wt.isOpen();
                    boolean limited = wt.isLimited();
                    String message = wt.getMessage();
                    int standardtime = wt.getStandardTime();
                    int expressTime = wt.getExpressTime();

                    try {

                        // If the session has no attraction list, this throws inside the try, so
                        // each entry is only logged and the loop goes on.
                        Optional<Attraction> attractionOptional = attractions.stream().filter(new AttractionIdPredicate(attractionId, 0)).findFirst();

                        attractionOptional.ifPresent(new AttractionUpdater(standardtime, expressTime, message, disabled, limited));
                    } catch (Exception e) {
                        AppUtils.logError("getWaitingTime", "onResponse: " + e.getMessage());
                    }
                }
                // Writes the same list object back, now holding the updated attractions, so
                // refreshAttractions picks up the new times.
                AppSession.instance.setAttractions(attractions);
            }

        } else if (response.code() == 401) {
            // Other failing status codes show nothing; they fall through to the save and the
            // refresh.
            Context context = fragment.getContext();

            try {
                Translator translator = new Translator(context);

                final String lblTitle = translator.translate("dialog", "lblTitleTokenExpired");
                final String lblContent = translator.translate("dialog", "lblContentTokenExpired");
                final String lblOk = translator.translate("dialog", "btnOk");

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);

                dialogBuilder.setTitle(lblTitle);
                dialogBuilder.setMessage(lblContent);
                dialogBuilder.setPositiveButton(lblOk, new CancelDialogListener());
                dialogBuilder.show();
            } catch (Exception ex) {
            }
        }

        try {
            AccessEventList list = new AccessEventList();
            // With no events, accessEvents keeps whatever the AccessEventList constructor set, so
            // any failure or empty response still overwrites WAITINGTIME.
            if (accessEvents.size() > 0) {
                list.accessEvents = accessEvents;
            }
            SharedPreferences.Editor edit = fragment.getContext().getSharedPreferences("GARDALANDEXPRESS", Context.MODE_PRIVATE).edit();
            String json = new Gson().toJson(list);
            edit.putString("WAITINGTIME", json);
            // commit writes synchronously before the list refresh below.
            edit.commit();
        } catch (Exception refex) {
        }

        fragment.refreshAttractions();
    }

    @Override
    public void onFailure(Call<WaitingTimeResponse> call, Throwable t) {
        AppUtils.logError("getWaitingTime", "onFailure: " + t);
        // The list is rebuilt from the session data alone, so the spinner is resolved even when
        // the request fails.
        fragment.refreshAttractions();
    }
}
