/*
 * Applies a waiting-time response in two ways. Each entry becomes an AccessEvent in a list cached
 * as JSON under WAITINGTIME, and its open state, limit flag, message and times are copied onto the
 * matching attraction in the session list. The cache is rewritten on every reply, so an
 * unsuccessful reply stores an AccessEventList with no events set; a failed call stores an empty
 * JSON array instead.
 */
package app.callbacks;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.jallazo.gardalandexpress.dto.waitingtime.AttractionWaitingTime;
import com.jallazo.gardalandexpress.dto.waitingtime.WaitingTimeResponse;
import com.jallazo.gardalandexpress.models.AccessEvent;
import com.jallazo.gardalandexpress.models.Attraction;
import com.jallazo.gardalandexpress.models.AccessEventList;

import java.util.ArrayList;
import java.util.List;

import app.booking.AppUtils;
import core.AppSession;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class WaitingTimeCallback implements Callback<WaitingTimeResponse> {
    public final Context context;

    public WaitingTimeCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(Call<WaitingTimeResponse> call, Response<WaitingTimeResponse> response) {
        WaitingTimeResponse waitingTimeData = null;
        ArrayList<AccessEvent> accessEvents = new ArrayList<>();
        boolean success = response.isSuccessful() && response.body().isSuccess()
                && response.body().getWaitingTimes() != null;
        if (success) {
            waitingTimeData = response.body();
            if (waitingTimeData != null && waitingTimeData.getWaitingTimes() != null) {
                // Session attractions are changed in place through the updater, and the same list
                // is set back afterwards.
                List<Attraction> attractions = AppSession.instance.getAttractions();
                for (AttractionWaitingTime attractionWaitingTime : waitingTimeData.getWaitingTimes()) {
                    AccessEvent event = new AccessEvent(
                            attractionWaitingTime.getId(),
                            attractionWaitingTime.isOpen(),
                            attractionWaitingTime.getMessage(),
                            attractionWaitingTime.getStandardTime(),
                            attractionWaitingTime.getExpressTime()
                    );
                    accessEvents.add(event);

                    int id = attractionWaitingTime.getId();
                    // The response reports open while the model stores closed, so the flag is
                    // inverted.
                    boolean closed = !attractionWaitingTime.isOpen();
                    boolean limited = attractionWaitingTime.isLimited();
                    String myMessage = attractionWaitingTime.getMessage();
                    int standardTime = attractionWaitingTime.getStandardTime();
                    int expressTime = attractionWaitingTime.getExpressTime();
                    // An unknown attraction id leaves nothing changed; any exception, including
                    // one from a null session list, is logged and the loop goes on with the next
                    // entry.
                    try {
                        attractions.stream().filter(new AttractionIdPredicate(id, 0)).findFirst()
                                .ifPresent(new AttractionUpdater(standardTime, expressTime, myMessage, closed, limited));
                    } catch (Exception ex) {
                        AppUtils.logError("getWaitingTime", "onResponse: "+ ex.getMessage());
                    }
                }
                AppSession.instance.setAttractions(attractions);
            }
        }

        AccessEventList accessEventList = new AccessEventList();
        // With no events the list field keeps its AccessEventList default.
        if (accessEvents.size() > 0) {
            accessEventList.accessEvents = accessEvents;
        }
        String fullJson = new Gson().toJson(accessEventList);
        SharedPreferences.Editor editor = context.getSharedPreferences("GARDALANDEXPRESS", Context.MODE_PRIVATE).edit();
        editor.putString("WAITINGTIME", fullJson);
        editor.commit();
    }

    @Override
    public void onFailure(Call<WaitingTimeResponse> call, Throwable t) {
        AppUtils.logError("getWaitingTime", "onFailure: " + t);
        ArrayList<AccessEvent> accessEvents = new ArrayList<>();
        // The plain empty ArrayList is serialized here, giving a JSON array rather than an
        // AccessEventList object, so readers of WAITINGTIME see two shapes.
        String fullJson = new Gson().toJson(accessEvents);
        SharedPreferences.Editor editor = context.getSharedPreferences("GARDALANDEXPRESS", Context.MODE_PRIVATE).edit();
        editor.putString("WAITINGTIME", fullJson);
        editor.commit();
    }
}
