/*
 * Turns the charges calculation returned during checkout into the order preview step. If the
 * server marks the coupon invalid, the user only sees a snackbar. Otherwise the checkout form's
 * values and the charges data are staged in a Bundle and copied onto the preview fragment's
 * fields. The preview's views, adapter and charge rows are then built, and the steps fragment
 * switches to step 2. The checkout, steps and preview fragments are all reached through the shared
 * CheckoutHolder and changed in place. The preview's rootView must already be inflated, because
 * every view lookup goes through it.
 */
package app.bridge;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.PreviewOrderAdapter;
import app.network.ResponseCallback;
import app.ui.fragment.CheckoutFragment2;
import app.util.AppUtils;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.models.AccountInformationVo;
import com.welvivel.hkionline.models.AssignBillingAddressVo;
import com.welvivel.hkionline.models.AssignOrderHeaderVo;
import com.welvivel.hkionline.models.AssignShippingAddressVo;
import com.welvivel.hkionline.models.BillingAdressVo;
import com.welvivel.hkionline.models.ChargesPostResponseData;
import com.welvivel.hkionline.models.CreditCardVo;
import com.welvivel.hkionline.models.ShippingAddressVo;
import com.welvivel.hkionline.models.response.ChargesPostResponse;
import com.welvivel.hkionline.views.fragments.CheckoutFragment;
import com.welvivel.hkionline.views.fragments.PreviewOrderFragment;

import java.math.BigInteger;

import retrofit2.Response;

import app.text.StringUtils;

public class ChargesCallback implements ResponseCallback<ChargesPostResponse> {

    public final CheckoutHolder holder;

