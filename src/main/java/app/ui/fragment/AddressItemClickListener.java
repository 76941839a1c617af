/*
 * Handles a tap on an entry in the checkout fragment's address list. It turns off
 * billing-same-as-shipping, asks the server for the full address by its id through the fragment's
 * CheckoutHolder, and then hides the soft keyboard. The holder's AddressByIdCallback receives the
 * reply. The only state this class keeps is the fragment reference.
 */
package app.ui.fragment;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import app.bridge.AddressByIdCallback;
import app.bridge.CheckoutHolder;
import app.network.RetrofitClient;

import com.welvivel.hkionline.api.ApiRequest;
import com.welvivel.hkionline.models.request.GetAddressByIdPostRequest;
import com.welvivel.hkionline.models.response.SelectAddress;
import com.welvivel.hkionline.views.fragments.CheckoutFragment;

public class AddressItemClickListener implements AdapterView.OnItemClickListener {
    public final CheckoutFragment fragment;
    public AddressItemClickListener(CheckoutFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Picking an address clears both the flag and the checkbox, so the two agree before the
        // address request goes out.
        fragment.billingSameAsShipping = false;
        fragment.billingCheckbox.setChecked(false);
        final SelectAddress selectAddress = (SelectAddress) parent.getItemAtPosition(position);
        final GetAddressByIdPostRequest request = new GetAddressByIdPostRequest();
        // The item's id is held as a string. Integer.parseInt throws NumberFormatException unless
        // it is a plain decimal integer.
        request.setAddressId(Integer.parseInt(selectAddress.getId()));
        CheckoutHolder checkoutPresenter = fragment.checkoutPresenter;
        RetrofitClient.createService(checkoutPresenter.fragment.activity, ApiRequest.class).getAddressBookById(request)
                .request(new AddressByIdCallback(checkoutPresenter), checkoutPresenter.fragment.activity, checkoutPresenter.container, true);
        Activity activity = fragment.getActivity();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view1 = activity.getCurrentFocus();
        // getCurrentFocus returns null when no view has focus. There is then no window token, and
        // the keyboard is left as it is.
        if (view1 != null) {
            imm.hideSoftInputFromWindow(view1.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
