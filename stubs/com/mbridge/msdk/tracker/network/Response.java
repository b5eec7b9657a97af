package com.mbridge.msdk.tracker.network;

// Stand-in for the bundled ad SDK's parsed response (missing from the first commit): a result or an error.
public class Response<T> {
    public final T result;
    public final NetworkError error;

    private Response(T result, NetworkError error) {
        this.result = result;
        this.error = error;
    }

    public static <T> Response<T> success(T result) {
        return new Response<T>(result, null);
    }

    public static <T> Response<T> error(NetworkError error) {
        return new Response<T>(null, error);
    }

    public boolean isSuccess() {
        return error == null;
    }

    public interface SuccessListener<T> {
        void onResponse(T response);

        default void onSuccess(T response) {
            onResponse(response);
        }
    }
}
