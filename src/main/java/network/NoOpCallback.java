package network;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * For calls whose answer the app does not read (logoff, language change, Firebase token update).
 */
public final class NoOpCallback<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
    }
}
