/*
 * Turns the card and payment-type inputs on this screen into a PayNowPostRequest and posts it.
 * onCreateView inflates the layout, marks the screen as sensitive for UXCam session recording and
 * logs the screen name. While the user picks options, the spinner handler records the chosen card
 * type and expiry month and year, and the radio handler enables the auth-code field. submitPayment
 * then builds the card and order-header objects from those fields, disables the pay-now button and
 * sends the request through RetrofitClient with a PayNowCallback bound to presenter. The handlers
 * use savedCards, the expiry lists, their adapters, paymentViews, presenter and shippingAddress
 * without null checks, so these must be set before the user interacts.
 */
package com.welvivel.hkionline.views.fragments;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.adapters.CardSpinnerAdapter;
import app.adapters.StoreSpinnerAdapter3;
import app.adapters.StringSpinnerAdapter;
import app.network.RetrofitClient;
import app.bridge.PayNowCallback;
import app.bridge.PaymentHolder;
import app.util.AppUtils;
import app.ui.fragment.BaseHomeFragment;
import app.ui.fragment.CheckoutFragment2;

import com.welvivel.hkionline.MainControllerApplication;
import com.welvivel.hkionline.R;
import com.welvivel.hkionline.api.ApiRequest;
import com.welvivel.hkionline.models.AccountInformationVo;
import com.welvivel.hkionline.models.BillingAdressVo;
import com.welvivel.hkionline.models.CardVo;
import com.welvivel.hkionline.models.CreditCardVo;
import com.welvivel.hkionline.models.OrderDetailVo;
import com.welvivel.hkionline.models.OrderHeaderVo;
import com.welvivel.hkionline.models.ShippingAddressVo;
import com.welvivel.hkionline.models.request.PayNowPostRequest;
import com.welvivel.hkionline.models.response.addToCartRelation.PrimaryProduct;
import com.welvivel.hkionline.views.activity.HomeActivity;
import com.uxcam.UXCam;

import java.util.ArrayList;

/**
 * One listener object serves all three spinners, and a second serves the payment-type radio group,
 * so each handler tells its sources apart by view id.
 */
public class PaymentFragment extends BaseHomeFragment implements AdapterView.OnItemSelectedListener, RadioGroup.OnCheckedChangeListener {


    public View rootView;

    public Spinner cardTypeSpinner;


    public EditText cardNumberInput;

    public EditText cardHolderInput;


    public EditText securityCodeInput;

    public EditText zipInput;

    public RadioGroup paymentTypeGroup;

    public RelativeLayout authCodeContainer;

    public RelativeLayout cardContainer;

    public RelativeLayout expiryContainer;


    public Spinner expiryMonthSpinner;

    public Spinner expiryYearSpinner;


    public EditText cvvInput;

    public EditText expiryInput;

    public EditText holderNameInput;

    public EditText amountInput;

    public EditText authCodeInput;

    public RadioButton approvalRadio;

    public RadioButton authCodeRadio;

    public RadioButton cardRadio;

    public TextView subtotalLabel;

    public TextView totalText;

    public AccountInformationVo accountInfo;
    public OrderHeaderVo orderHeader;
    public ArrayList<OrderDetailVo> orderDetails = new ArrayList<>();
    public CardSpinnerAdapter cardTypeAdapter;
    /**
     * Sent as the card amount inside the CreditCardVo in both submit branches.
     */
    public double subtotalAmount;
    public double otherCharge;
    public double shippingCharge;
    /**
     * Both order headers receive shippingCharge twice, with shippingCost and handlingFee in
     * separate argument positions.
     */
    public double shippingCost;
    public double handlingFee;
    public double discountAmount;
    public double couponDiscount;
    /**
     * Supplies the activity and container for the network call, and is handed to PayNowCallback to
     * receive the response.
     */
    public PaymentHolder presenter;
    public ShippingAddressVo shippingAddress;
    public BillingAdressVo billingAddress;
    public String paymentMethod;
    public CreditCardVo creditCardInfo;
    public String paymentReference;
    public String orderComment;

