package network;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A Retrofit callback that gets the answer as one ApiResponse; a transport failure goes to
 * onFailure(Throwable), which does nothing unless overridden.
 */
public interface ApiCallback<T> extends Callback<T> {

    void onResponse(ApiResponse<T> response);

    default void onFailure(Throwable t) {
    }

    @Override
    default void onResponse(Call<T> call, Response<T> response) {
        onResponse(new ApiResponse<>(response));
    }

    @Override
    default void onFailure(Call<T> call, Throwable t) {
        onFailure(t);
    }
}
