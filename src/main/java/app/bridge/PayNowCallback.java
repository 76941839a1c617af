/*
 * Completes checkout after the pay-now request succeeds. On the UI thread it first logs analytics:
 * one order_payment_event with the transaction totals, then one order_items_event per purchased
 * item. It then builds OrderCompleteFragment from the checkout fragment's own argument bundle plus
 * the order number, temporary order number, status and approval flag, and navigates to it in the
 * mixed tab. Finally it rewinds the checkout to step 1 and disables pay-now, which onError also
 * does after showing the error.
 */
package app.bridge;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import app.network.ResponseCallback;
import app.ui.fragment.CheckoutFragment2;
import app.ui.fragment.OrderCompleteFragment;
import app.util.AppUtils;
import app.util.TabType;

import com.welvivel.hkionline.MainControllerApplication;
import com.welvivel.hkionline.models.ItemsVO;
import com.welvivel.hkionline.models.response.PayNowPostResponse;
import com.welvivel.hkionline.views.activity.HomeActivity;
import com.welvivel.hkionline.views.fragments.PaymentFragment;

import retrofit2.Response;

public class PayNowCallback implements ResponseCallback<PayNowPostResponse> {

    /**
     * Gives access to the PaymentFragment, whose activity, checkout views and approval flag are
     * read on success, and to the container used for error snackbars.
     */
    public final PaymentHolder holder;

    public PayNowCallback(PaymentHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(final Response<PayNowPostResponse> apiResponse) {
        holder.fragment.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PayNowPostResponse payNowPostResponse = apiResponse.body();
                PaymentFragment paymentFragment = holder.fragment;
                PayNowPostResponse.PayNowPostResponseData responseData = payNowPostResponse.getResponseData();
                // Any failure here, such as a string that Double.parseDouble or Long.parseLong
                // rejects or a missing transaction object, leaves the try and skips the remaining
                // item events. The navigation below still runs.
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("TransactionId", responseData.getGaEcomTransactionData().getId());
                    bundle.putString("Affiliation", responseData.getGaEcomTransactionData().getAffiliation());
                    // Revenue, tax and shipping arrive as strings and are parsed to doubles; for
                    // example "12.50" is logged as 12.5.
                    bundle.putDouble("Revenue",
                            Double.parseDouble(responseData.getGaEcomTransactionData().getRevenue()));
                    bundle.putDouble("Tax", Double.parseDouble(responseData.getGaEcomTransactionData().getTax()));
                    bundle.putDouble("Shipping",
                            Double.parseDouble(responseData.getGaEcomTransactionData().getShipping()));
                    bundle.putString("CurrencyCode", responseData.getGaEcomTransactionData().getCurrency());
                    ((MainControllerApplication) paymentFragment.activity.getApplication())
                            .logEvent("order_payment_event", bundle);
                    // Each list element is cast to ItemsVO before its fields are read, so an
                    // element of another type throws a ClassCastException and stops the item
                    // logging.
                    for (int i = 0; i < responseData.getGaEcomTransactionData().getItemsList().size(); i++) {
                        Bundle itemBundle = new Bundle();
                        itemBundle.putString("TransactionId", responseData.getGaEcomTransactionData().getId());
                        itemBundle.putString("Category",
                                ((ItemsVO) responseData.getGaEcomTransactionData().getItemsList().get(i)).getCategory());
                        itemBundle.putString("CurrencyCode", responseData.getGaEcomTransactionData().getCurrency());
                        itemBundle.putString("Name",
                                ((ItemsVO) responseData.getGaEcomTransactionData().getItemsList().get(i)).getName());
                        itemBundle.putDouble("Price",
                                Double.parseDouble(((ItemsVO) responseData.getGaEcomTransactionData().getItemsList()
                                        .get(i)).getPrice()));
                        // Quantity is parsed with Long.parseLong, so a decimal string such as
                        // "2.0" throws and ends the item logging.
                        itemBundle.putLong("Quantity",
                                Long.parseLong(((ItemsVO) responseData.getGaEcomTransactionData().getItemsList().get(i))
                                        .getQuantity()));
                        itemBundle.putString("Sku",
                                ((ItemsVO) responseData.getGaEcomTransactionData().getItemsList().get(i)).getSku());
                        ((MainControllerApplication) paymentFragment.activity.getApplication())
                                .logEvent("order_items_event", itemBundle);
                    }
                } catch (Exception e) {
                    // Analytics errors are ignored
                }
                CheckoutFragment2 checkoutFragment = paymentFragment.paymentViews;
                int orderNo = responseData.getOrderNo();
                String tempOrderNo = responseData.getTempOrderNo();
                String orderStatus = responseData.getOrderStatus();
                boolean requestApproval = paymentFragment.isApproved;
                Fragment fragment = new OrderCompleteFragment();
                // The checkout fragment's existing arguments object is reused and extended.
                // OrderCompleteFragment therefore receives every key the checkout screen had, plus
                // the four order keys.
                Bundle arguments = checkoutFragment.getArguments();
                arguments.putInt("order_no", orderNo);
                arguments.putString("temp_order_no", tempOrderNo);
                arguments.putString("order_status", orderStatus);
                // The request_approval value comes from the payment fragment's isApproved flag,
                // not from the server response.
                arguments.putBoolean("request_approval", requestApproval);
                fragment.setArguments(arguments);
                HomeActivity homeActivity = checkoutFragment.activity;
                TabType tabType = TabType.TAB_MIXED;
                // The target tab is the literal "TAB_MIXED" passed to navigateTo, whereas the
                // other callbacks use addFragmentToTab with the activity's current tab name.
                homeActivity.navigateTo("TAB_MIXED", fragment, true, true, "orderCompleteFragmentTag",
                        AppUtils.Direction.LEFT_RIGHT);
                // Only a checkout past step 1 is reset and redrawn; a current step of 1 or less is
                // left as it is.
                if (checkoutFragment.currentStep > 1) {
                    checkoutFragment.currentStep = 1;
                    checkoutFragment.showStep(1);
                }
                // The pay-now control ends up disabled after both success and failure.
                holder.fragment.setPayNowEnabled(false);
            }
        });
    }

    @Override
    public void onError(String error) {
        Log.e("error", error);
        // The snackbar is shown directly on the calling thread here, not posted with runOnUiThread
        // as in onSuccess.
        AppUtils.showSnackbar(holder.container, error);
        holder.fragment.setPayNowEnabled(false);
    }
}
