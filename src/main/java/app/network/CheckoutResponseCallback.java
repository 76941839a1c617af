/*
 * Receives a checkout result: the success response, an error text, or a CheckoutErrorResponse
 * built for in-body code 440.
 */
package app.network;

import com.welvivel.hkionline.models.response.CheckoutErrorResponse;

import retrofit2.Response;

public interface CheckoutResponseCallback<T> {
    void onSuccess(Response<T> response);

    void onError(String message);
    void onCheckoutError(CheckoutErrorResponse checkoutErrorResponse);
}
