package app.compat;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * The app locales kept in a private file as {@code <locales application_locales="it-IT"/>}.
 */
public final class LocaleStorage {
    public static final String RECORD_FILE = "androidx.appcompat.app.AppCompatDelegate.application_locales_record_file";

    /** The stored language tags, or "" when none are stored or the record can't be read. */
    public static String readLocales(Context context) {
        try (FileInputStream in = context.openFileInput(RECORD_FILE)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG && "locales".equals(parser.getName())) {
                    String tags = parser.getAttributeValue(null, "application_locales");
                    return tags != null ? tags : "";
                }
            }
        } catch (IOException | XmlPullParserException e) {
            // no record, or a broken one: nothing is stored
        }
        return "";
    }
}
