package network;

import retrofit2.Response;

/**
 * What an ApiCallback receives: the parsed body (null when the HTTP status is not 2xx) and the
 * HTTP status code.
 */
public final class ApiResponse<T> {

    public final T body;
    public final Raw raw;

    public ApiResponse(Response<T> response) {
        this.body = response.body();
        this.raw = new Raw(response.code());
    }

    /**
     * True for a 2xx status.
     */
    public boolean isSuccessful() {
        return raw.code >= 200 && raw.code < 300;
    }

    public boolean isSuccess() {
        return isSuccessful();
    }

    public static final class Raw {
        public final int code;

        Raw(int code) {
            this.code = code;
        }
    }
}
