/*
 * Looks up display text by group and key in a translation list cached on AppSession. When the
 * cache is empty or in another language, it is refilled from JSON stored in the "GARDALANDEXPRESS"
 * preferences. A blank session language is first read from the "CURRENT_LANGUAGE" preference.
 * Missing or empty text becomes a visible marker instead of an empty string.
 */
package app.booking;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jallazo.gardalandexpress.adapters.BookingFilterPredicate;
import com.jallazo.gardalandexpress.dto.translation.TranslationEntry;
import com.jallazo.gardalandexpress.dto.translation.TranslationsResponse;
import com.jallazo.gardalandexpress.models.LocalizedItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import core.AppFlags;
import core.AppSession;

public final class Translator {
    public final Context context;

    public Translator(Context context) {
        this.context = context;
    }

    public final String translate(String group, String key) {
        AppSession session = AppSession.instance;
        List<LocalizedItem> translations = session.translations;
        if (translations == null) {
            translations = new ArrayList();
        }
        // The cache is reloaded when it is empty or holds another language
        boolean cached = translations.size() > 0 && translations.get(0).language.equals(session.language);
        if (!cached) {
            if (session.language == null || session.language.equals("")) {
                String language = this.context.getSharedPreferences("GARDALANDEXPRESS", Context.MODE_PRIVATE).getString("CURRENT_LANGUAGE", "");
                session.language = language == null || language.length() <= 0 ? "" : language;
            }
            List<LocalizedItem> loaded = new ArrayList<>();
            String json = this.context.getSharedPreferences("GARDALANDEXPRESS", Context.MODE_PRIVATE).getString("TRANSLATIONS", "");
            // Absent or empty stored JSON leaves the list empty, so the next call reads the
            // preferences again.
            TranslationsResponse translationsResponse = json != null ? json.length() > 0 ? new Gson().fromJson(json, TranslationsResponse.class) : null : null;
            if (!(translationsResponse == null || translationsResponse.getData() == null)) {
                for (TranslationEntry entry : translationsResponse.getData().getEntries()) {
                    loaded.add(new LocalizedItem(entry.getLanguage(), entry.getGroup(), entry.getKey(), entry.getValue()));
                }
            }
            translations = (List) loaded.stream().filter(new BookingFilterPredicate(4)).collect(Collectors.toList());
            session.translations = translations;
        }
        // Only the first entry with the same group and key is used.
        Optional<LocalizedItem> match = translations.stream().filter(new TranslationKeyFilter(group, key)).findFirst();
        String text = "";
        if (match.isPresent()) {
            text = match.get().text;
        }
        if (!TextUtils.isEmpty(text)) {
            return text;
        }
        // Debug builds show which text is missing: language "it", group "api" and key "x" give
        // "_*_it_api_x_*_". Other builds show "***".
        if (AppFlags.debug) {
            StringBuilder sb = new StringBuilder("_*_");
            sb.append(session.language).append("_").append(group).append("_");
            return sb.append(key).append("_*_").toString();
        }
        return "***";
    }
}
