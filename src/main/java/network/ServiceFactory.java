package network;

import android.os.Handler;
import android.os.Looper;

import core.AppSession;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the backend services. The base URL is the system property backend.url (default
 * http://127.0.0.1:8080/). Every request carries "Authorization: Bearer <token>" while the session
 * has a token, and callbacks run on the main thread.
 */
public final class ServiceFactory {

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(chain -> {
                Request request = chain.request();
                String token = AppSession.instance.getToken();
                if (token != null && token.length() > 0) {
                    request = request.newBuilder().header("Authorization", "Bearer " + token).build();
                }
                return chain.proceed(request);
            })
            .build();

    public static <T> T create(Class<T> service) {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("backend.url", "http://127.0.0.1:8080/"))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(service);
    }
}
