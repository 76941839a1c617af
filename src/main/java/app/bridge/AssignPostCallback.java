/*
 * Handles the server's reply to the order-assignment request made from the order preview, and on
 * success moves checkout on to the payment step. The success path runs on the UI thread. It packs
 * the preview fragment's checkout values into a Bundle, together with the order number, auth code
 * and order-limit flag from the response, then reads them back into fields of the checkout
 * fragment's PaymentFragment. It then binds that fragment's views, fills the card, month and year
 * spinners, and builds account info and one order-detail line per cart item before showing step 3.
 * The error path logs the message and shows it in a toast.
 */
package app.bridge;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import app.adapters.CardSpinnerAdapter;
import app.adapters.StoreSpinnerAdapter3;
import app.adapters.StringSpinnerAdapter;
import app.network.ResponseCallback;
import app.prefs.PrefsHelper;
import app.ui.fragment.CheckoutFragment2;
import app.util.AppUtils;
import com.welvivel.hkionline.R;
import com.welvivel.hkionline.models.AccountInformationVo;
import com.welvivel.hkionline.models.CardVo;
import com.welvivel.hkionline.models.OrderDetailVo;
import com.welvivel.hkionline.models.response.AssignPostResponse;
import com.welvivel.hkionline.views.fragments.PaymentFragment;
import com.welvivel.hkionline.views.fragments.PreviewOrderFragment;
import app.text.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Response;

public class AssignPostCallback implements ResponseCallback<AssignPostResponse> {
    /**
     * Gives access to the PreviewOrderFragment, its CheckoutFragment2 and that fragment's
     * PaymentFragment, which are the objects this callback reads and changes.
     */
    public final PreviewOrderViewHolder holder;

