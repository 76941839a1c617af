/*
 * Applies the checkout address response to a CheckoutFragment on the UI thread. It records whether
 * a customer reference is required and binds the billing and shipping addresses. It shows the
 * payment mode choice only when both online payment and purchase credit are offered, then sets the
 * customer reference label. Errors are only logged.
 */
package app.bridge;

import android.util.Log;
import android.view.View;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.models.response.GetAddressResponse;
import com.welvivel.hkionline.views.fragments.CheckoutFragment;

import app.network.ResponseCallback;

import retrofit2.Response;

/**
 * Fetch checkout address callback
 */
public class CheckoutAddressCallback implements ResponseCallback<GetAddressResponse> {

    public final CheckoutHolder holder;

    public CheckoutAddressCallback(CheckoutHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(final Response<GetAddressResponse> response) {
        holder.fragment.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GetAddressResponse getAddressResponse = response.body();
                CheckoutFragment checkoutFragment = holder.fragment;
                GetAddressResponse.GetAddressResponseData responseData = getAddressResponse.getResponseData();
                checkoutFragment.customerReferenceRequired = responseData.isCustomerReferenceRequired();
                checkoutFragment.bindBillingAddress(responseData.getBillingAddress());
                checkoutFragment.bindShippingAddress(responseData.getShippingAdress());

                int visibility;
                // Both options must be offered for there to be a choice; with only one of them,
                // the group and its title are hidden.
                if (responseData.isPayOnline() && responseData.isPurchaseCredit()) {
                    visibility = View.VISIBLE;
                } else {
                    visibility = View.GONE;
                }
                checkoutFragment.paymentModeGroup.setVisibility(visibility);
                checkoutFragment.paymentModeTitleView.setVisibility(visibility);

                // For company type "AX" (any case), the label changes only when a reference is
                // required. It then becomes the reference label plus "*", a newline and the
                // purchase order label in parentheses. When no reference is required, the label
                // keeps whatever text it already had. The other company types always get the plain
                // reference label.
                if (checkoutFragment.companyType.equalsIgnoreCase("AX")) {
                    if (!checkoutFragment.customerReferenceRequired) {
                        return;
                    }
                    checkoutFragment.custRefNoLabelView.setText(checkoutFragment.activity.getString(R.string.custmr_ref_no)
                            + "*\n(" + checkoutFragment.activity.getString(R.string.purchase_order_no) + ")");
                } else {
                    checkoutFragment.custRefNoLabelView.setText(checkoutFragment.activity.getString(R.string.custmr_ref_no));
                }
            }
        });
    }

    @Override
    public void onError(String message) {
        Log.e("error", message);
    }
}
