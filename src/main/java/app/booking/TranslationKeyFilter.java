/*
 * A stream predicate that keeps the LocalizedItem entries whose group and key both equal the given
 * ones; Translator uses it to pick a translation.
 */
package app.booking;

import com.jallazo.gardalandexpress.models.LocalizedItem;

import java.util.function.Predicate;

public final class TranslationKeyFilter implements Predicate {

    public final String group;
    public final String key;

    public TranslationKeyFilter(String group, String key) {
        this.group = group;
        this.key = key;
    }

    @Override
    public final boolean test(Object obj) {
        LocalizedItem item = (LocalizedItem) obj;
        return item.group.equals(this.group) && item.key.equals(this.key);
    }
}