    public AssignPostCallback(PreviewOrderViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(Response<AssignPostResponse> result) {

        // All the work is posted to the UI thread because it sets view text, visibility, adapters
        // and listeners.
        holder.fragment.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AssignPostResponse response = result.body();
                PreviewOrderFragment fragment = holder.fragment;
                // Only the order-limit flag, order number and auth code come from the response;
                // every other value below comes from the preview fragment's own fields.
                AssignPostResponse.AssignPostResponseData data = response.getResponseData();

                boolean isOrderLimitExceeded = data.isOrderLimitExceeded();
                int orderNo = data.getOrderNo();
                String authCode = data.getAuthCode();


                // Collects the checkout state under string keys. b2 below is this same Bundle
                // object, so the entries are read back straight away.
                Bundle b = new Bundle();
                b.putDouble("totalAmnt", fragment.totalAmount);
                b.putDouble("taxAmnt", fragment.taxAmount);
                b.putDouble("sSurcharge", fragment.ssSurcharge);
                b.putDouble("cCSurcharge", fragment.ccSurcharge);
                b.putString("contactName", fragment.contactName);
                b.putString("deliveryContactNumber", fragment.deliveryContactNumber);
                b.putString("custRef", fragment.custRef);
                b.putDouble("orderValue", fragment.grandTotal);
                b.putParcelableArrayList("cardList", fragment.cardList);
                b.putParcelableArrayList("cartList", fragment.cartList);
                b.putBoolean("payOnline", fragment.payOnline);
                b.putParcelable("shippingVO", fragment.shippingAddressVo);
                b.putParcelable("billingVO", fragment.billingAddressVo);
                b.putString("custACCNo", fragment.custAccNo);
                b.putDouble("discount", fragment.discountValue);
                b.putString("companyName", fragment.companyName);
                b.putString("serviceCode", fragment.serviceCode);
                b.putString("countryCode", fragment.countryCode);
                b.putDouble("shippingCharge", fragment.shippingAmount);
                b.putString("couponCode", fragment.couponCode);
                b.putBoolean("shipComplete", fragment.shipComplete);
                b.putBoolean("orderLimitExceeded", isOrderLimitExceeded);
                b.putString("authCode", authCode);
                b.putBoolean("availability", fragment.availability);
                b.putBoolean("repeatOrderCounter", fragment.repeatOrderCounter);
                b.putInt("orderNo", orderNo);
                b.putBoolean("isDefault", fragment.isDefault);
                b.putBoolean("isSaveAddressBook", fragment.isSaveAddressBook);


                CheckoutFragment2 c2 = fragment.checkoutFragment;
                PaymentFragment c3 = c2.paymentFragment;
                Bundle b2 = b;

                // Nothing above is put under "orderVo" or "creditVo", so Bundle.getParcelable
                // returns null for these two fields.
                c3.orderHeader = b2.getParcelable("orderVo");
                c3.creditCardInfo = b2.getParcelable("creditVo");
                // Keys land in fields with different names. For example, "totalAmnt" goes to
                // shippingCharge, "taxAmnt" goes to handlingFee, and the grand total
                // ("orderValue") goes to discountAmount, the figure later shown in subtotalLabel
                // and passed to AccountInformationVo.
                c3.shippingCharge = b2.getDouble("totalAmnt");
                c3.handlingFee = b2.getDouble("taxAmnt");
                c3.savedCards = b2.getParcelableArrayList("cardList");
                c3.isNewCard = b2.getBoolean("payOnline");
                c3.discountAmount = b2.getDouble("orderValue");
                c3.subtotalAmount = b2.getDouble("cCSurcharge");
                c3.otherCharge = b2.getDouble("sSurcharge");
                c3.firstName = b2.getString("contactName");
                c3.cardNumber = b2.getString("deliveryContactNumber");
                c3.lastName = b2.getString("custRef");
                c3.shippingAddress = b2.getParcelable("shippingVO");
                c3.billingAddress = b2.getParcelable("billingVO");
                c3.addressLine1 = b2.getString("custACCNo");
                c3.shippingCost = b2.getDouble("discount");
                b2.getString("companyName");
                c3.addressLine2 = b2.getString("serviceCode");
                b2.getString("countryCode");
                c3.couponDiscount = b2.getDouble("shippingCharge");
                c3.orderComment = b2.getString("couponCode");
                c3.isGuestCheckout = b2.getBoolean("shipComplete");
                // The response's order-limit flag is held in isDefaultAddress. Further down, that
                // field decides whether the order-limit layout and auth-code choice are shown.
                c3.isDefaultAddress = b2.getBoolean("orderLimitExceeded");
                c3.expectedAuthCode = b2.getString("authCode");
                c3.primaryProducts = b2.getParcelableArrayList("cartList");
                b2.getBoolean("availability");
                b2.getBoolean("repeatOrderCounter");
                // The assigned order number from the response is kept in totalQuantity.
                c3.totalQuantity = b2.getInt("orderNo");
                b2.getBoolean("isDefault");
                c3.saveAddressToBook = b2.getBoolean("isSaveAddressBook");
                // Every lookup from here on goes through c3.rootView, so the payment fragment's
                // view must already be inflated when this callback runs.
                c3.authCodeContainer = c3.rootView.findViewById(R.id.main_layout);
                c3.presenter = new PaymentHolder(c3, c3.authCodeContainer);
                c3.subtotalLabel = c3.rootView.findViewById(R.id.user_total_amnt);
                c3.billingNameInput = c3.rootView.findViewById(R.id.et_name);
                c3.cardHolderInput = c3.rootView.findViewById(R.id.et_addr1);
                c3.cardNumberInput = c3.rootView.findViewById(R.id.et_addr2);
                c3.cvvInput = c3.rootView.findViewById(R.id.et_city);
                c3.expiryInput = c3.rootView.findViewById(R.id.et_state);
                c3.amountInput = c3.rootView.findViewById(R.id.et_postcode);
                c3.holderNameInput = c3.rootView.findViewById(R.id.et_phn);
                c3.zipInput = c3.rootView.findViewById(R.id.et_card_no);
                c3.securityCodeInput = c3.rootView.findViewById(R.id.et_cvv);
                c3.cardTypeSpinner = c3.rootView.findViewById(R.id.card_type_spinner);

                c3.cardContainer = c3.rootView.findViewById(R.id.card_rl);
                c3.expiryContainer = c3.rootView.findViewById(R.id.order_limit_ll);
                c3.paymentTypeGroup = c3.rootView.findViewById(R.id.order_radiogrp);
                // cardRadio and approvalRadio are both bound to auth_code_rb, and authCodeRadio is
                // bound to approval_rb. The labels below follow those bindings.
                c3.cardRadio = c3.rootView.findViewById(R.id.auth_code_rb);
                RadioButton approvalButton = c3.rootView.findViewById(R.id.approval_rb);
                c3.authCodeInput = c3.rootView.findViewById(R.id.auth_code_et);
                c3.totalText = c3.rootView.findViewById(R.id.total_amnt);
                c3.approvalRadio = c3.rootView.findViewById(R.id.auth_code_rb);
                c3.authCodeRadio = c3.rootView.findViewById(R.id.approval_rb);

                // Html.fromHtml turns the markup in the string resources into styled text for the
                // two radio labels.
                Spanned spannedUserAuthCode = Html.fromHtml(c3.getResources().getString(R.string.auth_code_txt));
                c3.approvalRadio.setText(spannedUserAuthCode);
                Spanned spannedUserApproval = Html.fromHtml(c3.getResources().getString(R.string.approval_txt));
                c3.authCodeRadio.setText(spannedUserApproval);

                // The language code and currency symbol are stored here; the language code is the
                // first argument to AccountInformationVo below.
                c3.paymentReference = AppUtils.getSelectedLanguageCode();
                c3.paymentMethod = AppUtils.getCurrencySymbol(c3.activity.getBaseContext());
                // Calendar.MONTH is zero-based, so January gives 0 and December gives 11.
                c3.selectedIndex = Calendar.getInstance().get(Calendar.MONTH);

                StringBuilder sb = new StringBuilder();
                sb.append(c3.paymentMethod);
                // The currency symbol is handed over as a prefix in sb, with the grand total, to
                // be written into subtotalLabel.
                StringUtils.setPriceText(c3.discountAmount, sb, c3.subtotalLabel);

                // The card spinner gets an adapter and listener only when saved cards exist. With
                // a null or empty list, this code leaves it unset.
                if (c3.savedCards != null && c3.savedCards.size() > 0) {


                    // Placeholder entry with card code "0", labelled with the "select" string.
                    CardVo card5 = new CardVo();
                    card5.setCardCode("0");
                    card5.setCardType(c3.getString(R.string.select));

                    // Prepend a "select" placeholder entry unless one is already first
                    String selectedCard = c3.savedCards.get(0).getCardType();
                    if (!selectedCard.equals(c3.getString(R.string.select))) {
                        c3.savedCards.add(0, card5);
                    }
                    c3.cardTypeAdapter = new CardSpinnerAdapter(c3.activity, c3.savedCards);
                    c3.cardTypeSpinner.setAdapter(c3.cardTypeAdapter);
                    // The payment fragment itself handles selections for this spinner and for the
                    // month and year spinners set up below.
                    c3.cardTypeSpinner.setOnItemSelectedListener(c3);
                }
                // isNewCard carries the "payOnline" flag. When it is false, the card form is
                // hidden and the pay-on-account total label is used. When it is true, the card
                // form is shown with the online-payment total label.
                if (!c3.isNewCard) {
                    c3.totalText.setText(c3.getString(R.string.total_amnt_pa));
                    c3.cardContainer.setVisibility(View.GONE);
                    // Only when the order limit is exceeded is the order-limit layout shown and
                    // auth_code_rb pre-checked. Otherwise that layout is hidden.
                    if (c3.isDefaultAddress) {
                        c3.expiryContainer.setVisibility(View.VISIBLE);
                        c3.cardRadio.setChecked(true);
                        // Reads the group's current selection. auth_code_rb enables and focuses
                        // the auth-code field; any other choice disables it.
                        if (c3.paymentTypeGroup.getCheckedRadioButtonId() == R.id.auth_code_rb) {
                            c3.authCodeInput.setEnabled(true);
                            c3.authCodeInput.requestFocus();
                        } else {
                            c3.authCodeInput.setEnabled(false);
                        }
                        // The change listener is attached only in the order-limit case, so the
                        // field's enabled state follows later radio changes only there.
                        c3.paymentTypeGroup.setOnCheckedChangeListener(c3);
                    } else {
                        c3.expiryContainer.setVisibility(View.GONE);
                    }
                } else {
                    c3.totalText.setText(c3.getString(R.string.paymnt_total_amnt));
                    c3.cardContainer.setVisibility(View.VISIBLE);
                }

                // "MM" sits at index 0, so month n ("01" to "12") is at spinner position n.
                c3.expiryMonths = new ArrayList();
                c3.expiryMonths.add("MM");
                c3.expiryMonths.add("01");
                c3.expiryMonths.add("02");
                c3.expiryMonths.add("03");
                c3.expiryMonths.add("04");
                c3.expiryMonths.add("05");
                c3.expiryMonths.add("06");
                c3.expiryMonths.add("07");
                c3.expiryMonths.add("08");
                c3.expiryMonths.add("09");
                c3.expiryMonths.add("10");
                c3.expiryMonths.add("11");
                c3.expiryMonths.add("12");
                c3.expiryMonthAdapter = new StringSpinnerAdapter(c3.activity.getBaseContext(), c3.expiryMonths);
                c3.expiryMonthSpinner = c3.rootView.findViewById(R.id.expiry_month_spinner);
                c3.expiryMonthSpinner.setAdapter(c3.expiryMonthAdapter);
                c3.expiryMonthSpinner.setOnItemSelectedListener(c3);
                c3.expiryYears = new ArrayList();
                c3.expiryYears.add(0, "YYYY");
                c3.pageIndex = Calendar.getInstance().get(Calendar.YEAR);
                // The bounds are inclusive. For a current year Y the list holds "YYYY" then Y
                // through Y+15, so 16 years and 17 entries in all.
                for (int index = c3.pageIndex; index <= c3.pageIndex + 15; index++) {
                    c3.expiryYears.add(Integer.toString(index));
                }
                c3.expiryYearAdapter = new StoreSpinnerAdapter3(c3.activity.getBaseContext(), c3.expiryYears);
                c3.expiryYearSpinner = c3.rootView.findViewById(R.id.expiry_year_spinner);
                c3.expiryYearSpinner.setAdapter(c3.expiryYearAdapter);
                c3.expiryYearSpinner.setOnItemSelectedListener(c3);

                // The stored company code picks the AccountInformationVo constructor below.
                int userId = PrefsHelper.getInstance().getInt2(c3.activity.getBaseContext(), "company_code");
                int i = userId;

                // Companies 6 and 19 also pass the delivery contact number
                if (i == 6 || i == 19) {
                    c3.accountInfo = new AccountInformationVo(c3.paymentReference, c3.handlingFee, c3.discountAmount, c3.isNewCard, c3.shippingCharge, c3.firstName, c3.cardNumber, c3.lastName, c3.otherCharge);
                } else {
                    c3.accountInfo = new AccountInformationVo(c3.paymentReference, c3.handlingFee, c3.discountAmount, c3.isNewCard, c3.shippingCharge, c3.firstName, c3.lastName, c3.otherCharge);
                }
                c3.orderDetails = new ArrayList();
                // Builds one OrderDetailVo per cart item. Part number, name, discount, promotion
                // and rollout codes are copied, the unit price fills both price and unitPrice, and
                // quantity fills both qty and invoicedQty.
                for (int index2 = 0; index2 < c3.primaryProducts.size(); index2++) {
                    OrderDetailVo detailVo = new OrderDetailVo();
                    detailVo.setDiscount(c3.primaryProducts.get(index2).getDiscount());
                    detailVo.setInvoicedQty(c3.primaryProducts.get(index2).getQuantity());
                    // Order id, number and type stay empty here because no order detail exists yet
                    // for these lines.
                    detailVo.setOrderId("");
                    detailVo.setOrderNo("");
                    detailVo.setOrderType("");
                    detailVo.setPartNo(c3.primaryProducts.get(index2).getPartNo());
                    detailVo.setPrice(c3.primaryProducts.get(index2).getUnitPrice());
                    detailVo.setProductdescription("");
                    detailVo.setProductName(c3.primaryProducts.get(index2).getProductName());
                    detailVo.setPromotionCode(c3.primaryProducts.get(index2).getPromotionID());
                    detailVo.setQty(c3.primaryProducts.get(index2).getQuantity());
                    detailVo.setRolloutProgramCode(c3.primaryProducts.get(index2).getRollOutCode());
                    detailVo.setShipmentTrackingNo("");
                    // Charges, tax and totals per line start at 0.0 and tracking fields stay
                    // empty.
                    detailVo.setShippingCharge(0.0);
                    detailVo.setStatus("");
                    detailVo.setSubTotal(0.0);
                    detailVo.setTaxAmount(0.0);
                    detailVo.setTotal(0.0);
                    detailVo.setTrackingURL("");
                    detailVo.setUnitPrice(c3.primaryProducts.get(index2).getUnitPrice());
                    c3.orderDetails.add(detailVo);
                }


                // currentStep and the displayed step are both set to 3 so the fragment's state
                // matches what is shown.
                c2.currentStep = 3;
                c2.showStep(3);
                // For pay-on-account, Continue and Pay Now are hidden and only Confirm is shown.
                // For online payment the buttons are left as they were.
                if (!b2.getBoolean("payOnline")) {
                    c2.btnContinue.setVisibility(View.GONE);
                    c2.btnPayNow.setVisibility(View.GONE);
                    c2.btnConfirm.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onError(String message) {
        // On error a log line is written and the message is shown, and the checkout stays on its current step.
        Log.e("error", message);
        // The toast is created inside runOnUiThread so it is shown from the UI thread whichever
        // thread delivers the error.
        holder.fragment.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(holder.fragment.activity, message, Toast.LENGTH_LONG).show();
            }
        });
    }
}
