/*
 * Runs a three-step checkout (shipping form, order preview, payment) with child fragments declared
 * in one layout, a tab strip and a single bottom button. onCreateView looks up the three children,
 * applies the availability arguments to the shipping options, and shows step 1. showStep swaps
 * which child is visible and restyles the tabs and buttons. Each press of the bottom button runs
 * the work for currentStep: shipping checks and a charges request, an assign-order post, or
 * payment checks and submission. Before each request or submit, the matching child gets a
 * reference back to this fragment, and the tabs only ever move back to an earlier step.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import app.bridge.AssignPostCallback;
import app.bridge.ChargesCallback;
import app.bridge.CheckoutHolder;
import app.bridge.PreviewOrderViewHolder;
import app.text.StringUtils;
import app.network.RetrofitClient;
import app.prefs.PrefsHelper;
import app.util.AppUtils;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.api.ApiRequest;
import com.welvivel.hkionline.models.AssignBillingAddressVo;
import com.welvivel.hkionline.models.AssignShippingAddressVo;
import com.welvivel.hkionline.models.ShippingAddressVo;
import com.welvivel.hkionline.models.request.AssignPostRequest;
import com.welvivel.hkionline.models.request.ChargesPostRequest;
import com.welvivel.hkionline.views.activity.HomeActivity;
import com.welvivel.hkionline.views.fragments.CheckoutFragment;
import com.welvivel.hkionline.views.fragments.PaymentFragment;
import com.welvivel.hkionline.views.fragments.PreviewOrderFragment;
import com.uxcam.UXCam;

/**
 * Implements OnClickListener itself so the bottom button layout and the first two tabs share one
 * handler, onClick.
 */
public class CheckoutFragment2 extends BaseHomeFragment implements View.OnClickListener {

    public CheckoutFragment checkoutFragment;
    public PreviewOrderFragment previewOrderFragment;
    public PaymentFragment paymentFragment;
    /**
     * Child fragment manager of this fragment; the three step fragments are found in it by layout
     * id and are shown or hidden through it.
     */
    public FragmentManager fragmentManager;
    /**
     * showStep styles all six of these views, so each must be looked up before its first call.
     */
    public TextView tabCheckout, tabPreviewOrder, tabPayment, btnContinue, btnPayNow, btnConfirm;
    public View rootView;
    // Step Tracking
    public int currentStep = 1;
    /**
     * Time of the last accepted bottom-button press, in SystemClock.elapsedRealtime milliseconds;
     * zero means none yet, so the first press passes the 1000 ms check once the device has been up
     * for over a second.
     */
    public long lastClickTime = 0;
    /**
     * Clickable container around the bottom buttons; clicks on it, not on the button views inside
     * it, drive the step action in onClick.
     */
    public RelativeLayout btnLayout;


