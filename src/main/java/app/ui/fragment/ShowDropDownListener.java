/*
 * On a click, makes the checkout fragment's addressSuggest view show its drop-down list.
 */
package app.ui.fragment;

import android.view.View;

import com.welvivel.hkionline.views.fragments.CheckoutFragment;

public class ShowDropDownListener implements View.OnClickListener {
    public final CheckoutFragment fragment;
    public ShowDropDownListener(CheckoutFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.addressSuggest.showDropDown();
    }

}
