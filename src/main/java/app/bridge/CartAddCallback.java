package app.bridge;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.models.request.CartPostRequest;
import com.welvivel.hkionline.models.response.CheckoutErrorResponse;
import com.welvivel.hkionline.models.response.getProductRelation.CartMandatoryItemsResponse;

import app.callbacks.ProductActionsView;
import app.network.CheckoutResponseCallback;
import app.util.AppUtils;
import retrofit2.Response;

/** Callback for the product-relation API call. **/
public class CartAddCallback implements CheckoutResponseCallback<CartMandatoryItemsResponse> {

    public final Context context;
    public final ProductActionsView view;
    public final ViewGroup container;
    /**
     * The object passed into fetchProductRelation; it is posted to the cart only when no related
     * items exist.
     */
    public final CartPostRequest request;
    /**
     * Only carried forward to CartPostCallback2.
     */
    public final ProductCartHelper helper;

    /**
     * @param helper    the outer helper passed on to the add-to-cart callback
     * @param context   activity context used for {@code runOnUiThread}
     * @param view      callback to notify about the related items or the cart update
     * @param container used for snackbar in error case
     * @param request   the cart request payload added when no related items exist
     */
    public CartAddCallback(ProductCartHelper helper, Context context, ProductActionsView view, ViewGroup container, CartPostRequest request) {
        this.helper = helper;
        this.context = context;
        this.view = view;
        this.container = container;
        this.request = request;
    }

    /**
     * Posted with runOnUiThread, so the context must be an Activity.
     */
    @Override
    public void onSuccess(Response<CartMandatoryItemsResponse> response) {
        ((Activity) context).runOnUiThread(new CartAddUiRunnable(this, response));
    }

    /**
     * The lookup is the first step of adding, so a failure shows the add-to-cart failure text.
     */
    @Override
    public void onError(String errorMessage) {
        Log.e("error", errorMessage);
        AppUtils.showSnackbar(container, context.getResources().getString(R.string.add_cart_fail));
    }

    @Override
    public void onCheckoutError(CheckoutErrorResponse apiResponse) {

    }
}
