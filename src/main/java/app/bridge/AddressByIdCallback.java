/*
 * Copies one saved shipping address, fetched by its id, into the checkout form on the UI thread:
 * company, three address lines, city, country and postal code. Errors are only logged and leave
 * the form as it was.
 */
package app.bridge;

import android.util.Log;

import app.network.ResponseCallback;

import com.welvivel.hkionline.models.ShippingAddressByIdVo;
import com.welvivel.hkionline.models.response.GetAddressByIdResponse;
import com.welvivel.hkionline.views.fragments.CheckoutFragment;

import retrofit2.Response;

public class AddressByIdCallback implements ResponseCallback<GetAddressByIdResponse> {

    public final CheckoutHolder holder;

    public AddressByIdCallback(CheckoutHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(Response<GetAddressByIdResponse> response) {
        holder.fragment.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GetAddressByIdResponse getAddressByIdResp = response.body();
                CheckoutFragment fragment = holder.fragment;
                ShippingAddressByIdVo responseData = getAddressByIdResp.getResponseData();
                // Each setText replaces whatever the user had typed in that field, so picking an
                // address overwrites the whole shipping block at once.
                fragment.companyEdit.setText(responseData.getCompany());
                fragment.addr1Edit.setText(responseData.getAdress1());
                fragment.addr2Edit.setText(responseData.getAdress2());
                fragment.addr3Edit.setText(responseData.getAdress3());
                fragment.cityEdit.setText(responseData.getCity());
                // The country goes to a text view rather than to an edit field like the other
                // values.
                fragment.shippingCountryView.setText(responseData.getCountry());
                fragment.postalCodeEdit.setText(responseData.getZipCode());
            }
        });
    }

    @Override
    public void onError(String error) {
        Log.e("error", error);
    }
}
