/*
 * Shows the second checkout step for an order. onCreateView only inflates the preview layout and
 * stores the hosting HomeActivity; everything else is public state set from outside. The fields
 * fall into groups: views for the charge lines and total, the cart and card lists, the order's
 * text values and flags, the amounts, and the address, account, header and card objects describing
 * the order.
 */
package com.welvivel.hkionline.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.PreviewOrderAdapter;
import app.bridge.PreviewOrderViewHolder;
import app.ui.fragment.BaseHomeFragment;
import app.ui.fragment.CheckoutFragment2;

import com.uxcam.UXCam;
import com.welvivel.hkionline.R;
import com.welvivel.hkionline.models.AccountInformationVo;
import com.welvivel.hkionline.models.AssignBillingAddressVo;
import com.welvivel.hkionline.models.AssignOrderHeaderVo;
import com.welvivel.hkionline.models.AssignShippingAddressVo;
import com.welvivel.hkionline.models.BillingAdressVo;
import com.welvivel.hkionline.models.CardVo;
import com.welvivel.hkionline.models.ChargesPostResponseData;
import com.welvivel.hkionline.models.CreditCardVo;
import com.welvivel.hkionline.models.ShippingAddressVo;
import com.welvivel.hkionline.models.response.addToCartRelation.PrimaryProduct;
import com.welvivel.hkionline.views.activity.HomeActivity;

import java.util.ArrayList;

/**
 * Step 2 of the checkout: the order with its charges. ChargesCallback fills it from the checkout
 * page and the charges response; the assign call of step 2 sends what it holds.
 */
public class PreviewOrderFragment extends BaseHomeFragment {

    /**
     * The inflated root of fragment_preview_order. It is set in onCreateView and is null before
     * that.
     */
    public View rootView;
    public RelativeLayout mainLayout;
    public PreviewOrderViewHolder previewOrderHolder;
    public CheckoutFragment2 checkoutFragment;
    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public PreviewOrderAdapter previewOrderAdapter;
    /**
     * Each charge has a label TextView and a value TextView. totalAmountText is the only one
     * without a label.
     */
    public TextView taxAmountLabel, taxAmountText, shippingChargeLabel, shippingChargeText, creditSurchargeLabel,
            creditSurchargeText, stainlessChargeLabel, stainlessChargeText, couponDiscountLabel, couponDiscountText,
            totalAmountText;

    public ChargesPostResponseData chargesData;
    public ArrayList<PrimaryProduct> cartList;
    public ArrayList<CardVo> cardList;
    public String accountId, currencySymbol, contactName, deliveryContactNumber, custRef, custAccNo, companyName,
            serviceCode, countryCode, couponCode;
    public boolean payOnline, shipComplete, availability, repeatOrderCounter, isDefault, isSaveAddressBook;
    /**
     * Money amounts are held as doubles and are not rounded here, so any rounding for display or
     * sums happens where they are used.
     */
    public double totalAmount, shippingAmount, taxAmount, ccSurcharge, ssSurcharge, discountValue, grandTotal;
    /**
     * Addresses are kept both as ShippingAddressVo and BillingAdressVo and as their Assign
     * variants, which are distinct types held side by side.
     */
    public ShippingAddressVo shippingAddressVo;
    public BillingAdressVo billingAddressVo;
    public AssignShippingAddressVo assignShippingAddressVo;
    public AssignBillingAddressVo assignBillingAddressVo;
    public AccountInformationVo accountInformationVo;
    public AssignOrderHeaderVo assignOrderHeaderVo;
    public CreditCardVo creditCardVo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false to UXCam's occludeSensitiveScreen leaves this screen visible in session
        // recordings rather than hidden.
        UXCam.occludeSensitiveScreen(false);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_preview_order, container, false);
        // The cast throws a ClassCastException if any activity other than HomeActivity hosts the
        // fragment.
        activity = (HomeActivity) getActivity();
        return rootView;
    }
}
