/*
 * Caches the translations response: on success the whole body is stored as JSON under TRANSLATIONS
 * and its version under VERSION_TRANSLATIONS in the app's private preferences. Nothing is parsed
 * here or kept in the session, and a failed call is only logged.
 */
package app.callbacks;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.jallazo.gardalandexpress.dto.translation.TranslationsResponse;

import app.booking.AppUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TranslationsCallback implements Callback<TranslationsResponse> {
    public final Context context;

    public TranslationsCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(Call<TranslationsResponse> call, Response<TranslationsResponse> response) {
        TranslationsResponse translationData = null;
        // Short-circuiting reads body() only after a 2xx reply; null data counts as failure and
        // keeps the previous cached copy.
        boolean success = response.isSuccessful() && response.body().isSuccess()
                && response.body().getData() != null;
        if (success) {
            translationData = response.body();
        }

        if (success) {
            String fullJson = new Gson().toJson(translationData);
            SharedPreferences.Editor editor = context.getSharedPreferences("GARDALANDEXPRESS", Context.MODE_PRIVATE).edit();
            editor.putString("TRANSLATIONS", fullJson);
            editor.commit();

            // The two values are committed separately, and each commit is written synchronously
            // before the next step.
            String version = translationData.getData().getVersion();
            SharedPreferences.Editor editorVersion = context.getSharedPreferences("GARDALANDEXPRESS", Context.MODE_PRIVATE).edit();
            editorVersion.putString("VERSION_TRANSLATIONS", version);
            editorVersion.commit();
        }
    }

    @Override
    public void onFailure(Call<TranslationsResponse> call, Throwable t) {
        AppUtils.logError("getTranslations", "onFailure: " + t);
    }
}
