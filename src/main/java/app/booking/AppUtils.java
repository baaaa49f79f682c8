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

    public static final ControlCharFilter controlCharFilter = new ControlCharFilter();

    // Rejects input containing surrogate characters (such as emoji)
    public static class ControlCharFilter implements InputFilter {
        ControlCharFilter() {
        }

        @Override
        public final CharSequence filter(CharSequence charSequence, int i, int i2, Spanned spanned, int i3, int i4) {
            while (i < i2 - 1) {
                if (Character.getType(charSequence.charAt(i)) == 19) {
                    return "";
                }
                i++;
            }
            return null;
        }
    }

    public static String sha256(String str) {
        try {
            MessageDigest instance = MessageDigest.getInstance("SHA-256");
            byte[] digest = instance.digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (int i = 0; i < digest.length; i++) {
                int i2 = digest[i] & 255;
                String hexString = Integer.toHexString(i2);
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

    public static AlertDialog.Builder buildAlertDialog(Context context, String str, String str2, String str3, String str4) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(str);
        builder.setMessage(str2);
        if (!"".equals(str3)) {
            builder.setPositiveButton(str3, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.cancel();
                }
            });
        }
        if (!"".equals(str4)) {
            builder.setNegativeButton(str4, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.cancel();
                }
            });
        }
        return builder;
    }

    public static Boolean canAccessLimited(Attraction attraction) {
        List<Subscription> subscriptions;
        boolean canAccess = false;
        if (attraction.isLimited() && (subscriptions = AppSession.instance.getSubscriptions()) != null && subscriptions.size() > 0) {
            List<Subscription> collect = (List) subscriptions.stream().filter(new SubscriptionMatchPredicate(2, attraction)).collect(Collectors.toList());
            if (!(collect == null || collect.size() <= 0)) {
                canAccess = true;
                for (Subscription subscription : collect) {
                    if (!subscription.getLimitedHourlyAccess()) {
                        canAccess = false;
                    }
                }
            }
        }
        return canAccess;
    }

    public static String joinTranslations(Context context, List<String> list) {
        String str = "";
        Translator translator = new Translator(context);
        if (list != null) {
            for (String translate : list) {
                StringBuilder g = StringUtils.concat(str, " ");
                g.append(translator.translate("api", translate));
                str = g.toString();
            }
        }
        return str;
    }

    public static String minutesUntil(long j) {
        long j2;
        Long valueOf = Long.valueOf(Build.VERSION.SDK_INT >= 26 ? Instant.now().getEpochSecond() : System.currentTimeMillis() / 1000);
        if (j > valueOf.longValue()) {
            j2 = TimeUnit.SECONDS.toMinutes(j - valueOf.longValue());
        } else {
            j2 = 0;
        }
        if (j2 == 0) {
            j2 = 1 + j2;
        }
        return String.valueOf(j2);
    }

    // Format: TRANSFER_IN_PROGRESS|<first>|<parts...>|<SHA-256 of the upper-cased first part and parts plus a salt>
    public static boolean isTransferTokenValid(String str) {
        if (str.startsWith("TRANSFER_IN_PROGRESS|")) {
            String trim = str.substring(21).trim();
            String[] split = trim.split("\\|");
            String str2 = "";
            String str3 = split.length > 0 ? split[0] : str2;
            String str4 = str2;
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
            if (str2.equals(hash)) {
                return true;
            }
        }
        return false;
    }

    public static void logDebug(String str, String str2) {
        CustomKeys.Builder builder = new CustomKeys.Builder();
        String str3 = "d_".concat(str);
        builder.values.put(str3, str2);
        CustomKeys customKeys = new CustomKeys(builder);
        CrashReporter.getInstance().setCustomKeys(customKeys);
    }

    public static void logError(String str, String str2) {
        CustomKeys.Builder builder = new CustomKeys.Builder();
        String str3 = "e_".concat(str);
        builder.values.put(str3, str2);
        CustomKeys customKeys = new CustomKeys(builder);
        CrashReporter.getInstance().setCustomKeys(customKeys);
    }

    public static void logWarning(String str, String str2) {
        CustomKeys.Builder builder = new CustomKeys.Builder();
        String str3 = "w_".concat(str);
        builder.values.put(str3, str2);
        CustomKeys customKeys = new CustomKeys(builder);
        CrashReporter.getInstance().setCustomKeys(customKeys);
    }

    public static void saveUser(Context context, UserModel userModel) {
        String str;
        if (userModel.loggedIn) {
            str = "LOGGED_USER";
        } else {
            str = "TEMPORARY_USER";
        }
        SharedPreferences.Editor edit = context.getSharedPreferences("GARDALANDEXPRESS", 0).edit();
        edit.putString(str, new Gson().toJson(userModel));
        edit.commit();
        AppSession.instance.user = userModel;
    }

    public static String trimSafe(String str) {
        if (str == null) {
            return "";
        }
        return str.trim();
    }

    public static String formatPlaceholders(String str, String[] strArr) {
        Integer num = 0;
        for (String str2 : strArr) {
            str = str.replace("{" + num + "}", str2);
            num = Integer.valueOf(num.intValue() + 1);
        }
        return str;
    }

    public static String formatDate(long j) {
        Date date = new Date(j * 1000);
        int i = 0;
        try {
            i = -date.getTimezoneOffset();
        } catch (Exception unused) {
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        simpleDateFormat.setTimeZone(new SimpleTimeZone(i * 60 * 1000, "GMT"));
        return simpleDateFormat.format(date);
    }

    /** Prices are charged in euros: this formats them in euros, in the device's number format. */
    public static NumberFormat euroFormat() {
        NumberFormat format = NumberFormat.getCurrencyInstance();
        format.setCurrency(Currency.getInstance("EUR"));
        return format;
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), "android_id");
    }

    public static void setListViewHeight(ListView listView) {
        Adapter adapter = listView.getAdapter();
        if (adapter != null) {
            View view = adapter.getView(0, (View) null, listView);
            view.measure(0, 0);
            ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
            layoutParams.height = (view.getMeasuredHeight() * adapter.getCount()) + (listView.getDividerHeight() * (adapter.getCount() - 1));
            listView.setLayoutParams(layoutParams);
        }
    }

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
