/*
 * Result callback for a Retrofit call, giving back the call together with either the full response
 * or the cause of the failure.
 */
package app.request;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Callback of NetworkCallHelper.execute: the whole Retrofit response on success, the throwable on
 * failure.
 */
public interface Callback<T> {
    void onSuccess(Call<T> call, Response<T> response);

    void onFailure(Call<T> call, Throwable t);
}
