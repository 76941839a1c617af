/*
 * Receives the cart's mandatory items and, on the UI thread, opens MandatoryActivity with the
 * whole response and an edit flag. It uses request code 1001 so the host activity's
 * onActivityResult can match the result. Checkout errors do nothing, and other errors log and show
 * the add_cart_fail snackbar.
 */
package app.bridge;

import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.Fragment;

import app.network.CheckoutResponseCallback;
import app.util.AppUtils;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.models.response.CheckoutErrorResponse;
import com.welvivel.hkionline.models.response.getProductRelation.CartMandatoryItemsResponse;
import com.welvivel.hkionline.views.activity.MandatoryActivity;

import retrofit2.Response;

public class MandatoryCallback implements CheckoutResponseCallback<CartMandatoryItemsResponse> {


    public final CartItemRemover presenter;

    public MandatoryCallback(CartItemRemover presenter) {
        this.presenter = presenter;
    }


    @Override
    public void onCheckoutError(CheckoutErrorResponse checkoutErrorResponse) {
    }

    @Override
    public void onSuccess(final Response<CartMandatoryItemsResponse> response) {
        presenter.cartFragment.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Retrofit gives a null body for unsuccessful responses, and then no activity is
                // started.
                if (response.body() != null) {
                    CartMandatoryItemsResponse cartMandatoryItemsResponse = response.body();
                    Fragment fragment = presenter.cartFragment;
                    Intent intent = new Intent(fragment.getActivity(), MandatoryActivity.class);
                    // The response travels as an intent extra, so CartMandatoryItemsResponse must
                    // be Serializable or Parcelable.
                    intent.putExtra("cartMandatoryItemsResponse", cartMandatoryItemsResponse);
                    intent.putExtra("isEdit", true);
                    // The call goes through the activity, not the fragment, so the result arrives
                    // in the activity's onActivityResult under code 1001.
                    fragment.getActivity().startActivityForResult(intent, 1001);
                }

            }
        });
    }

    @Override
    public void onError(String errorMessage) {
        Log.e("error", errorMessage);
        // Uses the same add_cart_fail text as the cart post callback.
        AppUtils.showSnackbar(presenter.container, presenter.cartFragment.activity.getResources().getString(R.string.add_cart_fail));
    }
}