    public ChargesCallback(CheckoutHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(Response<ChargesPostResponse> response) {
        // View changes must happen on the main thread, so the whole response is handled inside
        // this posted Runnable.
        holder.fragment.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ChargesPostResponse chargesPostResp = response.body();
                CheckoutFragment fragment = holder.fragment;
                ChargesPostResponseData responseData = chargesPostResp.getResponseData();
                // The assignment stores the server's coupon verdict on the checkout fragment
                // before testing it, so the flag is updated on both branches. Only a false verdict
                // leads on to the preview.
                if (!(fragment.couponCodeInvalid = responseData.isCouponCodeInvalid())) {
                    // The Bundle works as a staging map: values are written here and read straight
                    // back into the preview fields below. It is not set as fragment arguments in
                    // this method.
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("charges_data", responseData);
                    bundle.putDouble("total_amnt", fragment.totalAmount);
                    bundle.putString("contactName", fragment.contactNameEdit.getText().toString());
                    // The delivery phone is stored only while its field is on screen. Otherwise
                    // the key is absent, and the later getString gives null for
                    // deliveryContactNumber.
                    if (fragment.deliveryPhoneEdit.isShown()) {
                        bundle.putString("deliveryContactNumber", fragment.deliveryPhoneEdit.getText().toString());
                    }
                    bundle.putString("custRef", fragment.custRefNoEdit.getText().toString());
                    // cartList starts as null and is filled only when the steps fragment has
                    // arguments. Without them, the preview's cart list and its adapter receive
                    // null.
                    bundle.putParcelableArrayList("cartList", null);
                    bundle.putParcelableArrayList("cardList", fragment.cardList);
                    bundle.putBoolean("payOnline", fragment.payOnlineSelected);
                    bundle.putString("custACCNo", fragment.selectedStoreNo);
                    bundle.putString("companyName", fragment.companyEdit.getText().toString());
                    bundle.putString("serviceCode", fragment.selectedServiceCode);
                    bundle.putParcelable("shippingVO", fragment.shippingAddress);
                    bundle.putParcelable("billingVO", fragment.billingAddress);
                    bundle.putParcelable("assignBillingVO", fragment.assignBillingAddress);
                    bundle.putParcelable("assignShippingVO", fragment.assignShippingAddress);
                    bundle.putString("countryCode", fragment.shippingCountryCode);
                    bundle.putString("couponCode", fragment.couponCodeInput.getText().toString());
                    bundle.putBoolean("shipComplete", fragment.shipCompleteSelected);
                    bundle.putBoolean("availability", fragment.availability);
                    bundle.putBoolean("repeatOrderCounter", fragment.repeatOrderCounter);
                    bundle.putBoolean("isDefault", fragment.savedShippingFlag);
                    bundle.putBoolean("isSaveAddressBook", fragment.saveAddressCheckbox.isChecked());
                    CheckoutFragment2 stepsFragment = fragment.storeSelectorHelper;
                    Bundle arguments = stepsFragment.getArguments();
                    // Values from the steps fragment's arguments override the ones taken from the
                    // checkout form. total_amnt replaces fragment.totalAmount, and getDouble
                    // returns 0.0 when that key is missing, so arguments without total_amnt set
                    // the total to zero.
                    if (arguments != null) {
                        bundle.putDouble("total_amnt", arguments.getDouble("total_amnt"));
                        bundle.putParcelableArrayList("cartList", arguments.getParcelableArrayList("cartList"));
                    }
                    // Copies each staged value onto the preview fragment one field at a time. The
                    // keys must match the ones written above, or the read yields null, false or
                    // 0.0.
                    PreviewOrderFragment preview = stepsFragment.previewOrderFragment;
                    preview.totalAmount = bundle.getDouble("total_amnt");
                    preview.chargesData = (ChargesPostResponseData) bundle.getParcelable("charges_data");
                    preview.cartList = bundle.getParcelableArrayList("cartList");
                    preview.cardList = bundle.getParcelableArrayList("cardList");
                    preview.payOnline = bundle.getBoolean("payOnline");
                    preview.contactName = bundle.getString("contactName");
                    preview.deliveryContactNumber = bundle.getString("deliveryContactNumber");
                    preview.custRef = bundle.getString("custRef");
                    preview.shippingAddressVo = (ShippingAddressVo) bundle.getParcelable("shippingVO");
                    preview.billingAddressVo = (BillingAdressVo) bundle.getParcelable("billingVO");
                    preview.assignBillingAddressVo = (AssignBillingAddressVo) bundle.getParcelable("assignBillingVO");
                    preview.assignShippingAddressVo = (AssignShippingAddressVo) bundle.getParcelable("assignShippingVO");
                    preview.custAccNo = bundle.getString("custACCNo");
                    preview.companyName = bundle.getString("companyName");
                    preview.serviceCode = bundle.getString("serviceCode");
                    preview.countryCode = bundle.getString("countryCode");
                    preview.couponCode = bundle.getString("couponCode");
                    preview.shipComplete = bundle.getBoolean("shipComplete");
                    preview.availability = bundle.getBoolean("availability");
                    preview.repeatOrderCounter = bundle.getBoolean("repeatOrderCounter");
                    preview.isDefault = bundle.getBoolean("isDefault");
                    preview.isSaveAddressBook = bundle.getBoolean("isSaveAddressBook");
                    // The layout holder, the RecyclerView setup and the adapter are all recreated
                    // on every successful response.
                    View rootView = preview.rootView;
                    RelativeLayout layout = preview.mainLayout = (RelativeLayout) rootView.findViewById(R.id.main_layout);
                    preview.previewOrderHolder = new PreviewOrderViewHolder(preview, layout);
                    preview.recyclerView = (RecyclerView) rootView.findViewById(R.id.preview_order_recycler_view);
                    // Nested scrolling is turned off so the list moves with its scrolling parent
                    // rather than scrolling on its own.
                    preview.recyclerView.setNestedScrollingEnabled(false);
                    preview.layoutManager = new LinearLayoutManager(preview.activity);
                    preview.recyclerView.setLayoutManager(preview.layoutManager);
                    TextView emptyText = (TextView) rootView.findViewById(R.id.empty_txt);
                    preview.currencySymbol = AppUtils.getCurrencySymbol(preview.activity.getBaseContext());
                    preview.taxAmountText = (TextView) rootView.findViewById(R.id.user_tax_amnt);
                    preview.totalAmountText = (TextView) rootView.findViewById(R.id.user_total_amnt);
                    preview.shippingChargeText = (TextView) rootView.findViewById(R.id.user_shipng_chrg);
                    preview.taxAmountLabel = (TextView) rootView.findViewById(R.id.tax_amnt_label);
                    preview.shippingChargeLabel = (TextView) rootView.findViewById(R.id.shipng_chrg);
                    preview.stainlessChargeLabel = (TextView) rootView.findViewById(R.id.stainless_chrg);
                    preview.stainlessChargeText = (TextView) rootView.findViewById(R.id.user_stainless_chrg);
                    preview.creditSurchargeLabel = (TextView) rootView.findViewById(R.id.credit_surchrg);
                    preview.creditSurchargeText = (TextView) rootView.findViewById(R.id.user_credit_surchrg);
                    preview.couponDiscountLabel = (TextView) rootView.findViewById(R.id.coupon_discount);
                    preview.couponDiscountText = (TextView) rootView.findViewById(R.id.user_coupon_discount);
                    // accountId is filled with the selected language code from AppUtils.
                    preview.accountId = AppUtils.getSelectedLanguageCode();
                    preview.previewOrderAdapter = new PreviewOrderAdapter(preview.activity.getBaseContext(), preview.cartList, preview);
                    preview.recyclerView.setAdapter(preview.previewOrderAdapter);
                    StringUtils.setupRecyclerView(preview.recyclerView);
                    // The five amounts are cached on the preview. They drive both the row
                    // visibility below and the grand total.
                    preview.shippingAmount = preview.chargesData.getShippingAmount();
                    preview.taxAmount = preview.chargesData.getTaxAmount();
                    preview.ccSurcharge = preview.chargesData.getcCSurcharge();
                    preview.ssSurcharge = preview.chargesData.getsSsurcharge();
                    preview.discountValue = preview.chargesData.getDiscountValue();
                    // Each charge row is shown only when its amount is not zero.
                    if (preview.taxAmount == 0.0) {
                        preview.taxAmountLabel.setVisibility(View.GONE);
                        preview.taxAmountText.setVisibility(View.GONE);
                    } else {
                        preview.taxAmountLabel.setVisibility(View.VISIBLE);
                        preview.taxAmountText.setVisibility(View.VISIBLE);
                        StringUtils.setPriceText(preview.taxAmount,
                                new StringBuilder().append(preview.currencySymbol), preview.taxAmountText);
                    }
                    if (preview.shippingAmount == 0.0) {
                        preview.shippingChargeLabel.setVisibility(View.GONE);
                        preview.shippingChargeText.setVisibility(View.GONE);
                    } else {
                        preview.shippingChargeLabel.setVisibility(View.VISIBLE);
                        preview.shippingChargeText.setVisibility(View.VISIBLE);
                        StringUtils.setPriceText(preview.shippingAmount,
                                new StringBuilder().append(preview.currencySymbol), preview.shippingChargeText);
                    }
                    if (preview.ccSurcharge == 0.0) {
                        preview.creditSurchargeLabel.setVisibility(View.GONE);
                        preview.creditSurchargeText.setVisibility(View.GONE);
                    } else {
                        preview.creditSurchargeLabel.setVisibility(View.VISIBLE);
                        preview.creditSurchargeText.setVisibility(View.VISIBLE);
                        StringUtils.setPriceText(preview.ccSurcharge,
                                new StringBuilder().append(preview.currencySymbol), preview.creditSurchargeText);
                    }
                    if (preview.ssSurcharge == 0.0) {
                        preview.stainlessChargeLabel.setVisibility(View.GONE);
                        preview.stainlessChargeText.setVisibility(View.GONE);
                    } else {
                        preview.stainlessChargeLabel.setVisibility(View.VISIBLE);
                        preview.stainlessChargeText.setVisibility(View.VISIBLE);
                        StringUtils.setPriceText(preview.ssSurcharge,
                                new StringBuilder().append(preview.currencySymbol), preview.stainlessChargeText);
                    }
                    // The discount row shows the discount value as it is. It is subtracted only in
                    // the grand total below.
                    if (preview.discountValue == 0.0) {
                        preview.couponDiscountLabel.setVisibility(View.GONE);
                        preview.couponDiscountText.setVisibility(View.GONE);
                    } else {
                        preview.couponDiscountLabel.setVisibility(View.VISIBLE);
                        preview.couponDiscountText.setVisibility(View.VISIBLE);
                        StringUtils.setPriceText(preview.discountValue,
                                new StringBuilder().append(preview.currencySymbol), preview.couponDiscountText);
                    }
                    // Grand total = totalAmount + shippingAmount + ccSurcharge + ssSurcharge +
                    // taxAmount - discountValue. For example, 100 + 10 + 2 + 3 + 5 - 20 gives 100.
                    preview.grandTotal = preview.totalAmount + preview.shippingAmount + preview.ccSurcharge
                            + preview.ssSurcharge + preview.taxAmount - preview.discountValue;
                    // The total is formatted with AppUtils.formatPrice and prefixed with the
                    // currency symbol directly, unlike the charge rows, which go through
                    // StringUtils.setPriceText.
                    preview.totalAmountText.setText(preview.currencySymbol + AppUtils.formatPrice(preview.grandTotal));
                    // Builds the preview's account information from the amounts and contact values
                    // just derived.
                    preview.accountInformationVo = new AccountInformationVo(preview.accountId, preview.taxAmount,
                            preview.grandTotal, preview.payOnline, preview.totalAmount, preview.contactName,
                            preview.custRef, preview.ssSurcharge);
                    // The header takes the company name and country code from shippingAddressVo,
                    // not from the form fields, so that object must be non-null here. Fields not
                    // filled from this checkout data are passed as empty strings, 0.0 or
                    // BigInteger.ZERO.
                    preview.assignOrderHeaderVo = new AssignOrderHeaderVo("", preview.shippingAddressVo.getCompanyName(),
                            preview.contactName, 0.0, "", "", "", preview.serviceCode, "",
                            preview.shippingAddressVo.getCountryCode(), preview.custAccNo, "", "", "", 0.0,
                            BigInteger.ZERO, preview.payOnline, "", "", "", 0.0, preview.shipComplete,
                            preview.shippingAmount, preview.ssSurcharge, 0.0, "", preview.totalAmount,
                            preview.discountValue, preview.taxAmount, "2", "", preview.couponCode);
                    // The credit card object carries only the two surcharges and the order total
                    // from this data. Its remaining fields are empty strings.
                    preview.creditCardVo = new CreditCardVo("", "", preview.ccSurcharge, "", "", "", "", "", "", "", "",
                            "", preview.ssSurcharge, preview.totalAmount, "");
                    // currentStep is set before showStep(2) so that the step the steps fragment
                    // records matches the step it shows.
                    stepsFragment.currentStep = 2;
                    stepsFragment.showStep(2);
                } else {
                    // An invalid coupon leaves the preview untouched. The message is anchored to
                    // the checkout fragment's main layout.
                    AppUtils.showSnackbar(fragment.mainLayout, fragment.getString(R.string.invalid_coupon_code));
                }
            }
        });
    }

    @Override
    public void onError(String error) {
        // Errors are only logged. The user stays on the current step and sees no message.
        Log.e("error", error);
    }
}
