/*
 * Turns the fast-track response into FastTrack models, then stores that model list, not the raw
 * response, as JSON under FASTTRACKS, stores the response version under VERSION_FASTTRACKS and
 * puts the same list into the session. On an unsuccessful reply or a failed call nothing is stored
 * or replaced; the failure path only logs.
 */
package app.callbacks;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.jallazo.gardalandexpress.dto.fasttrack.FastTrackDto;
import com.jallazo.gardalandexpress.dto.fasttrack.FastTracksResponse;
import com.jallazo.gardalandexpress.models.FastTrack;
import com.jallazo.gardalandexpress.models.FastTrackList;

import java.util.ArrayList;

import app.booking.AppUtils;
import core.AppSession;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class FastTracksCallback implements Callback<FastTracksResponse> {
    public final Context context;

    public FastTracksCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(Call<FastTracksResponse> call, Response<FastTracksResponse> response) {
        FastTracksResponse fastTrackData = null;
        ArrayList<FastTrack> fastTracks = new ArrayList<>();
        boolean success = response.isSuccessful() && response.body().isSuccess()
                && response.body().getData() != null;
        if (success) {
            fastTrackData = response.body();
            // Only data is null-checked above, so the fast-track list inside it must be non-null
            // here; each DTO maps one-to-one, in response order, to a FastTrack.
            for (FastTrackDto dto : fastTrackData.getData().getFastTracks()) {
                FastTrack fastTrack = new FastTrack(
                        dto.getId(),
                        dto.isEnabled(),
                        dto.getName(),
                        dto.getDescription(),
                        dto.getImage()
                );
                fastTracks.add(fastTrack);
            }
        }

        if (success) {
            // Wrapping the list in FastTrackList makes the stored JSON an object holding the list
            // rather than a bare array.
            FastTrackList fastTrackList = new FastTrackList();
            fastTrackList.fastTracks = fastTracks;
            String fullJson = new Gson().toJson(fastTrackList);
            SharedPreferences.Editor editor = context.getSharedPreferences("GARDALANDEXPRESS", Context.MODE_PRIVATE).edit();
            editor.putString("FASTTRACKS", fullJson);
            editor.commit();

            String version = fastTrackData.getData().getVersion();
            SharedPreferences.Editor editorVersion = context.getSharedPreferences("GARDALANDEXPRESS", Context.MODE_PRIVATE).edit();
            editorVersion.putString("VERSION_FASTTRACKS", version);
            editorVersion.commit();

            // The session receives the same list instance that was serialized.
            AppSession.instance.fastTracks = fastTracks;
        }
    }

    @Override
    public void onFailure(Call<FastTracksResponse> call, Throwable t) {
        AppUtils.logError("getFastTracks", "onFailure: " + t);
    }
}
