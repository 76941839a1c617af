package app.bridge;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.welvivel.hkionline.models.response.SpecialProductResponse;

import app.callbacks.ProductActionsView;
import app.network.ResponseCallback;
import retrofit2.Response;

/**
 * Callback for the special-products list API call.
 *
 * <p>On success, dispatches {@link SpecialProductUiRunnable} to the UI thread
 * to pass the special product list to the view via
 * {@link ProductActionsView#showSpecialProducts}. On error, logs the message.</p>
 *
 * <p>Part of {@link ProductCartHelper}; implements {@link ResponseCallback} for
 * standard (non-checkout) Retrofit responses.</p>
 */
public class SpecialProductCallback implements ResponseCallback<SpecialProductResponse> {

    /**
     * Must be an Activity, because onSuccess casts it for runOnUiThread.
     */
    public final Context context;
    public final ProductActionsView view;

    /**
     * @param context activity context used for {@code runOnUiThread}
     * @param view    callback to deliver the special products list to
     */
    public SpecialProductCallback(ProductCartHelper helper, Context context, ProductActionsView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * The list is delivered on the UI thread because the view updates its widgets.
     */
    @Override
    public void onSuccess(Response<SpecialProductResponse> response) {
        ((Activity) context).runOnUiThread(new SpecialProductUiRunnable(this, response));
    }

    @Override
    public void onError(String errorMessage) {
        // Errors are only logged. The view gets no call, so a failed load leaves whatever it
        // showed before.
        Log.e("error", errorMessage);
    }
}
