/*
 * Static helpers for the booking screens: text input filtering, SHA-256 hex hashing, alert
 * dialogs, access and time checks, crash-reporter key logging, saving the user, and a few
 * formatting and layout helpers. Most methods stand alone. isTransferTokenValid relies on
 * parsePipeParts and sha256, sha256 reports failures through logError, and joinTranslations goes
 * through Translator. saveUser writes to the same "GARDALANDEXPRESS" preferences file that
 * Translator reads, and both saveUser and canAccessLimited use the shared AppSession.instance.
 */
package app.booking;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;


import com.google.gson.Gson;
import com.jallazo.gardalandexpress.models.Attraction;
import com.jallazo.gardalandexpress.models.Subscription;
import com.jallazo.gardalandexpress.models.UserModel;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import app.booking.listeners.SubscriptionMatchPredicate;
import crash.CrashReporter;
import crash.CustomKeys;
import core.AppSession;
import util.StringUtils;

public final class AppUtils {

    /**
     * One shared instance can be attached to any number of fields, because the filter keeps no
     * state.
     */
    public static final SurrogateCharFilter surrogateCharFilter = new SurrogateCharFilter();

    // Rejects input containing surrogate characters (such as emoji)
    public static class SurrogateCharFilter implements InputFilter {
        SurrogateCharFilter() {
        }

