/*
 * Logs the user off. When the session holds a logged-in user, a logoff request with the user id,
 * credential, device id and stored push token is sent in the background. The local session is then
 * cleared and the home screen opened. This happens whether or not a user was logged in, and
 * without waiting for the server.
 */
package app.handlers;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import network.NoOpCallback;
import com.jallazo.gardalandexpress.api.TokenService;
import com.jallazo.gardalandexpress.dto.token.LogoffRequest;
import com.jallazo.gardalandexpress.models.UserModel;
import com.jallazo.gardalandexpress.ui.MainActivity;

import app.booking.AppUtils;
import app.booking.PreferenceStore;
import network.ServiceFactory;
import core.AppSession;

public final class LogoffClickListener implements View.OnClickListener
{
    public final ProfileFragment fragment;

    public LogoffClickListener(ProfileFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view)
    {
        // Notify the server before clearing the local session
        AppSession session = AppSession.instance;
        UserModel user = session.user;
        if (user != null && user.loggedIn)
        {
            LogoffRequest request = new LogoffRequest();
            request.setUserId(user.userId);
            request.setCredential(user.credential);
            request.setDeviceId(AppUtils.getAndroidId(fragment.getContext()));

            String firebaseToken = "";
            Context context = fragment.getContext();
            SharedPreferences prefs = context.getSharedPreferences("GARDALANDEXPRESS", Context.MODE_PRIVATE);
            // USER_FIREBASE_TOKEN may be absent, in which case an empty token is sent.
            String data = prefs.getString("USER_FIREBASE_TOKEN", "");
            if (data != null && data.length() > 0)
            {
                firebaseToken = data;
            }

            request.setFirebaseToken(firebaseToken);
            TokenService apiService = ServiceFactory.create(TokenService.class);
            apiService.logoff(request).enqueue(new NoOpCallback<>());
        }

        Context context = fragment.getContext();
        PreferenceStore store = new PreferenceStore(context);
        // The request fields were already copied out of the session user, so clearing now does not
        // change the queued call.
        store.clearSession(true);

        // TEMPORARY_USER is read after clearSession(true) and passed to the home screen as it then
        // stands.
        MainActivity.openHome(context, store.getStoredObject("TEMPORARY_USER"));
    }
}
