package app.bridge;

import com.welvivel.hkionline.models.response.SpecialProductResponse;

import retrofit2.Response;

/**
 * UI-thread runnable posted after a special products list API call succeeds.
 *
 * <p>Extracts the list of special products from the response and passes it
 * to {@link ProductActionsView#showSpecialProducts}.</p>
 *
 * <p>Part of {@link ProductCartHelper}.</p>
 */
public class SpecialProductUiRunnable implements Runnable {

    public final SpecialProductCallback callback;
    public final Response apiResponse;

    /**
     * @param callback      the outer callback providing view access
     * @param apiResponse   the Retrofit response from the special products list API call
     */
    public SpecialProductUiRunnable(SpecialProductCallback callback, Response apiResponse) {
        this.callback = callback;
        this.apiResponse = apiResponse;
    }

    @Override
    public void run() {
        // The list goes to the view as returned. The body and its response data must be present.
        SpecialProductResponse productResponse = (SpecialProductResponse) apiResponse.body();
        callback.view.showSpecialProducts(productResponse.getResponseData().getSpecialProductVoArrayList());
    }
}
