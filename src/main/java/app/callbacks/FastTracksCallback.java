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
import pe.a0_2;

/**
 * Converts the response to FastTrack models first. It caches only that converted list, wrapped in
 * FastTrackList, rather than the raw response.
 */
public final class FastTracksCallback implements pe.d<FastTracksResponse> {
    public final Context context;

    public FastTracksCallback(Context context) {
        this.context = context;
    }

    @Override
    public void f(a0_2 response) {
        FastTracksResponse fastTrackData = null;
        ArrayList<FastTrack> fastTracks = new ArrayList<>();
        boolean success = response.b() && ((FastTracksResponse) response.b).isSuccess()
                && ((FastTracksResponse) response.b).getData() != null;
        if (success) {
            fastTrackData = (FastTracksResponse) response.b;
            // The response must carry a non-null fast-track list, or this loop throws.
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
            FastTrackList fastTrackList = new FastTrackList();
            fastTrackList.fastTracks = fastTracks;
            // The stored JSON has the FastTrackList shape, so readers of "FASTTRACKS" must parse
            // that shape, not the response shape.
            String fullJson = new Gson().toJson(fastTrackList);
            SharedPreferences.Editor editor = context.getSharedPreferences("GARDALANDEXPRESS", 0).edit();
            editor.putString("FASTTRACKS", fullJson);
            editor.commit();

            String version = fastTrackData.getData().getVersion();
            SharedPreferences.Editor editorVersion = context.getSharedPreferences("GARDALANDEXPRESS", 0).edit();
            editorVersion.putString("VERSION_FASTTRACKS", version);
            editorVersion.commit();

            // The session holds the same list instance that was serialised above.
            AppSession.instance.fastTracks = fastTracks;
        }
    }

    @Override
    public void g(Throwable t) {
        AppUtils.logError("getFastTracks", "onFailure: " + t);
    }
}
