/*
 * Fills the checkout screen's address suggestion field once the address book request returns. The
 * response's address list is wrapped in a SelectAddressAdapter and attached to the field together
 * with its focus, click and item-click handlers, all on the UI thread. Failures are only logged.
 */
package app.bridge;

import android.util.Log;

import app.adapters.SelectAddressAdapter;
import app.network.ResponseCallback;
import app.ui.fragment.AddressItemClickListener;
import app.ui.fragment.ShowDropDownListener;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.models.response.GetAddressBookResponse;
import com.welvivel.hkionline.models.response.SelectAddress;
import com.welvivel.hkionline.views.fragments.CheckoutFragment;

import java.util.ArrayList;

import retrofit2.Response;

public class AddressBookCallback implements ResponseCallback<GetAddressBookResponse> {

    public final CheckoutHolder holder;

    public AddressBookCallback(CheckoutHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(Response<GetAddressBookResponse> response) {
        // Network callbacks may arrive off the main thread, but Android widgets must be changed on
        // the thread that owns them, so all view work is posted there.
        holder.fragment.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GetAddressBookResponse getAddressBookResp = response.body();
                CheckoutFragment fragment = holder.fragment;
                GetAddressBookResponse.ResponseData responseData = getAddressBookResp.getResponseData();
                ArrayList<SelectAddress> addressBookList = responseData.getAddressBookList();
                SelectAddressAdapter addressAdapter = new SelectAddressAdapter(fragment.activity.getBaseContext(),
                        R.layout.select_address, R.id.address_name, addressBookList);
                // Each successful response replaces the adapter and all three listeners, so a
                // repeated request rebuilds the suggestions from the latest address book instead
                // of adding to them.
                fragment.addressSuggest.setAdapter(addressAdapter);
                fragment.addressSuggest.setOnFocusChangeListener(
                        (view, hasFocus) -> fragment.onAddressFocusChanged(view, hasFocus));
                fragment.addressSuggest.setOnClickListener(new ShowDropDownListener(fragment));
                fragment.addressSuggest.setOnItemClickListener(new AddressItemClickListener(fragment));
            }
        });
    }

    @Override
    public void onError(String error) {
        Log.e("error", error);
    }
}
