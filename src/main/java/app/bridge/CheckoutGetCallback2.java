/*
 * Fills the checkout screen from the checkout GET response on the UI thread. It stores the
 * response data on the CheckoutFragment and builds the country, province and service spinner
 * adapters. It binds both addresses and copies the weight, cards and analytic flag. It then
 * decides the payment mode visibility and default, fills the delivery contact fields and finally
 * turns edit mode off. General errors and checkout errors are only logged.
 */
package app.bridge;

import android.util.Log;
import android.view.View;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.models.CountryVo;
import com.welvivel.hkionline.models.response.CheckoutErrorResponse;
import com.welvivel.hkionline.models.response.CheckoutGetResponse;
import com.welvivel.hkionline.views.fragments.CheckoutFragment;

import app.adapters.CountrySpinnerAdapter;
import app.adapters.ProvinceSpinnerAdapter;
import app.adapters.ServiceSpinnerAdapter;
import app.network.CheckoutResponseCallback;

import retrofit2.Response;

/**
 * Get checkout data Callback
 */
public class CheckoutGetCallback2 implements CheckoutResponseCallback<CheckoutGetResponse> {

    public final CheckoutHolder holder;

    public CheckoutGetCallback2(CheckoutHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(final Response<CheckoutGetResponse> response) {
        holder.fragment.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CheckoutGetResponse checkoutGetResponse = response.body();
                CheckoutFragment checkoutFragment = holder.fragment;
                checkoutFragment.checkoutData = checkoutGetResponse.getResponseData();
                checkoutFragment.countryList = checkoutFragment.checkoutData.getCountry();

                // placeholder entry shown first in the country spinner
                CountryVo selectCountry = new CountryVo();
                selectCountry.setCountryCode("0");
                selectCountry.setCountryName(checkoutFragment.getString(R.string.select));
                // Inserted before the country adapter is created, so the list the adapter receives
                // starts with the placeholder and the real countries follow from position 1.
                checkoutFragment.countryList.add(0, selectCountry);

                checkoutFragment.provinceList = checkoutFragment.checkoutData.getProvinceCollection();
                // Only the service adapter is attached to a spinner in this method; the country
                // and province adapters are only stored on the fragment.
                checkoutFragment.countryAdapter = new CountrySpinnerAdapter(checkoutFragment.activity, checkoutFragment.countryList);
                checkoutFragment.provinceAdapter = new ProvinceSpinnerAdapter(checkoutFragment.activity, checkoutFragment.provinceList);
                checkoutFragment.bindBillingAddress(checkoutFragment.checkoutData.getBillingAddress());
                checkoutFragment.bindShippingAddress(checkoutFragment.checkoutData.getShippingAdress());
                checkoutFragment.serviceList = checkoutFragment.checkoutData.getService();
                ServiceSpinnerAdapter serviceAdapter = new ServiceSpinnerAdapter(checkoutFragment.activity, checkoutFragment.serviceList);
                checkoutFragment.serviceAdapter = serviceAdapter;
                checkoutFragment.serviceSpinner.setAdapter(serviceAdapter);
                // The fragment itself receives the service spinner's selection events.
                checkoutFragment.serviceSpinner.setOnItemSelectedListener(checkoutFragment);
                checkoutFragment.analyticProduct = checkoutFragment.checkoutData.isAnalyticProduct();
                checkoutFragment.checkoutData.getMarkUp();
                checkoutFragment.checkoutData.getOriginZipCode();
                checkoutFragment.totalWeight = checkoutFragment.checkoutData.getTotalweight();
                checkoutFragment.cardList = checkoutFragment.checkoutData.getCard();

                // There are three cases. With both options, the chooser is shown and
                // payOnlineSelected is left untouched. With online only, the chooser is hidden and
                // online payment is selected. With credit only, the chooser is hidden and credit
                // is selected. With neither option, visibility and payOnlineSelected stay as they
                // were.
                if (checkoutFragment.checkoutData.isPayOnline() && checkoutFragment.checkoutData.isPurchaseCredit()) {
                    checkoutFragment.paymentModeGroup.setVisibility(View.VISIBLE);
                    checkoutFragment.paymentModeTitleView.setVisibility(View.VISIBLE);
                } else if (checkoutFragment.checkoutData.isPayOnline()) {
                    checkoutFragment.paymentModeGroup.setVisibility(View.GONE);
                    checkoutFragment.paymentModeTitleView.setVisibility(View.GONE);
                    checkoutFragment.payOnlineSelected = true;
                } else if (checkoutFragment.checkoutData.isPurchaseCredit()) {
                    checkoutFragment.paymentModeGroup.setVisibility(View.GONE);
                    checkoutFragment.paymentModeTitleView.setVisibility(View.GONE);
                    checkoutFragment.payOnlineSelected = false;
                }

                checkoutFragment.deliveryContactName = checkoutFragment.checkoutData.getDeliveryContactName();
                checkoutFragment.contactNameEdit.setText(checkoutFragment.deliveryContactName);
                checkoutFragment.deliveryContactNumber = checkoutFragment.checkoutData.getDeliveryContactNumber();
                checkoutFragment.deliveryPhoneEdit.setText(checkoutFragment.deliveryContactNumber);
                // Called last, so every field is already filled when edit mode is turned off.
                checkoutFragment.setEditMode(false);
            }
        });
    }

    @Override
    public void onError(String message) {
        Log.e("error", message);
    }

    @Override
    public void onCheckoutError(CheckoutErrorResponse checkoutErrorResponse) {
        // Only the response message is logged; the screen is left as it was.
        Log.e("checkoutErrorResponse", checkoutErrorResponse.getResponseMessage());
    }
}