    public boolean isGuestCheckout;
    public int totalQuantity;
    /**
     * Compared with String.equals against the typed code, so the match is exact and
     * case-sensitive; if this is null, no typed code matches.
     */
    public String expectedAuthCode;
    public boolean isDefaultAddress;
    /**
     * Chooses the branch in submitPayment and is also sent inside the order header.
     */
    public boolean isNewCard;
    /**
     * Written only by submitPayment and sent as the first order-header argument; it keeps its
     * previous value when neither payment radio is checked.
     */
    public boolean isApproved = false;
    public int selectedIndex;
    public StoreSpinnerAdapter3 expiryYearAdapter;
    public StringSpinnerAdapter expiryMonthAdapter;
    /**
     * Indexed by spinner position, so its order must match the items in expiryMonthAdapter;
     * expiryYears likewise for the year spinner.
     */
    public ArrayList<String> expiryMonths;
    public ArrayList<String> expiryYears;
    public int pageIndex;

    /**
     * Set only from savedCards by the card spinner, and sent only on the new-card path.
     */
    public String cardType;

    /**
     * Remain null until the matching spinner reports a selection.
     */
    public String expiryYear, expiryMonth;
    public CheckoutFragment2 paymentViews;

    public boolean saveAddressToBook;
    /**
     * Indexed by the card spinner position, so its order must match cardTypeAdapter.
     */
    public ArrayList<CardVo> savedCards;
    public ArrayList<PrimaryProduct> primaryProducts;
    /**
     * firstName, lastName and both address lines are copied into the order header on both paths.
     */
    public String firstName, lastName, addressLine1, addressLine2, cardNumber;
    public EditText billingNameInput;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Called before the layout is inflated, so the card fields are never shown before the
        // screen is marked as sensitive.
        UXCam.occludeSensitiveScreen(true);
        rootView = inflater.inflate(R.layout.fragment_payment, container, false);
        // The host must be a HomeActivity, or this cast throws ClassCastException.
        activity = (HomeActivity) getActivity();
        ((MainControllerApplication) activity.getApplication()).logScreen(activity,"Payment Screen");
        return rootView;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.card_type_spinner) {
            // Keeps the adapter's own selectedPosition in step with the spinner.
            cardTypeAdapter.selectedPosition = position;
            cardType = savedCards.get(position).getCardType();
            // American Express uses a four-digit security code
            if (cardType.equals("American Express")) {
                securityCodeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
            } else {
                // setFilters replaces the whole filter array, so any other filter set on this
                // field earlier is dropped. For example, switching from American Express to
                // another type lowers the limit from 4 to 3.
                securityCodeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});

            }

        } else if (parent.getId() == R.id.expiry_month_spinner) {
            expiryMonthAdapter.selectedPosition = position;
            // Stores the month string at the same index as the spinner row.
            expiryMonth = expiryMonths.get(position);

        } else if (parent.getId() == R.id.expiry_year_spinner) {
            expiryYearAdapter.selectedIndex = position;
            expiryYear = expiryYears.get(position);

        }
    }

    /**
     * Nothing is cleared, so the previous selection stays in the fields.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    /**
     * Toggles the pay-now layout held by paymentViews.
     */
    public void setPayNowEnabled(boolean isEnabled) {
        paymentViews.btnLayout.setEnabled(isEnabled);
    }

    public final void submitPayment() {

        // Only the zip and security-code values go through AppUtils.encryptText before they are
        // placed in the CreditCardVo.
        String encryptedZipCode = AppUtils.encryptText(zipInput.getText().toString());
        String encryptedSecurityCode = AppUtils.encryptText(securityCodeInput.getText().toString());
        // The new-card path never reads the payment-type radios, so isApproved is reset to false.
        if (isNewCard) {
            isApproved = false;
            // Only this branch fills the card type and expiry month and year, taken from the
            // spinner selections.
            creditCardInfo = new CreditCardVo(cardHolderInput.getText().toString(),
                    cardNumberInput.getText().toString(), subtotalAmount, encryptedZipCode,
                    cardType,
                    cvvInput.getText().toString(),
                    "", encryptedSecurityCode, expiryMonth, holderNameInput.getText().toString(),
                    amountInput.getText().toString(), expiryInput.getText().toString(), otherCharge, shippingCharge, expiryYear);
            // The fixed literal arguments match the other branch. The headers differ in the
            // approval flag, which is always false here, and in carrying cardType.
            orderHeader = new OrderHeaderVo(
                    isApproved,
                    "",
                    shippingAddress.getCompanyName(),
                    firstName,
                    0,
                    "",
                    "",
                    cardType,
                    addressLine2,
                    "",
                    shippingAddress.getCountryCode(),
                    "",
                    addressLine1,
                    lastName,
                    "",
                    "",
                    "",
                    totalQuantity,
                    isNewCard,
                    amountInput.getText().toString(),
                    "",
                    "",
                    "",
                    shippingCharge,
                    isGuestCheckout,
                    couponDiscount,
                    otherCharge, "",
                    shippingCharge,
                    shippingCost,
                    handlingFee,
                    "2",
                    "",
                    orderComment
            );

        } else {
            // The entered authorization code must match the expected one
            if (paymentTypeGroup.getCheckedRadioButtonId() == R.id.auth_code_rb) {
                // A wrong code shows a snackbar and returns before the button is disabled or a
                // request is built, so the user can retry at once.
                if (!authCodeInput.getText().toString().equals(expectedAuthCode)) {
                    AppUtils.showSnackbar(authCodeContainer, getString(R.string.invalid_auth));
                    return;
                }
                isApproved = false;
            } else if (paymentTypeGroup.getCheckedRadioButtonId() == R.id.approval_rb) {

                // The approval radio is the only path that sends an approved order.
                isApproved = true;
            }
            // Saved-card path: card type and expiry month and year are sent as empty strings, and
            // spinner choices are ignored.
            creditCardInfo = new CreditCardVo(cardHolderInput.getText().toString(),
                    cardNumberInput.getText().toString(), subtotalAmount, encryptedZipCode,
                    "",
                    cvvInput.getText().toString(),
                    "", encryptedSecurityCode, "", holderNameInput.getText().toString(),
                    amountInput.getText().toString(), expiryInput.getText().toString(), otherCharge, shippingCharge, "");
            // Same layout as the new-card header, except that isApproved comes from the radio and
            // the card type is blank.
            orderHeader = new OrderHeaderVo(
                    isApproved,
                    "",
                    shippingAddress.getCompanyName(),
                    firstName,
                    0,
                    "",
                    "",
                    "",
                    addressLine2,
                    "",
                    shippingAddress.getCountryCode(),
                    "",
                    addressLine1,
                    lastName,
                    "",
                    "",
                    "",
                    totalQuantity,
                    isNewCard,
                    amountInput.getText().toString(),
                    "",
                    "",
                    "",
                    shippingCharge,
                    isGuestCheckout,
                    couponDiscount,
                    otherCharge,
                    "",
                    shippingCharge,
                    shippingCost,
                    handlingFee,
                    "2",
                    "",
                    orderComment
            );
        }


        // Every part of the request comes from fields, so all of them must be filled before this
        // point.
        PayNowPostRequest request = new PayNowPostRequest();
        request.setCreditCardInfo(creditCardInfo);
        request.setShippingAddress(shippingAddress);
        request.setBillingAddress(billingAddress);
        request.setAccountInformation(accountInfo);
        request.setOrderHeader(orderHeader);
        request.setOrderDetails(orderDetails);
        request.setSaveAddressBook(saveAddressToBook);
        // Disabled before sending so a second tap cannot post the same order while the call runs;
        // this method does not enable it again.
        setPayNowEnabled(false);
        // The service and request() both use the presenter's activity, and the response goes to
        // the PayNowCallback built from presenter.
        RetrofitClient.createService(presenter.fragment.activity, ApiRequest.class).postPayNowCall(request)
                .request(new PayNowCallback(presenter), presenter.fragment.activity, presenter.container, true);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Reads the group state rather than checkedId, which gives the same answer for this single
        // group.
        if (paymentTypeGroup.getCheckedRadioButtonId() == R.id.auth_code_rb) {
            authCodeInput.setEnabled(true);
            // Focus moves to the field so the user can type the code at once.
            authCodeInput.requestFocus();
        } else {
            // Disabling leaves any typed text in place; submitPayment checks the code only while
            // the auth-code radio is checked.
            authCodeInput.setEnabled(false);
        }
    }
}