        /**
         * Returning "" replaces the whole inserted text with nothing, so a single surrogate
         * character rejects an entire paste. Returning null tells Android to keep the input as
         * typed.
         */
        @Override
        public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            while (start < end - 1) {
                if (Character.getType(source.charAt(start)) == Character.SURROGATE) {
                    return "";
                }
                start++;
            }
            return null;
        }
    }

    /**
     * Returns the lowercase hex digest, two characters per byte, so a successful result is 64
     * characters long. If SHA-256 is unavailable, it logs the error and returns "".
     */
    public static String sha256(String str) {
        try {
            MessageDigest instance = MessageDigest.getInstance("SHA-256");
            byte[] digest = instance.digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (int i = 0; i < digest.length; i++) {
                // Masking with 255 turns the signed byte into the range 0-255, so a byte of -1
                // becomes 255 and prints as "ff".
                int i2 = digest[i] & 255;
                String hexString = Integer.toHexString(i2);
                // Pads single-digit values so that every byte takes two characters: byte 10 prints
                // as "0a" rather than "a".
                if (hexString.length() == 1) {
                    sb.append('0');
                }
                sb.append(hexString);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            logError("Utility.encodeSHA256", e.getMessage());
            return "";
        }
    }

    /**
     * A button is added only for a non-empty label, and each button just cancels the dialog. The
     * builder is returned without being shown, so the caller can adjust it before create or show.
     */
    public static AlertDialog.Builder buildAlertDialog(Context context, String title, String message, String positiveText, String negativeText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        if (!"".equals(positiveText)) {
            builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.cancel();
                }
            });
        }
        if (!"".equals(negativeText)) {
            builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.cancel();
                }
            });
        }
        return builder;
    }

    /**
     * Returns true only when the attraction is limited, the session holds at least one
     * subscription, at least one subscription passes SubscriptionMatchPredicate(2, attraction),
     * and every subscription that passes has limited hourly access. Every other case returns
     * false.
     */
    public static Boolean canAccessLimited(Attraction attraction) {
        List<Subscription> subscriptions;
        boolean canAccess = false;
        if (attraction.isLimited() && (subscriptions = AppSession.instance.getSubscriptions()) != null && subscriptions.size() > 0) {
            List<Subscription> collect = (List) subscriptions.stream().filter(new SubscriptionMatchPredicate(2, attraction)).collect(Collectors.toList());
            if (!(collect == null || collect.size() <= 0)) {
                canAccess = true;
                // A single matching subscription without limited hourly access is enough to deny
                // access.
                for (Subscription subscription : collect) {
                    if (!subscription.getLimitedHourlyAccess()) {
                        canAccess = false;
                    }
                }
            }
        }
        return canAccess;
    }

    /**
     * Each key is looked up in the "api" group and appended after a space, so a list of two keys
     * gives " " + first translation + " " + second translation, with a leading space. A null or
     * empty list gives "".
     */
    public static String joinTranslations(Context context, List<String> list) {
        String joined = "";
        Translator translator = new Translator(context);
        if (list != null) {
            for (String key : list) {
                StringBuilder builder = StringUtils.concat(joined, " ");
                builder.append(translator.translate("api", key));
                joined = builder.toString();
            }
        }
        return joined;
    }

    /**
     * Returns the whole minutes until the given epoch second, rounded down but never below 1. For
     * example, 150 seconds ahead gives "2", while 30 seconds ahead or any past time gives "1".
     */
    public static String minutesUntil(long epochSeconds) {
        long minutes;
        // Instant exists only from API 26, so older devices derive the same epoch seconds from the
        // millisecond clock.
        long nowSeconds = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Instant.now().getEpochSecond() : System.currentTimeMillis() / 1000;
        if (epochSeconds > nowSeconds) {
            minutes = TimeUnit.SECONDS.toMinutes(epochSeconds - nowSeconds);
        } else {
            minutes = 0;
        }
        if (minutes == 0) {
            minutes = 1;
        }
        return String.valueOf(minutes);
    }

    // Format: TRANSFER_IN_PROGRESS|<first>|<parts...>|<SHA-256 of the upper-cased first part and parts plus a salt>
    public static boolean isTransferTokenValid(String str) {
        // A string without the prefix is rejected at once.
        if (str.startsWith("TRANSFER_IN_PROGRESS|")) {
            // 21 is the length of "TRANSFER_IN_PROGRESS|", so trim holds everything after the
            // prefix.
            String trim = str.substring(21).trim();
            String[] split = trim.split("\\|");
            String str2 = "";
            String str3 = split.length > 0 ? split[0] : str2;
            String str4 = str2;
            // parsePipeParts yields only the middle parts. For "ab|cd|ef|<hash>", str4 becomes
            // "|cd|ef" and the hashed text is "AB|CD|EF" plus the salt.
            for (String next : (ArrayList<String>) parsePipeParts(trim)) {
                str4 = str4 + "|" + next;
            }
            Locale locale = Locale.ROOT;
            String str5 = str3.toUpperCase(locale) + str4.toUpperCase(locale);
            String hash = sha256(str5 + "TRANSFER_SALT_PLACEHOLDER");
            String[] split2 = trim.split("\\|");
            if (split2.length > 0) {
                str2 = split2[split2.length - 1];
            }
            // The last part must exactly equal the lowercase hex returned by sha256, since the
            // comparison is case-sensitive.
            if (str2.equals(hash)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each call sends one custom key to the crash reporter with "d_" prepended. This keeps debug
     * values apart from the error ("e_") and warning ("w_") values logged under the same key.
     */
    public static void logDebug(String key, String value) {
        CustomKeys.Builder builder = new CustomKeys.Builder();
        builder.values.put("d_".concat(key), value);
        CustomKeys customKeys = new CustomKeys(builder);
        CrashReporter.getInstance().setCustomKeys(customKeys);
    }

    public static void logError(String key, String value) {
        CustomKeys.Builder builder = new CustomKeys.Builder();
        builder.values.put("e_".concat(key), value);
        CustomKeys customKeys = new CustomKeys(builder);
        CrashReporter.getInstance().setCustomKeys(customKeys);
    }

    public static void logWarning(String key, String value) {
        CustomKeys.Builder builder = new CustomKeys.Builder();
        builder.values.put("w_".concat(key), value);
        CustomKeys customKeys = new CustomKeys(builder);
        CrashReporter.getInstance().setCustomKeys(customKeys);
    }

    /**
     * Logged-in and temporary users are stored under separate keys, so saving one leaves the other
     * in place. The user is stored as Gson JSON.
     */
    public static void saveUser(Context context, UserModel userModel) {
        String str;
        if (userModel.loggedIn) {
            str = "LOGGED_USER";
        } else {
            str = "TEMPORARY_USER";
        }
        SharedPreferences.Editor edit = context.getSharedPreferences("GARDALANDEXPRESS", Context.MODE_PRIVATE).edit();
        edit.putString(str, new Gson().toJson(userModel));
        // commit writes synchronously, so the stored copy is already on disk when the session user
        // is replaced.
        edit.commit();
        AppSession.instance.user = userModel;
    }

    /**
     * Null becomes "", so callers can chain string calls without a null check.
     */
    public static String trimSafe(String str) {
        if (str == null) {
            return "";
        }
        return str.trim();
    }

    /**
     * Replaces every "{0}" with values[0], every "{1}" with values[1], and so on, so "{0} of {1}"
     * with ["2", "5"] gives "2 of 5". Replacements run in order, so a value that itself contains
     * "{1}" is replaced again in the next step.
     */
    public static String formatPlaceholders(String template, String[] values) {
        int index = 0;
        for (String value : values) {
            template = template.replace("{" + index + "}", value);
            index++;
        }
        return template;
    }

    /**
     * Formats the instant as dd/MM/yyyy using the device's UTC offset at that instant.
     */
    public static String formatDate(long epochSeconds) {
        Date date = new Date(epochSeconds * 1000);
        int offsetMinutes = 0;
        try {
            // getTimezoneOffset gives UTC minus local time in minutes, so it is negated. A zone
            // one hour ahead of UTC yields -60, which becomes 60 and then 3,600,000 ms for the
            // SimpleTimeZone.
            offsetMinutes = -date.getTimezoneOffset();
        } catch (Exception unused) {
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        simpleDateFormat.setTimeZone(new SimpleTimeZone(offsetMinutes * 60 * 1000, "GMT"));
        return simpleDateFormat.format(date);
    }

    /** Prices are charged in euros: this formats them in euros, in the device's number format. */
    public static NumberFormat euroFormat() {
        NumberFormat format = NumberFormat.getCurrencyInstance();
        format.setCurrency(Currency.getInstance("EUR"));
        return format;
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Sizes the list to show all rows without scrolling, on the assumption that every row is as
     * tall as the first.
     */
    public static void setListViewHeight(ListView listView) {
        Adapter adapter = listView.getAdapter();
        if (adapter != null) {
            View view = adapter.getView(0, null, listView);
            // Measuring with 0, 0 (an unspecified spec) lets the row report its natural height.
            view.measure(0, 0);
            ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
            // Adds the row heights and the gaps between them. For example, 5 rows of 48 px with a
            // 2 px divider give 5 × 48 + 2 × 4 = 248 px.
            layoutParams.height = (view.getMeasuredHeight() * adapter.getCount()) + (listView.getDividerHeight() * (adapter.getCount() - 1));
            listView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Returns the parts between the first and the last, dropping both ends, so "a|b|c|d" gives [b,
     * c]. Fewer than three parts give an empty list. String.split drops trailing empty parts, so
     * "a|b|" counts as only two parts.
     */
    public static ArrayList parsePipeParts(String str) {
        ArrayList arrayList = new ArrayList();
        String[] split = str.split("\\|");
        if (split.length > 1) {
            for (int i = 1; i < split.length - 1; i++) {
                arrayList.add(split[i]);
            }
        }
        return arrayList;
    }

    /**
     * Removes the first "<u>" and "</u>" tags, trims the text between them and underlines it. For
     * example, "Read <u> terms </u> now" becomes "Read terms now" with the span covering indexes 5
     * to 10.
     */
    public static SpannableString underlineTag(String str) {
        try {
            int indexOf = str.indexOf("<u>");
            int indexOf2 = str.indexOf("</u>");
            String substring = str.substring(0, indexOf);
            String substring2 = str.substring(indexOf, indexOf2);
            String substring3 = str.substring(indexOf2);
            String underlined = substring + substring2.replace("<u>", "").trim();
            int length = substring.length();
            int length2 = underlined.length();
            SpannableString spannableString = new SpannableString(underlined + substring3.replace("</u>", ""));
            spannableString.setSpan(new UnderlineSpan(), length, length2, 0);
            return spannableString;
        } catch (Exception unused) {
            SpannableString spannableString2 = new SpannableString(str);
            spannableString2.setSpan(new UnderlineSpan(), 0, str.length(), 0);
            return spannableString2;
        }
    }
}