    /**
     * Builds the screen in a fixed order: the children are found first because the availability
     * block writes into checkoutFragment, and the tab and button views are found before showStep,
     * which styles them.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Sensitive-screen occlusion is turned on for this screen
        UXCam.occludeSensitiveScreen(true);
        rootView = inflater.inflate(R.layout.fragment_checkout_main, container, false);
        RelativeLayout main_layout = rootView.findViewById(R.id.main_layout);
        activity = (HomeActivity) getActivity();
        //Sub fragments initialization
        fragmentManager = getChildFragmentManager();
        // The availability block and showStep use these children with no null check.
        checkoutFragment = (CheckoutFragment) fragmentManager.findFragmentById(R.id.fragment_checkout);
        previewOrderFragment = (PreviewOrderFragment) fragmentManager.findFragmentById(R.id.fragment_preview_order);
        paymentFragment = (PaymentFragment) fragmentManager.findFragmentById(R.id.fragment_payment);

        //Availability arguments
        Bundle bundle = getArguments();
        // Nothing changes unless the arguments hold an availability key set to false; a missing
        // key leaves the shipping options as the child set them.
        if (bundle != null) {
            if (bundle.containsKey("availability")) {
                // Product availability
                boolean productAvailability = bundle.getBoolean("availability");
                if (!productAvailability) {
                    // getBoolean returns false when the key is absent, so the ship-complete radio
                    // is only pre-checked when the caller set this flag to true.
                    boolean hasMandatoryRelation = bundle.getBoolean("containsMandatoryRelation");
                    // Cleared just before it is read, so the check below takes its backorder
                    // branch.
                    checkoutFragment.shipCompleteDefault = false;
                    LinearLayout shipOptionLayout = checkoutFragment.shippingLayout;
                    if (shipOptionLayout != null) {
                        shipOptionLayout.setVisibility(View.VISIBLE);
                        if (!checkoutFragment.shipCompleteDefault) {
                            checkoutFragment.backOrderRadio.setChecked(true);
                            if (hasMandatoryRelation) {
                                checkoutFragment.shipCompleteRadio.setChecked(true);
                            }
                        } else {
                            checkoutFragment.shipCompleteRadio.setChecked(true);
                        }
                        // The listener is attached only after the initial setChecked calls, so
                        // those calls do not reach checkoutFragment's handler; the chosen mode is
                        // therefore read once by hand from the checked id.
                        checkoutFragment.shippingModeGroup.setOnCheckedChangeListener(checkoutFragment);
                        // True only when the ship-complete radio is the checked one; this value
                        // later goes into setShipComplete on the charges request.
                        checkoutFragment.shipCompleteSelected = checkoutFragment.shippingModeGroup.getCheckedRadioButtonId() == R.id.ship_cmplete_rb;
                    }
                    // Shown only in the unavailable case; nothing in this class hides it again.
                    TextView availabilityNote = checkoutFragment.tvAvailabilityNote;
                    if (availabilityNote != null) {
                        availabilityNote.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        //Tabs
        tabCheckout = rootView.findViewById(R.id.tab_checkout);
        tabPreviewOrder = rootView.findViewById(R.id.tab_preview_order);
        tabPayment = rootView.findViewById(R.id.tab_payment);
        btnContinue = rootView.findViewById(R.id.btn_continue_main);
        btnPayNow = rootView.findViewById(R.id.btn_paynow_main);
        btnConfirm = rootView.findViewById(R.id.btn_confirm_main);
        // Draws the initial state for currentStep, which starts at 1; showStep does not use
        // btnLayout, so it can run before btnLayout is looked up.
        showStep(currentStep);
        btnLayout = rootView.findViewById(R.id.btn_layout);
        // Only the bottom layout and the first two tabs get listeners; the payment tab has none,
        // so tapping it does nothing.
        btnLayout.setOnClickListener(this);
        tabCheckout.setOnClickListener(this);
        tabPreviewOrder.setOnClickListener(this);
        return rootView;
    }


    /**
     * Shows one child and hides the other two, then sets the visible bottom button and each tab's
     * background, top drawable and text color for that step. Steps 1 and 2 show btnContinue, step
     * 3 shows btnPayNow, and btnConfirm stays hidden in all three. Any value other than 1, 2 or 3
     * changes nothing. It does not update currentStep, so callers set that themselves, as the tab
     * handlers do.
     */
    public final void showStep(int step) {
        if (step == 1) {
            // Each show or hide is committed as its own transaction; commit schedules the change
            // rather than applying it at once, so the visibility switch lands after this method
            // returns.
            fragmentManager.beginTransaction().show(checkoutFragment).commit();
            fragmentManager.beginTransaction().hide(previewOrderFragment).commit();
            fragmentManager.beginTransaction().hide(paymentFragment).commit();
            // Scrolls the checkout form back to the top only when the child's rootView is already
            // set; the scroll view found inside it is not null-checked.
            if (checkoutFragment.rootView != null) {
                ScrollView scrlView = checkoutFragment.rootView.findViewById(R.id.frag_checkout_scrollview);
                scrlView.smoothScrollTo(0, 0);
            }
            btnContinue.setVisibility(View.VISIBLE);
            btnPayNow.setVisibility(View.GONE);
            btnConfirm.setVisibility(View.GONE);

            tabCheckout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.goldenYellow));
            tabPreviewOrder.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.whiteEight));
            tabPayment.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.whiteEight));

            // The drawable arguments are left, top, right, bottom, so each tab's icon sits above
            // its label; the current tab gets its selected icon and the later tabs their
            // unselected ones.
            tabCheckout.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selected_1, 0, 0);
            tabPreviewOrder.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.unselected_2, 0, 0);
            tabPayment.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.unselected_3, 0, 0);

            tabCheckout.setTextColor(ContextCompat.getColor(getContext(), R.color.colorHintText));
            tabPreviewOrder.setTextColor(ContextCompat.getColor(getContext(), R.color.black_50));
            tabPayment.setTextColor(ContextCompat.getColor(getContext(), R.color.black_50));
        } else if (step == 2) {
            fragmentManager.beginTransaction().hide(checkoutFragment).commit();
            fragmentManager.beginTransaction().show(previewOrderFragment).commit();
            fragmentManager.beginTransaction().hide(paymentFragment).commit();
            btnContinue.setVisibility(View.VISIBLE);
            btnPayNow.setVisibility(View.GONE);
            btnConfirm.setVisibility(View.GONE);

            tabCheckout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.whiteNine));
            tabPreviewOrder.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.golden));
            tabPayment.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.whiteNine));

            // Earlier steps get the available icon, the current step its selected icon and the
            // later step its unselected icon.
            tabCheckout.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.available, 0, 0);
            tabPreviewOrder.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selected_2, 0, 0);
            tabPayment.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.unselected_3, 0, 0);

            tabCheckout.setTextColor(ContextCompat.getColor(getContext(), R.color.black_50));
            tabPreviewOrder.setTextColor(ContextCompat.getColor(getContext(), R.color.colorHintText));
            tabPayment.setTextColor(ContextCompat.getColor(getContext(), R.color.dark50));

        } else if (step == 3) {
            fragmentManager.beginTransaction().hide(checkoutFragment).commit();
            fragmentManager.beginTransaction().hide(previewOrderFragment).commit();
            fragmentManager.beginTransaction().show(paymentFragment).commit();
            // Same top scroll as step 1, applied to the payment child's scroll view when its
            // rootView is set.
            if (paymentFragment.rootView != null) {
                ScrollView scrlView = paymentFragment.rootView.findViewById(R.id.frag_payment_scrollview);
                scrlView.smoothScrollTo(0, 0);
            }
            btnContinue.setVisibility(View.GONE);
            btnPayNow.setVisibility(View.VISIBLE);
            btnConfirm.setVisibility(View.GONE);

            tabCheckout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.whiteNine));
            tabPreviewOrder.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.whiteNine));
            tabPayment.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.golden));

            tabCheckout.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.available, 0, 0);
            tabPreviewOrder.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.available, 0, 0);
            tabPayment.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selected_3, 0, 0);

            tabCheckout.setTextColor(ContextCompat.getColor(getContext(), R.color.black_50));
            tabPreviewOrder.setTextColor(ContextCompat.getColor(getContext(), R.color.black_50));
            tabPayment.setTextColor(ContextCompat.getColor(getContext(), R.color.colorHintText));
        }
    }

    /**
     * Dispatches on the clicked view's id: the bottom layout runs the action for currentStep, and
     * the two tab ids can only move the flow back.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_layout:
                // Hide Keyboard
                AppUtils.hideKeyboard(activity);
                //Multiple Click Prevention
                //Preventing multiple clicks, using threshold of 1000 ms
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    // A press within 1000 ms of the last accepted one is dropped; e.g. last
                    // accepted at 4400 and now 5000 gives 600 < 1000, so nothing runs. The
                    // keyboard is hidden before this check, so even dropped presses close it.
                    return;
                }
                // Only accepted presses reset the window, so tapping every 600 ms still lets a
                // press through at 0, 1200, 2400 and so on.
                lastClickTime = SystemClock.elapsedRealtime();

                // Step 1 checks the shipping form and, when it passes, builds the address objects
                // and asks the server for charges; this branch does not change currentStep.
                if (currentStep == 1) {
                    //Modification of Shipping
                    Bundle bundle = this.getArguments();
                    // total_amnt ends as 0 both when there are no arguments and when the key is
                    // absent, since getDouble returns 0.0 then.
                    double totalAmount = 0;
                    if (bundle != null) {
                        totalAmount = bundle.getDouble("total_amnt");
                    }
                    // The back reference and total are set before any check, so they are in place
                    // even when a check fails and no request is sent.
                    checkoutFragment.storeSelectorHelper = this;
                    checkoutFragment.totalAmount = totalAmount;
                    // The checks run in a fixed order and stop at the first failure, which shows a
                    // snackbar and moves focus: edit mode, a required customer reference, contact
                    // name, then delivery phone.
                    if (checkoutFragment.isEditMode) {
                        AppUtils.showSnackbar(checkoutFragment.mainLayout, checkoutFragment.getString(R.string.shipping_in_edit_mode_alert));
                        checkoutFragment.shippingOuterLayout.requestFocus();
                    } else if (checkoutFragment.customerReferenceRequired && StringUtils.isEmpty(checkoutFragment.custRefNoEdit)) {
                        AppUtils.showSnackbar(checkoutFragment.mainLayout, checkoutFragment.getString(R.string.customer_reference_no_validation));
                        checkoutFragment.custRefNoEdit.requestFocus();
                    } else if (StringUtils.isEmpty(checkoutFragment.contactNameEdit)) {
                        // Codes 6 and 19 get a different contact-name message from every other
                        // code; this code is read from the child's companyCode field.
                        int companyCode = checkoutFragment.companyCode;
                        if (companyCode != 6 && companyCode != 19) {
                            AppUtils.showSnackbar(checkoutFragment.mainLayout, checkoutFragment.getString(R.string.cntct_name_validation));
                        } else {
                            AppUtils.showSnackbar(checkoutFragment.mainLayout, checkoutFragment.getString(R.string.delivery_contact_name_validation));
                        }
                        checkoutFragment.contactNameEdit.requestFocus();
                    } else if (checkoutFragment.deliveryPhoneEdit.isShown() && StringUtils.isEmpty(checkoutFragment.deliveryPhoneEdit)) {
                        // The delivery phone is only required while its field is shown; isShown is
                        // false when the field or any of its ancestors is not visible.
                        AppUtils.showSnackbar(checkoutFragment.mainLayout, checkoutFragment.getString(R.string.delivery_contact_phone_number_validation));
                        checkoutFragment.deliveryPhoneEdit.requestFocus();
                    } else {
                        // Company 6 needs a city and postal code without placeholders
                        if (PrefsHelper.getInstance().getInt2(checkoutFragment.getActivity(), "company_code") == 6) {
                            // For company code 6, read here from preferences rather than from the
                            // child, city and postal code must both be non-empty and free of '*';
                            // e.g. postal code "12*4" fails and returns before any object is
                            // built.
                            String city = StringUtils.getText(checkoutFragment.cityEdit);
                            String postCode = StringUtils.getText(checkoutFragment.postalCodeEdit);
                            if (city.isEmpty() || postCode.isEmpty() || city.contains("*") || postCode.contains("*")) {
                                AppUtils.showSnackbar(checkoutFragment.mainLayout, checkoutFragment.getString(R.string.empty_city_or_postal_code));
                                return;
                            }
                        }
                        // Three address objects are stored on the child before the request: this
                        // one from the form fields plus country, store and flag values, an
                        // assign-shipping variant from the same fields, and a billing one from the
                        // child's stored billing fields.
                        checkoutFragment.shippingAddress = new ShippingAddressVo(checkoutFragment.addr1Edit.getText().toString(),
                                checkoutFragment.addr2Edit.getText().toString(), checkoutFragment.addr3Edit.getText().toString(),
                                checkoutFragment.cityEdit.getText().toString(), checkoutFragment.companyEdit.getText().toString(),
                                checkoutFragment.shippingCountryCode, checkoutFragment.selectedCountryName, checkoutFragment.selectedStoreNo, "",
                                checkoutFragment.billingAnyFlag, checkoutFragment.shippingPhone,
                                checkoutFragment.postalCodeEdit.getText().toString(), checkoutFragment.shippingProvinceCode,
                                checkoutFragment.shippingProvinceName, checkoutFragment.shippingVatNumber, checkoutFragment.shippingAnyFlag,
                                checkoutFragment.shippingEuCode, checkoutFragment.zoneId, checkoutFragment.savedShippingFlag);
                        checkoutFragment.assignShippingAddress = new AssignShippingAddressVo(checkoutFragment.addr1Edit.getText().toString(),
                                checkoutFragment.addr2Edit.getText().toString(), checkoutFragment.addr3Edit.getText().toString(),
                                checkoutFragment.cityEdit.getText().toString(), checkoutFragment.companyEdit.getText().toString(),
                                checkoutFragment.shippingCountryCode, "", checkoutFragment.billingAnyFlag, checkoutFragment.shippingPhone,
                                checkoutFragment.postalCodeEdit.getText().toString(), checkoutFragment.shippingProvinceCode,
                                checkoutFragment.shippingProvinceName, checkoutFragment.shippingVatNumber, checkoutFragment.shippingAnyFlag,
                                checkoutFragment.shippingEuCode, checkoutFragment.zoneId, checkoutFragment.savedShippingFlag);
                        checkoutFragment.assignBillingAddress = new AssignBillingAddressVo(checkoutFragment.billingAddr1,
                                checkoutFragment.billingAddr2, checkoutFragment.billingAddr3,
                                checkoutFragment.billingCity, checkoutFragment.billingCompanyName,
                                checkoutFragment.billingCountryCode, checkoutFragment.billingCountryName,
                                checkoutFragment.selectedStoreNo, "", checkoutFragment.billingAnyFromUser, checkoutFragment.billingPhone,
                                checkoutFragment.billingPostCode, checkoutFragment.billingProvinceCode,
                                checkoutFragment.billingProvinceName, checkoutFragment.billingVatNumber,
                                checkoutFragment.billingEuCode, checkoutFragment.billingZoneId);
                        // The charges request repeats the form values; card type, class, markup
                        // and origin zip go as empty strings, and both service code and shipping
                        // method take selectedServiceCode.
                        ChargesPostRequest request = new ChargesPostRequest();
                        request.setAddress1(checkoutFragment.addr1Edit.getText().toString());
                        request.setAddress2(checkoutFragment.addr2Edit.getText().toString());
                        request.setAddress3(checkoutFragment.addr3Edit.getText().toString());
                        request.setCity(checkoutFragment.cityEdit.getText().toString());
                        request.setCardType("");
                        request.setClas("");
                        request.setCompanyName(checkoutFragment.companyEdit.getText().toString());
                        request.setContactName(checkoutFragment.contactNameEdit.getText().toString());
                        request.setDeliveryContactPhoneNumber(checkoutFragment.deliveryPhoneEdit.getText().toString());
                        request.setCountryCode(checkoutFragment.shippingCountryCode);
                        request.setCouponCode(checkoutFragment.couponCodeInput.getText().toString());
                        request.setCustRef(checkoutFragment.custRefNoEdit.getText().toString());
                        request.setCustomerAccNo(checkoutFragment.selectedStoreNo);
                        request.setAnalyticProduct(checkoutFragment.analyticProduct);
                        request.setPayOnline(checkoutFragment.payOnlineSelected);
                        request.setServiceCode(checkoutFragment.selectedServiceCode);
                        request.setMarkUp("");
                        request.setOriginZipCode("");
                        request.setProvinceCode(checkoutFragment.shippingProvinceCode);
                        request.setPostCode(checkoutFragment.postalCodeEdit.getText().toString());
                        // Carries the shipping-mode choice, which onCreateView seeds from the
                        // checked radio when the availability options are shown.
                        request.setShipComplete(checkoutFragment.shipCompleteSelected);
                        request.setShippingMethod(checkoutFragment.selectedServiceCode);
                        request.setTotalOriginalPrice(checkoutFragment.totalAmount);
                        request.setTotalWeight(checkoutFragment.totalWeight);
                        request.setDefaultShippingAddress(checkoutFragment.savedShippingFlag);
                        // The request goes out through the child's holder: its fragment's activity
                        // builds the Retrofit service, and a ChargesCallback over the same holder
                        // handles the reply, with the holder's container passed alongside.
                        CheckoutHolder checkoutHolder = checkoutFragment.checkoutPresenter;
                        RetrofitClient.createService(checkoutHolder.fragment.activity, ApiRequest.class).getChargesInfo(request)
                                .request(new ChargesCallback(checkoutHolder), checkoutHolder.fragment.activity, checkoutHolder.container, true);
                    }
                } else if (currentStep == 2) {
                    // Step 2 gives the preview child a back reference to this fragment, then posts
                    // the address, account, order header and card objects that child already
                    // holds; nothing is checked here first.
                    previewOrderFragment.checkoutFragment = this;
                    AssignPostRequest request = new AssignPostRequest();
                    request.setShippingAddress(previewOrderFragment.assignShippingAddressVo);
                    request.setBillingAddress(previewOrderFragment.assignBillingAddressVo);
                    request.setAccountInformation(previewOrderFragment.accountInformationVo);
                    request.setOrderHeader(previewOrderFragment.assignOrderHeaderVo);
                    request.setCreditCardInfo(previewOrderFragment.creditCardVo);
                    PreviewOrderViewHolder previewOrderHolder = previewOrderFragment.previewOrderHolder;
                    RetrofitClient.createService(previewOrderHolder.fragment.activity, ApiRequest.class).postAssignCall(request)
                            .request(new AssignPostCallback(previewOrderHolder), previewOrderHolder.fragment.activity, previewOrderHolder.container, true);
                } else if (currentStep == 3) {
                    // Step 3 sets the back reference, then runs checks only when a new card is
                    // entered; otherwise submitPayment is called directly.
                    paymentFragment.paymentViews = this;
                    if (paymentFragment.isNewCard) {
                        // Each check shows its snackbar on authCodeContainer and focuses the
                        // failing input; the first failure ends the chain and nothing is
                        // submitted.
                        if (StringUtils.isEmpty(paymentFragment.billingNameInput)) {
                            AppUtils.showSnackbar(paymentFragment.authCodeContainer, paymentFragment.getString(R.string.name_validation));
                            paymentFragment.billingNameInput.requestFocus();
                        } else if (StringUtils.isEmpty(paymentFragment.cardHolderInput)) {
                            AppUtils.showSnackbar(paymentFragment.authCodeContainer, paymentFragment.getString(R.string.addrs1_validation));
                            paymentFragment.cardHolderInput.requestFocus();
                        } else if (StringUtils.isEmpty(paymentFragment.cvvInput)) {
                            AppUtils.showSnackbar(paymentFragment.authCodeContainer, paymentFragment.getString(R.string.city_validation));
                            paymentFragment.cvvInput.requestFocus();
                        } else if (StringUtils.isEmpty(paymentFragment.expiryInput)) {
                            AppUtils.showSnackbar(paymentFragment.authCodeContainer, paymentFragment.getString(R.string.state_validation));
                            paymentFragment.expiryInput.requestFocus();
                        } else if (StringUtils.isEmpty(paymentFragment.amountInput)) {
                            AppUtils.showSnackbar(paymentFragment.authCodeContainer, paymentFragment.getString(R.string.postcode_validation));
                            paymentFragment.amountInput.requestFocus();
                        } else if (StringUtils.isEmpty(paymentFragment.holderNameInput)) {
                            AppUtils.showSnackbar(paymentFragment.authCodeContainer, paymentFragment.getString(R.string.phone_validation));
                            paymentFragment.holderNameInput.requestFocus();
                        } else if (paymentFragment.cardType.equals(paymentFragment.getString(R.string.select))) {
                            AppUtils.showSnackbar(paymentFragment.authCodeContainer, paymentFragment.getString(R.string.card_type_validation));
                            paymentFragment.cardTypeSpinner.requestFocus();
                        } else if (StringUtils.isEmpty(paymentFragment.zipInput) || StringUtils.getLength(paymentFragment.zipInput) < 16) {
                            AppUtils.showSnackbar(paymentFragment.authCodeContainer, paymentFragment.getString(R.string.card_no_validation));
                            paymentFragment.zipInput.requestFocus();
                        } else if ((paymentFragment.cardType.equals("American Express") && StringUtils.getLength(paymentFragment.securityCodeInput) != 4)
                                || (!paymentFragment.cardType.equals("American Express") && StringUtils.getLength(paymentFragment.securityCodeInput) != 3)) {
                            // American Express needs a 4 digit CVV, other cards 3 digits
                            AppUtils.showSnackbar(paymentFragment.authCodeContainer, paymentFragment.getString(R.string.cvv_no_validation));
                            // The expected length depends on the exact string "American Express":
                            // e.g. that type with "123" fails (3 is not 4), and any other type
                            // with "1234" fails (4 is not 3).
                            paymentFragment.securityCodeInput.requestFocus();
                        } else if (paymentFragment.expiryMonth.equals("MM")) {
                            // "MM" and "YYYY" are the unchosen spinner values; these two checks
                            // must come before the next one, which parses both strings as
                            // integers, and parseInt throws on non-numeric text.
                            AppUtils.showSnackbar(paymentFragment.authCodeContainer, paymentFragment.getString(R.string.month_validation));
                            paymentFragment.expiryMonthSpinner.requestFocus();
                        } else if (paymentFragment.expiryYear.equals("YYYY")) {
                            AppUtils.showSnackbar(paymentFragment.authCodeContainer, paymentFragment.getString(R.string.year_validation));
                            paymentFragment.expiryYearSpinner.requestFocus();
                        } else if (Integer.parseInt(paymentFragment.expiryYear) == paymentFragment.pageIndex
                                && Integer.parseInt(paymentFragment.expiryMonth) < paymentFragment.selectedIndex + 1) {
                            // Card expires before the current month
                            System.out.println("compare value" + paymentFragment.expiryMonth.compareTo(Integer.toString(paymentFragment.selectedIndex + 1)));
                            // Fails when the year equals pageIndex and the month is below
                            // selectedIndex + 1; e.g. with selectedIndex 4 the month must be at
                            // least 5, so "04" is rejected. No field gets focus on this failure.
                            AppUtils.showSnackbar(paymentFragment.authCodeContainer, paymentFragment.getString(R.string.expiry_date_validation));
                        } else {
                            // Every check passed; the payment child does the actual submission.
                            paymentFragment.submitPayment();
                        }
                    } else {
                        paymentFragment.submitPayment();
                    }
                }

                break;
            case R.id.tab_checkout:
                // From step 2 or 3 this resets currentStep to 1 and redraws; at step 1 the step is
                // left alone.
                if (currentStep > 1) {
                    currentStep = 1;
                    showStep(1);
                }
                // The bottom layout is re-enabled on every tab tap, even when the step does not
                // change.
                btnLayout.setEnabled(true);
                break;
            case R.id.tab_preview_order:
                // The preview tab moves back only from step 3; at steps 1 and 2 the step is left
                // alone.
                if (currentStep > 2) {
                    currentStep = 2;
                    showStep(2);
                }
                btnLayout.setEnabled(true);
                break;
        }

    }
}
