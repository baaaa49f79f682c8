/*
 * Caches the badges response: on success the whole response goes to the private preferences as
 * JSON under BADGES and its version under VERSION_BADGES. Nothing is parsed back or kept in the
 * session, and failures are only logged.
 */
package app.callbacks;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.jallazo.gardalandexpress.dto.badge.BadgesResponse;

import app.booking.AppUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class BadgesCallback implements Callback<BadgesResponse> {
    public final Context context;

    public BadgesCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(Call<BadgesResponse> call, Response<BadgesResponse> response) {
        BadgesResponse badgeData = null;
        // The checks short-circuit, so body() is read only after a 2xx reply, and a body with null
        // data counts as failure and leaves the stored copy as it was.
        boolean success = response.isSuccessful() && response.body().isSuccess()
                && response.body().getData() != null;
        if (success) {
            badgeData = response.body();
        }

        if (success) {
            String fullJson = new Gson().toJson(badgeData);
            SharedPreferences.Editor editor = context.getSharedPreferences("GARDALANDEXPRESS", Context.MODE_PRIVATE).edit();
            editor.putString("BADGES", fullJson);
            editor.commit();

            String version = badgeData.getData().getVersion();
            SharedPreferences.Editor editorVersion = context.getSharedPreferences("GARDALANDEXPRESS", Context.MODE_PRIVATE).edit();
            editorVersion.putString("VERSION_BADGES", version);
            editorVersion.commit();
        }
    }

    @Override
    public void onFailure(Call<BadgesResponse> call, Throwable t) {
        AppUtils.logError("getBadges", "onFailure: " + t);
    }
}
