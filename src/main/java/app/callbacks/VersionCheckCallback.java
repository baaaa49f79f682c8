/*
 * Drives splash start-up once the app settings request returns. It reads the first settings group,
 * stores minDebugVersion in shared preferences and timesEnabled in the session, and compares a
 * server version value against 14. A higher server version opens the info screen in mode 2.
 * Otherwise it loads a stored logged or temporary user and either refreshes that user's token
 * through TokenCheckCallback or registers this device as a new user through RegistrationCallback.
 * A failed settings request opens the info screen in mode 3.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;

import com.jallazo.gardalandexpress.adapters.MultiTypeFilterPredicate;
import com.jallazo.gardalandexpress.api.TokenService;
import com.jallazo.gardalandexpress.api.UserService;
import com.jallazo.gardalandexpress.dto.appsetting.AppSetting;
import com.jallazo.gardalandexpress.dto.appsetting.AppSettingEntry;
import com.jallazo.gardalandexpress.dto.appsetting.AppSettingResponse;
import com.jallazo.gardalandexpress.dto.appsetting.AppSettingsResponse;
import com.jallazo.gardalandexpress.dto.token.RefreshTokenRequest;
import com.jallazo.gardalandexpress.dto.user.RegistrationRequest;
import com.jallazo.gardalandexpress.models.UserModel;
import com.jallazo.gardalandexpress.ui.SplashActivity;
import com.jallazo.gardalandexpress.ui.SplashInfoActivity;

import java.util.Optional;

import app.booking.AppUtils;
import app.booking.PreferenceStore;
import core.AppFlags;
import core.AppSession;
import network.ServiceFactory;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class VersionCheckCallback implements Callback<AppSettingsResponse> {

    public final SplashActivity activity;

    public VersionCheckCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<AppSettingsResponse> call, Response<AppSettingsResponse> response) {
        // Every parsing dead end (unsuccessful response, empty data, missing or non-numeric
        // version) leaves this false, so start-up continues instead of stopping on the update
        // screen.
        boolean needsUpdate = false;

        if (response.isSuccessful()) {
            AppSettingResponse body = response.body();
            if (body != null && body.isSuccess() && body.getData() != null && body.getData().size() > 0) {
                // Only the first settings group is read; any later groups are ignored.
                AppSetting entry = body.getData().get(0);
                if (entry != null) {
                    int serverVersion = 0;
                    if (entry.getValues() != null && entry.getValues().size() > 0) {
                        // The other settings the screens read: minDebugVersion (Buy buttons) and
                        // timesEnabled (waiting times).
                        for (AppSettingEntry setting : entry.getValues()) {
                            if (setting.getKey().equals("minDebugVersion")) {
                                // commit() writes synchronously, so the value is stored before the
                                // callback moves on.
                                activity.getSharedPreferences("GARDALANDEXPRESS", Context.MODE_PRIVATE).edit().putString("minDebugVersion", AppUtils.trimSafe(setting.getValue())).commit();
                            } else if (setting.getKey().equals("timesEnabled")) {
                                AppSession.instance.settings.timesEnabled = Boolean.parseBoolean(AppUtils.trimSafe(setting.getValue()));
                            }
                        }
                        // The version value is the first entry accepted by
                        // MultiTypeFilterPredicate with mode 2; if none matches, raw is empty and
                        // parsing falls back to 0.
                        Optional<AppSettingEntry> filtered = entry.getValues()
                                .stream()
                                .filter(new MultiTypeFilterPredicate(2))
                                .findFirst();

                        String raw = filtered.isPresent()
                                ? AppUtils.trimSafe(filtered.get().getValue()).toLowerCase()
                                : "";

                        // A blank or non-numeric value such as "15a" throws NumberFormatException
                        // and is read as 0.
                        try {
                            serverVersion = Integer.parseInt(raw);
                        } catch (NumberFormatException e) {
                            serverVersion = 0;
                        }
                    }

                    // Strictly greater than 14: a server value of 15 opens the info screen in mode
                    // 2, while 14, 0 or an unparsable value lets start-up continue.
                    needsUpdate = 14 < serverVersion;
                }
            }
        }

        if (needsUpdate) {
            Intent i = new Intent(activity, SplashInfoActivity.class);
            i.putExtra("splash01", 2);
            activity.startActivity(i);
        } else {
            PreferenceStore store = new PreferenceStore(activity);
            // A logged-in user takes precedence; the temporary user is read only when no logged
            // user is stored.
            UserModel user = store.getStoredObject("LOGGED_USER");
            if (user == null) {
                user = store.getStoredObject("TEMPORARY_USER");
            }
            store.getString("USER_FIREBASE_TOKEN");

            if (user == null) {
                // No stored user: register this device with credentials derived from its id
                String email = AppUtils.getAndroidId(activity) + "@devices.example";
                String deviceHash = AppUtils.sha256(AppUtils.getAndroidId(activity));
                // The password is a fixed prefix plus up to the first 16 characters of the hash,
                // so the email and password are computed only from the value getAndroidId returns.
                String password = "Ab1#" + (deviceHash.length() > 16 ? deviceHash.substring(0, 16) : deviceHash);

                UserModel newUser = new UserModel();
                newUser.authType = "Basic";
                newUser.username = email;
                newUser.email = email;
                newUser.password = password;
                newUser.token = "";
                newUser.tokenExpiration = "";
                // The new user starts unverified with empty token fields; RegistrationCallback
                // receives it and hands it to the login on success.
                newUser.verified = false;

                RegistrationRequest request = new RegistrationRequest();
                request.setUserType("User");
                request.setAuthType(newUser.authType);
                request.setUsername(newUser.username);
                request.setEmail(newUser.email);
                request.setPassword(newUser.password);
                request.setConfirmPassword(newUser.password);
                request.setDefaultFirstName();
                request.setDefaultLastName();
                request.setSessionValue(AppSession.instance.sessionValue);
                request.setDefaultPrivacy();
                request.setDefaultNewsletter();
                // The checksum hashes the username joined to a fixed suffix by a pipe character.
                request.setChecksum(AppUtils.sha256(newUser.username + "|YOUR_SALT_HERE"));

                String firebaseToken = activity.getSharedPreferences("GARDALANDEXPRESS", Context.MODE_PRIVATE).getString("USER_FIREBASE_TOKEN", "");
                // A missing or empty stored push token is sent as an empty string.
                request.setFirebaseToken(firebaseToken == null || firebaseToken.length() <= 0 ? "" : firebaseToken);
                activity.getSharedPreferences("GARDALANDEXPRESS", Context.MODE_PRIVATE).getString("USER_FIREBASE_TOKEN", "");
                activity.getSharedPreferences("GARDALANDEXPRESS", Context.MODE_PRIVATE).getString("USER_FIREBASE_TOKEN", "");

                ServiceFactory.create(UserService.class).registration(request).enqueue(new RegistrationCallback(activity, newUser));
            } else {
                // An existing user refreshes its saved token and expiration instead of registering
                // again; the reply decides between the main screen and a full login.
                RefreshTokenRequest request = new RefreshTokenRequest();
                request.setToken(user.token);
                request.setTokenExpiration(user.tokenExpiration);

                ServiceFactory.create(TokenService.class).refresh(request).enqueue(new TokenCheckCallback(activity, user));
            }
        }
    }

    @Override
    public final void onFailure(Call<AppSettingsResponse> call, Throwable t) {
        String error = "onFailure: " + t;

        AppUtils.logError("checkAppVersion", error);

        // Outside debug builds the info screen shows only the step name, while the full throwable
        // text is still logged above.
        if (!AppFlags.DEBUG.booleanValue()) {
            error = "checkAppVersion";
        }

        Intent i = new Intent(activity, SplashInfoActivity.class);
        i.putExtra("splash01", 3);
        i.putExtra("splash02", error);
        activity.startActivity(i);
    }
}
