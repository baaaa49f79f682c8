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

    public Translator(Context context2) {
        this.context = context2;
    }

    public final String translate(String str, String str2) {
        AppSession session = AppSession.instance;
        List translations = session.translations;
        if (translations == null) {
            translations = new ArrayList();
        }
        // The cache is reloaded when it is empty or holds another language
        boolean z = translations.size() > 0 && ((LocalizedItem) translations.get(0)).language.equals(session.language);
        if (!z) {
            if (session.language == null || session.language.equals("")) {
                String string = this.context.getSharedPreferences("GARDALANDEXPRESS", Context.MODE_PRIVATE).getString("CURRENT_LANGUAGE", "");
                session.language = string == null || string.length() <= 0 ? "" : string;
            }
            ArrayList arrayList = new ArrayList();
            String string = this.context.getSharedPreferences("GARDALANDEXPRESS", Context.MODE_PRIVATE).getString("TRANSLATIONS", "");
            TranslationsResponse translationsResponse = string != null ? string.length() > 0 ? (TranslationsResponse) new Gson().fromJson(string, TranslationsResponse.class) : null : null;
            if (!(translationsResponse == null || translationsResponse.getData() == null)) {
                for (TranslationEntry next : translationsResponse.getData().getEntries()) {
                    arrayList.add(new LocalizedItem(next.getLanguage(), next.getGroup(), next.getKey(), next.getValue()));
                }
            }
            translations = (List) arrayList.stream().filter(new BookingFilterPredicate(4)).collect(Collectors.toList());
            session.translations = translations;
        }
        Optional findFirst = translations.stream().filter(new TranslationKeyFilter(str, str2)).findFirst();
        String str3 = "";
        if (findFirst.isPresent()) {
            str3 = ((LocalizedItem) findFirst.get()).text;
        }
        if (!TextUtils.isEmpty(str3)) {
            return str3;
        }
        if (AppFlags.debug) {
            StringBuilder sb = new StringBuilder("_*_");
            sb.append(session.language).append("_").append(str).append("_");
            return sb.append(str2).append("_*_").toString();
        }
        return "***";
    }
}
