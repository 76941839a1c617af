/*
 * Receives a general request's outcome: the success response or an error text.
 */
package app.network;

import retrofit2.Response;

public interface ResponseCallback<T> {
    void onSuccess(Response<T> response);

    void onError(String message);
}
