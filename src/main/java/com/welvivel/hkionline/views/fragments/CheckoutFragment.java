/*
 * Runs the checkout screen for the store, shipping address, billing address, payment mode and
 * shipping mode. onCreate and onCreateView read the user's stores from the local DBFlow table,
 * bind every view, attach listeners, preselect the main store and start network requests for
 * checkout info and, for company type "AX", the address book; each request gets a callback built
 * on the shared CheckoutHolder. bindBillingAddress and bindShippingAddress copy server addresses
 * into public fields, showAddressDetails copies those fields into the form, and setEditMode
 * switches the form between read-only text and editable inputs. Spinner picks and the save button
 * fill the shared selection fields that later steps read.
 */
package com.welvivel.hkionline.views.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.text.StringUtils;
import app.adapters.CountrySpinnerAdapter;
import app.adapters.ProvinceSpinnerAdapter;
import app.adapters.ServiceSpinnerAdapter;
import app.adapters.StoreSpinnerAdapter2;
import app.bridge.AddressBookCallback;
import app.bridge.CheckoutAddressCallback;
import app.bridge.CheckoutGetCallback2;
import app.bridge.CheckoutHolder;
import app.bridge.ProvinceCallback;
import app.prefs.PrefsHelper;
import app.network.RetrofitClient;
import app.ui.fragment.BaseHomeFragment;
import app.ui.fragment.CheckoutFragment2;
import app.util.AppUtils;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.Select;

import com.welvivel.hkionline.MainControllerApplication;
import com.welvivel.hkionline.R;
import com.welvivel.hkionline.api.ApiRequest;
import com.welvivel.hkionline.models.AssignBillingAddressVo;
import com.welvivel.hkionline.models.AssignShippingAddressVo;
import com.welvivel.hkionline.models.BillingAdressVo;
import com.welvivel.hkionline.models.CardVo;
import com.welvivel.hkionline.models.CountryVo;
import com.welvivel.hkionline.models.ProvinceCollectionVo;
import com.welvivel.hkionline.models.ServiceVo;
import com.welvivel.hkionline.models.ShippingAddressVo;
import com.welvivel.hkionline.models.response.CheckoutGetResponse;
import com.welvivel.hkionline.storage.sqldatabase.UserStoreTable;
import com.welvivel.hkionline.views.activity.HomeActivity;
import com.welvivel.hkionline.views.customviews.CustomTextView;
import com.uxcam.UXCam;

import java.util.ArrayList;
import java.util.List;

/**
 * One fragment implements all four listener interfaces. Each dispatch method tells its sources
 * apart by view id or by group instance, so any new spinner, clickable view or radio group needs a
 * matching branch here.
 */
public class CheckoutFragment extends BaseHomeFragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener {
    public View rootView;

    /**
     * All UserStoreTable rows, read in onCreate and read again in onCreateView; the store spinner
     * and its adapter index into this list.
     */
    public List<UserStoreTable> userStores;
    /**
     * Position i in each of these lists matches position i of its spinner, and onItemSelected and
     * showAddressDetails depend on that match.
     */
    public ArrayList<ServiceVo> serviceList = new ArrayList<>();
    public ArrayList<CountryVo> countryList = new ArrayList<>();
    public ArrayList<ProvinceCollectionVo> provinceList = new ArrayList<>();
    public ArrayList<CardVo> cardList;
    /**
     * Last billing address passed to bindBillingAddress. Its parts are also copied into the
     * billing fields below.
     */
    public BillingAdressVo billingAddress;
    /**
     * Built anew on each successful save from the form inputs and the current spinner choices.
     */
    public ShippingAddressVo shippingAddress;

    //UI elements
    public Spinner storeSpinner;
    public Spinner serviceSpinner;
    public Spinner countrySpinner;
    public Spinner provinceSpinner;
    public EditText companyEdit;
    public EditText addr1Edit;
    public EditText addr2Edit;
    public EditText addr3Edit;
    public EditText cityEdit;
    public EditText postalCodeEdit;
    public EditText custRefNoEdit;
    public EditText contactNameEdit;
    public EditText deliveryPhoneEdit;
    public EditText couponCodeInput;
    public TextView userCompanyView;
    public TextView userAddr1View;
    public TextView userAddr2View;
    public TextView userAddr3View;
    public TextView userCountryView;
    public TextView userCityView;
    public TextView userPostalCodeView;
    public TextView userStateView;
    public TextView stateLabelView;
    public TextView shippingStateLabelView;
    public TextView editLabelView;
    public TextView saveButtonView;
    public TextView cancelButtonView;
    public RadioGroup paymentModeGroup;
    public RadioButton purchaseAccountRadio;
    public RadioButton shipCompleteRadio;
    public RadioButton backOrderRadio;
    public CheckBox billingCheckbox;
    public CheckBox saveAddressCheckbox;
    public RadioGroup shippingModeGroup;
    public LinearLayout shippingLayout;
    public TextView paymentModeTitleView;
    public TextView serviceSubtitleView;
    public TextView custRefNoLabelView;
    public TextView shippingCountryView;
    public TextView shippingStateView;
    public CustomTextView phoneLabel;
    public CustomTextView contactNameLabel;
    public AutoCompleteTextView addressSuggest;
    public TextView shippingAddrView;
    public TextView billingAddrView;
    public RelativeLayout shippingHeaderLayout;
    public RelativeLayout billingHeaderLayout;
    public RelativeLayout shippingOuterLayout;
    public RelativeLayout billingOuterLayout;
    public ImageView billingExpandIcon;
    public ImageView shippingExpandIcon;
    public LinearLayout shippingStateLabelLayout;
    public RelativeLayout mainLayout;
    public RelativeLayout selectAddressLayout;

    //User selections
    public int zoneId;
    /**
     * Read from preferences in onCreateView. Values 6 and 19 show the delivery phone input and
     * mark both contact labels as required.
     */
    public int companyCode;
    public double totalAmount;
    public double subtotalAmount;

    /**
     * Code of the service picked in the service spinner, set in onItemSelected.
     */
    public String selectedServiceCode;
    /**
     * Country and province of the current spinner choices while editing. Save validates these and
     * copies them into the saved shipping fields.
     */
    public String selectedCountryName;
    public String shippingCountryCode;
    public String shippingProvinceName;
    public String shippingProvinceCode;
    public CheckoutGetResponse.CheckoutGetResponseData checkoutData;

    //Flags
    public boolean isEditMode;
    public boolean payOnlineSelected;
    /**
     * Defaults to true because the shipping-mode section starts hidden, and onCreateView then
     * re-reads it from the radio group when that section is visible.
     */
    public boolean shipCompleteSelected = true;
    public boolean hasVatFlag;
    /**
     * Read once in onCreateView: true hides the shipping-mode radio group and the service
     * subtitle, and leaves the shipping-mode listener unattached.
     */
    public boolean shippingHidden = true;
    /**
     * Cleared only when exactly one store exists; an empty store list leaves it true.
     */
    public boolean multipleStores = true;
    public boolean savedShippingFlag;

    //Internal
    public String billingCompanyName;
    public String billingAddr1;
    public String billingAddr2;
    public String billingAddr3;
    public String billingCountryName;
    public String billingCity;
    public String billingPostCode;
    public String billingProvinceName;
    /**
     * Billing checkbox state captured at the last save. Edit and cancel restore the checkbox to
     * this value.
     */
    public boolean billingSameAsShipping;
    /**
     * Committed shipping address shown when the billing checkbox is off. bindShippingAddress fills
     * it, and save overwrites it only when billing is not used as shipping.
     */
    public String savedCompanyName;
    public String savedAddr1;
    public String savedAddr2;
    public String savedAddr3;
    public String savedCity;
    public String savedCountryName;
    public String savedPostCode;
    public String savedProvinceName;
    /**
     * Store number of the current store spinner pick; it is the key for the address request.
     */
    public String selectedStoreNo;
    public String savedCountryCode;
    public String savedProvinceCode;
    public boolean pendingSave = false;
    public String pendingStateName;
    public String pendingCountryName;
    /**
     * Shared holder handed to each network callback. onCreateView also stores the store list,
     * store adapter and store spinner on it.
     */
    public CheckoutHolder checkoutPresenter;
    public ServiceSpinnerAdapter serviceAdapter;
    public CountrySpinnerAdapter countryAdapter;
    public CheckoutFragment2 storeSelectorHelper;
    /**
     * True until the first successful save, which clears it.
     */
    public boolean shippingAddressNew = true;
    public String shippingEuCode;
    public String shippingPhone;
    public boolean billingAnyFlag;
    public boolean shippingAnyFlag;
    public String shippingVatNumber;
    public String billingPhone;
    public String billingVatNumber;
    public String billingProvinceCode;
    public String billingCountryCode;
    public String billingEuCode;
    public String billingZoneId;
    /**
     * Starts empty so the "AX" checks compare against a string until onCreateView reads the real
     * value from preferences.
     */
    public String companyType = "";
    /**
     * Both start false, so the first tap on a header expands its section; every later tap flips
     * the state.
     */
    public boolean billingExpanded;
    public boolean shippingExpanded;
    public boolean billingAnyFromUser;
    public ProvinceSpinnerAdapter provinceAdapter;
    public AssignBillingAddressVo assignBillingAddress;
    public AssignShippingAddressVo assignShippingAddress;
    // Filled by the checkout callbacks and read by the steps that follow.
    public boolean customerReferenceRequired, shipCompleteDefault, analyticProduct, couponCodeInvalid, availability, repeatOrderCounter;
    public double totalWeight;
    public TextView tvAvailabilityNote;
    public String deliveryContactName, deliveryContactNumber;

    /**
     * Switches an address input between an editable bordered box and plain read-only text. It
     * changes focusability, clickability, background, padding, line mode and text style together
     * so both looks stay consistent.
     */
    public final void setFieldEditable(EditText field, boolean editable) {
        field.setFocusable(editable);
        field.setFocusableInTouchMode(editable);
        field.setClickable(editable);
         // The cast drops any fraction of the converted 10 dp, so 27.5 pixels becomes 27.
         int padding = (int) AppUtils.dpToPx(10, getContext());
        if (editable) {
            field.setBackgroundResource(R.drawable.chkout_edttxt_border);
            field.setPadding(padding, padding, padding, padding);
            field.setSingleLine(true);
            field.setTextAppearance(getActivity(), R.style.text_medium_grey_shade1_arial);
        } else {
            // Resource id 0 clears the background, so the border drawable from edit mode is
            // removed.
            field.setBackgroundResource(0);
            field.setPadding(0, 0, 0, 0); // Removes internal padding
            // Read-only text may wrap over several lines, while the editable box keeps one line.
            field.setSingleLine(false);
            field.setTextAppearance(getActivity(), R.style.text_normal_grey_shade1_arial);
        }
    }
    /**
     * Opens the suggestion list as soon as the address field gains focus, so the user sees choices
     * without typing first.
     */
    public void onAddressFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            addressSuggest.showDropDown();
        }
    }
    /**
     * Copies a billing address into the billing fields and the read-only billing views.
     * billingCountryCode must be non-null, because it is compared with equals below and again in
     * showAddressDetails and setEditMode.
     */
    public final void bindBillingAddress(BillingAdressVo billingAdressVo) {
        this.billingAddress = billingAdressVo;
        billingCompanyName = billingAdressVo.getCompanyName();
        billingAddr1 = billingAdressVo.getAdress1();
        billingAddr2 = billingAdressVo.getAdress2();
        billingAddr3 = billingAdressVo.getAdress3();
        billingCountryName = billingAdressVo.getCountryName();
        billingCity = billingAdressVo.getCity();
        billingPostCode = billingAdressVo.getPostCode();
        billingProvinceName = billingAdressVo.getProvinceName();
        billingCountryCode = billingAdressVo.getCountryCode();
        billingEuCode = billingAdressVo.getShippingCountryEUcod();
        billingZoneId = billingAdressVo.getZoneID();
        billingPhone = billingAdressVo.getPhoneNo();
        billingAnyFromUser = billingAdressVo.getIsAnyBilling();
        // The value returned here is discarded; the shipping flag is taken in bindShippingAddress
        // instead.
        billingAdressVo.getIsAnyShipping();
        billingProvinceCode= billingAdressVo.getProvinceCode();
        billingVatNumber= billingAdressVo.getVatNumber();
        userCompanyView.setText(billingCompanyName);
        userAddr1View.setText(billingAddr1);
        userAddr2View.setText(billingAddr2);
        userAddr3View.setText(billingAddr3);
        userCountryView.setText(billingCountryName);
        userCityView.setText(billingCity);
        userPostalCodeView.setText(billingPostCode);
        // Only country codes 400, 404 and 800 carry a province
        if ((billingCountryCode.equals("400")) || (billingCountryCode.equals("404")) || (billingCountryCode.equals("800"))) {
            // For a country without a province, the branch below only hides the state label and
            // value, and no path in this method makes them visible again.
            userStateView.setText(billingProvinceName);
        } else {
            stateLabelView.setVisibility(View.GONE);
            userStateView.setVisibility(View.GONE);
        }
    }


    /**
     * Stores a shipping address as the committed one and then redraws the form for the current
     * billing checkbox. When the checkbox is on, the form keeps showing billing values even though
     * these shipping values were just stored.
     */
    public final void bindShippingAddress(ShippingAddressVo shippingAddressVo) {
        this.savedCompanyName = shippingAddressVo.getCompanyName();
        this.savedAddr1 = shippingAddressVo.getAdress1();
        this.savedAddr2 = shippingAddressVo.getAdress2();
        this.savedAddr3 = shippingAddressVo.getAdress3();
        this.savedCity = shippingAddressVo.getCity();
        this.savedCountryName = shippingAddressVo.getCountryName();
        this.savedPostCode = shippingAddressVo.getPostCode();
        this.savedProvinceName = shippingAddressVo.getProvinceName();
        this.savedProvinceCode=shippingAddressVo.getProvinceCode();
        this.savedCountryCode=shippingAddressVo.getCountryCode();
        this.shippingEuCode = shippingAddressVo.getShippingCountryEUcode();
        this.zoneId = shippingAddressVo.getZoneID();
        this.shippingPhone = shippingAddressVo.getPhoneNo();
        this.shippingAnyFlag = shippingAddressVo.isAnyShipping();
        this.billingAnyFlag = shippingAddressVo.getIsAnyBilling();
        this.shippingVatNumber= shippingAddressVo.getVatNumber();
            showAddressDetails(billingCheckbox.isChecked());

    }


    /**
     * Fills the form either from the billing fields (asBillingAddress true) or from the saved
     * shipping fields. For each country and province it finds the list position whose code matches
     * and selects it in both the spinner and its adapter. The form is locked while billing values
     * are shown.
     */
    public final void showAddressDetails(boolean asBillingAddress) {
        int i;
        // An adapter is attached only while a spinner reports no items, so an adapter that already
        // holds items is never swapped and its selection stays put.
        if (countrySpinner.getCount() == 0) {
            countrySpinner.setAdapter(countryAdapter);
        }
        if (provinceSpinner.getCount() == 0) {
            provinceSpinner.setAdapter(provinceAdapter);
        }

        if (asBillingAddress) {
            companyEdit.setText(billingCompanyName);
            addr1Edit.setText(billingAddr1);
            addr2Edit.setText(billingAddr2);
            addr3Edit.setText(billingAddr3);
            cityEdit.setText(billingCity);
            postalCodeEdit.setText(billingPostCode);
            shippingCountryView.setText(billingCountryName);

            // Province-carrying countries show the province row. Edit mode shows the spinner and
            // read-only mode shows the text, with the other kept INVISIBLE so the row's layout
            // does not shift.
            if ((billingCountryCode.equals("400")) || (billingCountryCode.equals("404")) || (billingCountryCode.equals("800"))) {
                shippingStateLabelView.setVisibility(View.VISIBLE);
                shippingStateLabelLayout.setVisibility(View.VISIBLE);
                if(isEditMode) {
                    provinceSpinner.setVisibility(View.VISIBLE);
                    shippingStateView.setVisibility(View.INVISIBLE);
                }
                else {
                    provinceSpinner.setVisibility(View.INVISIBLE);
                    shippingStateView.setVisibility(View.VISIBLE);
                }
                // Example: billingProvinceCode "B" with provinceList codes "A","B","C" stops at i
                // = 1, so the spinner, the adapter index and the state text all show the second
                // province. With no match, nothing is selected and savedProvinceName stays
                // unchanged.
                for (i = 0; i < provinceList.size(); i++) {
                    if (billingProvinceCode.equals(provinceList.get(i).getProvinceCode())) {
                        String provinceName = provinceList.get(i).getProvinceName();
                        // The billing branch writes savedProvinceName as well, so the shipping
                        // province name follows the displayed billing province.
                        savedProvinceName = provinceName;
                        shippingStateView.setText(provinceName);
                        provinceAdapter.selectedIndex = i;
                        provinceSpinner.setSelection(i);
                        break;
                    }
                }
            } else {
                shippingStateLabelView.setVisibility(View.GONE);
                shippingStateLabelLayout.setVisibility(View.GONE);
                provinceSpinner.setVisibility(View.GONE);
            }
            // setSelection can trigger onItemSelected for the country spinner, which updates the
            // shipping country fields and may request provinces again.
            for (i = 0; i < countryList.size(); i++) {
                if (billingCountryCode.equals(countryList.get(i).getCountryCode())) {
                    Log.e("i", "" + i);
                    countryAdapter.selectedPosition = i;
                    countrySpinner.setSelection(i);

                    break;
                }
            }
        } else {
            companyEdit.setText(savedCompanyName);
            addr1Edit.setText(savedAddr1);
            addr2Edit.setText(savedAddr2);
            addr3Edit.setText(savedAddr3);
            cityEdit.setText(savedCity);
            postalCodeEdit.setText(savedPostCode);
            shippingCountryView.setText(savedCountryName);

            // The saved branch selects the country before the province, while the billing branch
            // does it the other way round.
            for (i = 0; i < countryList.size(); i++) {
                if (savedCountryCode.equals(countryList.get(i).getCountryCode())) {
                    Log.e("i", "" + i);
                    countryAdapter.selectedPosition = i;
                    countrySpinner.setSelection(i);
                    break;
                }
            }
            if ((savedCountryCode.equals("400")) || (savedCountryCode.equals("404")) || (savedCountryCode.equals("800"))) {
                shippingStateLabelView.setVisibility(View.VISIBLE);
                shippingStateLabelLayout.setVisibility(View.VISIBLE);
                if(isEditMode){
                    provinceSpinner.setVisibility(View.VISIBLE);
                    shippingStateView.setVisibility(View.INVISIBLE);}
                else{
                    provinceSpinner.setVisibility(View.INVISIBLE);
                    shippingStateView.setVisibility(View.VISIBLE);}
                for (i = 0; i < provinceList.size(); i++) {
                    if (savedProvinceCode.equals(provinceList.get(i).getProvinceCode())) {
                        String provinceName = provinceList.get(i).getProvinceName();
                        savedProvinceName = provinceName;
                        shippingStateView.setText(provinceName);
                        provinceAdapter.selectedIndex = i;
                        provinceSpinner.setSelection(i);
                        break;
                    }
                }
            } else {
                shippingStateLabelView.setVisibility(View.GONE);
                shippingStateLabelLayout.setVisibility(View.GONE);
                provinceSpinner.setVisibility(View.GONE);
            }
        }
        // Fields are disabled while billing values stand in for shipping, so only a separate
        // shipping address can be edited.
        companyEdit.setEnabled(!asBillingAddress);
        addr1Edit.setEnabled(!asBillingAddress);
        addr2Edit.setEnabled(!asBillingAddress);
        addr3Edit.setEnabled(!asBillingAddress);
        cityEdit.setEnabled(!asBillingAddress);
        postalCodeEdit.setEnabled(!asBillingAddress);
        countrySpinner.setEnabled(!asBillingAddress);
        provinceSpinner.setEnabled(!asBillingAddress);
    }
   /**
    * Switches the address section between edit and read-only layouts. Editing shows the save and
    * cancel buttons, the billing checkbox, the address picker and the spinners; read-only shows
    * the edit label and plain text. The country and province codes come from the billing fields
    * when the checkbox is on, otherwise from the saved shipping fields.
    */
   public final void setEditMode(boolean enabled) {
        this.isEditMode = enabled;
        setFieldEditable(companyEdit, enabled);
        setFieldEditable(addr1Edit, enabled);
        setFieldEditable(addr2Edit, enabled);
        setFieldEditable(addr3Edit, enabled);
        setFieldEditable(cityEdit, enabled);
        setFieldEditable(postalCodeEdit,enabled);
        int i;
        if (enabled) {
            i = 0;
            // The address suggestion field and the save-address checkbox appear only for company
            // type "AX", compared without regard to case. The suggestion text is emptied each time
            // editing starts.
            if(companyType.equalsIgnoreCase("AX")) {
                addressSuggest.setVisibility(View.VISIBLE);
                saveAddressCheckbox.setVisibility(View.VISIBLE);
                addressSuggest.setText("");
            }
            else {
                addressSuggest.setVisibility(View.GONE);
                saveAddressCheckbox.setVisibility(View.GONE);
            }
            editLabelView.setVisibility(View.GONE);
            billingCheckbox.setVisibility(View.VISIBLE);
            selectAddressLayout.setVisibility(View.VISIBLE);
            saveButtonView.setVisibility(View.VISIBLE);
            cancelButtonView.setVisibility(View.VISIBLE);
            countrySpinner.setVisibility(View.VISIBLE);
            // The country text stays INVISIBLE rather than GONE, so the spinner takes its place
            // without a layout jump.
            shippingCountryView.setVisibility(View.INVISIBLE);
            String targetCountryCode = this.savedCountryCode;
            if (billingCheckbox.isChecked()) {
                targetCountryCode = billingCountryCode;
            }
            if ((targetCountryCode.equals("400")) || (targetCountryCode.equals("404")) || (targetCountryCode.equals("800"))) {
                provinceSpinner.setVisibility(View.VISIBLE);
                shippingStateView.setVisibility(View.INVISIBLE);
                // Despite its name this holds a province code, and it is matched against
                // provinceList below.
                String countryCodeToFind = this.savedProvinceCode;
                if (billingCheckbox.isChecked()) {
                    countryCodeToFind = billingProvinceCode;
                }
                for (i = 0; i < provinceList.size(); i++) {
                    if (countryCodeToFind.equals(provinceList.get(i).getProvinceCode())) {
                        savedProvinceName = provinceList.get(i).getProvinceName();
                        provinceAdapter.selectedIndex = i;
                        provinceSpinner.setSelection(i);
                        break;
                    }
                }
            } else {
                // Countries without provinces hide both province views here.
                provinceSpinner.setVisibility(View.INVISIBLE);
                shippingStateView.setVisibility(View.INVISIBLE);
            }
            // The early return keeps the read-only steps below from undoing the edit layout.
            return;
        }
        editLabelView.setVisibility(View.VISIBLE);
        billingCheckbox.setVisibility(View.GONE);
        saveAddressCheckbox.setVisibility(View.GONE);
        selectAddressLayout.setVisibility(View.GONE);
        saveButtonView.setVisibility(View.GONE);
        cancelButtonView.setVisibility(View.GONE);
        countrySpinner.setVisibility(View.INVISIBLE);
        shippingCountryView.setVisibility(View.VISIBLE);
        String code = this.savedCountryCode;
        if (billingCheckbox.isChecked()) {
            code = billingCountryCode;
        }
        // In read-only mode the province text appears only for the three province-carrying country
        // codes, and the spinner is always hidden.
        if ((code.equals("400")) || (code.equals("404")) || (code.equals("800"))) {
            shippingStateView.setVisibility(View.VISIBLE);
        } else {
            shippingStateView.setVisibility(View.INVISIBLE);
        }
        provinceSpinner.setVisibility(View.INVISIBLE);
    }

    /**
     * Loads every stored UserStoreTable row through DBFlow. onCreateView repeats the query, so the
     * list matches the table at the time the view is created.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Select query = new Select();
        userStores = new From<>(query, UserStoreTable.class).queryList();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Marks this screen as sensitive to UXCam, so its contents are hidden from session
        // recordings.
        UXCam.occludeSensitiveScreen(true);
        rootView = inflater.inflate(R.layout.fragment_checkout, container, false);
        // The cast requires the fragment to be hosted by HomeActivity; any other host throws
        // ClassCastException here.
        activity = (HomeActivity) getActivity();
        Select query = new Select();
        userStores = new From<>(query, UserStoreTable.class).queryList();
        // This local variable points to the same inflated view as the field and is used for every
        // lookup below.
        View rootView = this.rootView;
        this.companyCode = PrefsHelper.getInstance().getInt2(activity.getBaseContext(), "company_code");
        this.companyType = PrefsHelper.getInstance().getString2(activity.getBaseContext(), "company_type");
        phoneLabel = rootView.findViewById(R.id.delivery_contact_phone_number_label);
        contactNameLabel = rootView.findViewById(R.id.contct_name_label);
        mainLayout = rootView.findViewById(R.id.main_layout);
        selectAddressLayout = rootView.findViewById(R.id.rl_select_address);
        // The holder receives mainLayout as its container, and it later looks up the store spinner
        // inside that container, so the store spinner must sit within main_layout.
        checkoutPresenter = new CheckoutHolder(this, mainLayout);
        storeSpinner = (Spinner) rootView.findViewById(R.id.store_no_spinner);
        countrySpinner = (Spinner) rootView.findViewById(R.id.country_spinner);
        provinceSpinner = (Spinner) rootView.findViewById(R.id.state_spinner);
        companyEdit = (EditText) rootView.findViewById(R.id.et_company);
        addr1Edit = (EditText) rootView.findViewById(R.id.et_addr1);
        addr2Edit = (EditText) rootView.findViewById(R.id.et_addr2);
        addr3Edit = (EditText) rootView.findViewById(R.id.et_addr3);
        cityEdit = (EditText) rootView.findViewById(R.id.et_city);
        postalCodeEdit = (EditText) rootView.findViewById(R.id.et_postalcode);
        custRefNoEdit = (EditText) rootView.findViewById(R.id.et_custmr_ref_no);
        contactNameEdit = (EditText) rootView.findViewById(R.id.et_contct_name);
        deliveryPhoneEdit = (EditText) rootView.findViewById(R.id.et_delivery_contact_phone_number);
        couponCodeInput = (EditText) rootView.findViewById(R.id.et_coupon_code);
        userCompanyView = (TextView) rootView.findViewById(R.id.user_company);
        userAddr1View = (TextView) rootView.findViewById(R.id.user_addr1);
        userAddr2View = (TextView) rootView.findViewById(R.id.user_addr2);
        userAddr3View = (TextView) rootView.findViewById(R.id.user_addr3);
        userCountryView = (TextView) rootView.findViewById(R.id.user_country);
        userCityView = (TextView) rootView.findViewById(R.id.user_city);
        userPostalCodeView = (TextView) rootView.findViewById(R.id.user_postal_code);
        userStateView = (TextView) rootView.findViewById(R.id.user_state);
        stateLabelView = (TextView) rootView.findViewById(R.id.state_label);
        shippingStateLabelView = (TextView) rootView.findViewById(R.id.shipping_state_label);
        editLabelView = (TextView) rootView.findViewById(R.id.edit_label);
        saveButtonView = (TextView) rootView.findViewById(R.id.save_btn);
        cancelButtonView = (TextView) rootView.findViewById(R.id.cancel_btn);
        paymentModeGroup = (RadioGroup) rootView.findViewById(R.id.paymnt_mode_radiogrp);
        purchaseAccountRadio = (RadioButton) rootView.findViewById(R.id.prchase_acnt);
        RadioButton payOnlineRadio = rootView.findViewById(R.id.pay_online);
        shippingModeGroup = (RadioGroup) rootView.findViewById(R.id.shipping_radiogrp);
        shipCompleteRadio = (RadioButton) rootView.findViewById(R.id.ship_cmplete_rb);
        backOrderRadio = (RadioButton) rootView.findViewById(R.id.back_order_rb);
        serviceSpinner = (Spinner) rootView.findViewById(R.id.service_spinner);
        billingCheckbox = (CheckBox) rootView.findViewById(R.id.billing_chkbox);
        saveAddressCheckbox = (CheckBox) rootView.findViewById(R.id.save_address_chkbox);
        shippingLayout = (LinearLayout) rootView.findViewById(R.id.shipping_ll);
        paymentModeTitleView = (TextView) rootView.findViewById(R.id.payment_mode_title);
        serviceSubtitleView = (TextView) rootView.findViewById(R.id.service_subtitle);
        custRefNoLabelView = (TextView) rootView.findViewById(R.id.custmr_ref_no_label);
        shippingCountryView = (TextView) rootView.findViewById(R.id.shipping_country_tv);
        shippingStateView = (TextView) rootView.findViewById(R.id.shipping_state_tv);
        addressSuggest = (AutoCompleteTextView) rootView.findViewById(R.id.actv_select_address);
        shippingAddrView = rootView.findViewById(R.id.shipping_addr);
        billingAddrView = rootView.findViewById(R.id.billing_addr);
        shippingHeaderLayout = rootView.findViewById(R.id.shipping_header_layout);
        billingHeaderLayout = rootView.findViewById(R.id.billing_header_layout);
        shippingOuterLayout = rootView.findViewById(R.id.shipping_outer_layout);
        billingOuterLayout = rootView.findViewById(R.id.billing_addr_outer_layout);
        billingExpandIcon = rootView.findViewById(R.id.expand_icon_billing);
        shippingExpandIcon = rootView.findViewById(R.id.expand_icon_shipping);
        shippingStateLabelLayout = rootView.findViewById(R.id.ll_shipping_state_label);
        // Country and province listeners are attached before any selection is made in code, so
        // those selections reach onItemSelected.
        countrySpinner.setOnItemSelectedListener(this);
        provinceSpinner.setOnItemSelectedListener(this);
        saveButtonView.setOnClickListener(this);
        cancelButtonView.setOnClickListener(this);
        editLabelView.setOnClickListener(this);
        billingCheckbox.setOnCheckedChangeListener(this);
        // Purchase account is checked before the group listener is attached, so this default does
        // not go through onCheckedChanged; payOnlineSelected is computed from the group further
        // down.
        purchaseAccountRadio.setChecked(true);
        paymentModeGroup.setOnCheckedChangeListener(this);
        selectAddressLayout.setOnClickListener(this);
        // The store adapter is built only for a non-empty store list. The count check stops the
        // adapter from being replaced when the view is created again.
        checkoutPresenter.addressList = userStores;
        if (userStores != null && userStores.size() > 0) {
            checkoutPresenter.addressAdapter = new StoreSpinnerAdapter2<>(checkoutPresenter.fragment.activity, R.layout.store_spinner, checkoutPresenter.addressList);
            checkoutPresenter.spinner = (Spinner) checkoutPresenter.container.findViewById(R.id.store_no_spinner);
            if (checkoutPresenter.spinner.getCount() == 0) {
                checkoutPresenter.spinner.setAdapter(checkoutPresenter.addressAdapter);
            }
        }
        // Preselects the first store marked as main and syncs the adapter's highlight index with
        // it. When no store is main, the spinner keeps its default position.
        for(int i=0;i<userStores.size();i++) {
            System.out.println("Tobi STore:: " + userStores.get(i).getStoreNo() + " : " + userStores.get(i).isMain());
            if(userStores.get(i).isMain()){
                System.out.println("Tobi STore 1:: " + userStores.get(i).getStoreNo() + " : " + userStores.get(i).isMain());
                storeSpinner.setSelection(i);
                checkoutPresenter.addressAdapter.selectedPosition = i;
                break;
            }
        }
        // The store listener is attached only after the main store has been preselected.
        storeSpinner.setOnItemSelectedListener(this);
        // The shipping-mode listener is attached only in the visible branch; the hidden branch
        // forces ship-complete.
        if (shippingHidden) {
            shippingLayout.setVisibility(View.GONE);
            shipCompleteSelected = true;
            serviceSubtitleView.setVisibility(View.GONE);
        } else {
            shippingLayout.setVisibility(View.VISIBLE);
            shipCompleteRadio.setChecked(true);
            shippingModeGroup.setOnCheckedChangeListener(this);
            shipCompleteSelected = shippingModeGroup.getCheckedRadioButtonId() == R.id.ship_cmplete_rb;
            serviceSubtitleView.setVisibility(View.VISIBLE);
        }
        payOnlineSelected = paymentModeGroup.getCheckedRadioButtonId() == R.id.pay_online;
        // Exactly one store clears multipleStores; zero or several stores leave it true.
        if (userStores.size() == 1) {
            multipleStores = false;
        }
        // Requests checkout info. CheckoutGetCallback2 receives the holder, which gives it access
        // to this fragment and its container.
        RetrofitClient.createService(checkoutPresenter.fragment.activity, ApiRequest.class).getCheckoutInfo().request(new CheckoutGetCallback2(checkoutPresenter), checkoutPresenter.fragment.activity, checkoutPresenter.container, true);
        billingHeaderLayout.setOnClickListener(this);
        shippingHeaderLayout.setOnClickListener(this);
        // Company codes 6 and 19 show the delivery phone input and mark both contact labels with
        // "*". Every other code hides the phone input and uses the plain contact name label.
        if(companyCode==6||companyCode==19) {
            contactNameLabel.setText(getString(R.string.delivery_contact_name)+"*");
            phoneLabel.setText(getString(R.string.delivery_contact_phone_number_label)+"*");
            phoneLabel.setVisibility(View.VISIBLE);
            deliveryPhoneEdit.setVisibility(View.VISIBLE);
        }
        else{
            phoneLabel.setVisibility(View.GONE);
            deliveryPhoneEdit.setVisibility(View.GONE);
            contactNameLabel.setText(getString(R.string.contact_name)+"*");
        }
        // Only company type "AX" requests the address book, which matches the suggestion field
        // that setEditMode shows only for "AX".
        if(companyType.equalsIgnoreCase("AX"))
           RetrofitClient.createService(checkoutPresenter.fragment.activity, ApiRequest.class).getAddressBook().request(new AddressBookCallback(checkoutPresenter), checkoutPresenter.fragment.activity, checkoutPresenter.container, true);
        MainControllerApplication mainControllerApplication = (MainControllerApplication) activity.getApplication();
        mainControllerApplication.logScreen(activity, "Shipping And Billing Screen");
        return rootView;
    }

    /**
     * Handles the save, edit and cancel controls and the two collapsible section headers.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_btn:
                if (StringUtils.isEmpty(companyEdit)) {
                    AppUtils.showSnackbar(mainLayout, getString(R.string.company_validation));
                    companyEdit.requestFocus();
                    return;
                }
                if (StringUtils.isEmpty(addr1Edit)) {
                    AppUtils.showSnackbar(mainLayout, getString(R.string.addrs1_validation));
                    addr1Edit.requestFocus();
                    return;
                }
                // The country spinner's placeholder entry is named by the select string, so a
                // match means no real country was picked.
                if (selectedCountryName.equals(getString(R.string.select))) {
                    AppUtils.showSnackbar(mainLayout, getString(R.string.country_validation));
                    return;
                }
                if (StringUtils.isEmpty(cityEdit)) {
                    AppUtils.showSnackbar(mainLayout, getString(R.string.city_validation));
                    cityEdit.requestFocus();
                    return;
                }
                // The postal code must be at least four characters long: "123" is rejected and
                // "1234" is accepted.
                if (StringUtils.isEmpty(postalCodeEdit) || StringUtils.getLength(postalCodeEdit) < 4) {
                    AppUtils.showSnackbar(mainLayout, getString(R.string.postcode_validation));
                    postalCodeEdit.requestFocus();
                    return;
                }
                // The province check applies only to the three province-carrying country codes,
                // using the name picked in the province spinner.
                if ((shippingCountryCode.equals("400")) || (shippingCountryCode.equals("404")) || (shippingCountryCode.equals("800"))) {
                    if (shippingProvinceName.equals(getString(R.string.select))) {
                        AppUtils.showSnackbar(mainLayout, getString(R.string.province_validation));
                        return;
                    }
                }
                // The checkbox state at save time is kept for the edit and cancel buttons to
                // restore.
                billingSameAsShipping = billingCheckbox.isChecked();
                shippingAddressNew=false;
                shippingAddress = new ShippingAddressVo();
                shippingAddress.setAdress1(addr1Edit.getText().toString());
                shippingAddress.setAdress2(addr2Edit.getText().toString());
                shippingAddress.setAdress3(addr3Edit.getText().toString());
                shippingAddress.setCity(cityEdit.getText().toString());
                // The province and country names come from the current spinner choices; countries
                // without provinces get an empty province.
                boolean hasProvince = (shippingCountryCode.equals("400")) || (shippingCountryCode.equals("404")) || (shippingCountryCode.equals("800"));
                shippingAddress.setProvinceName(hasProvince ? shippingProvinceName : "");
                shippingAddress.setProvinceCode(hasProvince ? shippingProvinceCode : "");
                shippingAddress.setCountryName(selectedCountryName);
                shippingAddress.setCountryCode(shippingCountryCode);
                shippingAddress.setCompanyName(companyEdit.getText().toString());
                shippingAddress.setPostCode(postalCodeEdit.getText().toString());
                // The read-only country and province texts take the saved choices before edit mode
                // is turned off and they become visible.
                shippingCountryView.setText(selectedCountryName);
                shippingStateView.setText(shippingProvinceName);
                // With billing used as shipping, the saved shipping fields stay untouched, so
                // unchecking the box later brings back the previous shipping address.
                if (!billingSameAsShipping) {
                    savedCompanyName = companyEdit.getText().toString();
                    savedAddr1 = addr1Edit.getText().toString();
                    savedAddr2 = addr2Edit.getText().toString();
                    savedAddr3 = addr3Edit.getText().toString();
                    savedCity = cityEdit.getText().toString();
                    savedCountryName = selectedCountryName;
                    savedPostCode = postalCodeEdit.getText().toString();
                    savedProvinceName = shippingProvinceName;
                    savedProvinceCode=shippingProvinceCode;
                    savedCountryCode=shippingCountryCode;
                }
                // The save leaves edit mode so the form shows read-only text again.
                setEditMode(false);
                return;
            case R.id.edit_label:
                // Restoring the checkbox can call onCheckedChanged and redraw the form while
                // isEditMode is still false. setEditMode(true) then swaps in the edit layout.
                billingCheckbox.setChecked(billingSameAsShipping);
                setEditMode(true);
                return;
            case R.id.cancel_btn:
                // setChecked does nothing when the state is unchanged, so showAddressDetails is
                // called directly to throw away unsaved edits before leaving edit mode.
                billingCheckbox.setChecked(billingSameAsShipping);
                showAddressDetails(billingSameAsShipping);
                setEditMode(false);
                return;
            // Each header tap flips its section. When expanded, the header uses the collapse icon
            // and the hint color; when collapsed, it uses the expand icon and grey.
            case R.id.shipping_header_layout:
                shippingExpanded=!shippingExpanded;
                shippingOuterLayout.setVisibility(shippingExpanded?View.VISIBLE:View.GONE);
                if(shippingExpanded) {
                    shippingExpandIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_collapse));
                shippingAddrView.setTextColor(getResources().getColor(R.color.colorHintText));
                }
                else{
                    shippingExpandIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_expand));
                shippingAddrView.setTextColor(getResources().getColor(R.color.color_grey_shade1));
                }
                return;
            case R.id.billing_header_layout:
                billingExpanded=!billingExpanded;
                billingOuterLayout.setVisibility(billingExpanded?View.VISIBLE:View.GONE);
                if(billingExpanded) {
                    billingExpandIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_collapse));
                    billingAddrView.setTextColor(getResources().getColor(R.color.colorHintText));
                }
                else{
                    billingExpandIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_expand));
                    billingAddrView.setTextColor(getResources().getColor(R.color.color_grey_shade1));
                }
                return;
        }
    }

    /**
     * Routes spinner picks by the parent's id. The store spinner requests that store's address,
     * the country spinner sets the shipping country and may request provinces, and the province
     * and service spinners record the chosen code and name.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        int i;
        if (parent.getId() == R.id.store_no_spinner) {
            // The spinner item is cast to UserStoreTable, which holds because the store adapter is
            // built on the store list.
            UserStoreTable temp = (UserStoreTable) storeSpinner.getItemAtPosition(position);
            selectedStoreNo = temp.getStoreNo();
            checkoutPresenter.addressAdapter.selectedPosition = position;
            RetrofitClient.createService(checkoutPresenter.fragment.activity, ApiRequest.class).getAddress(selectedStoreNo).request(new CheckoutAddressCallback(checkoutPresenter), checkoutPresenter.fragment.activity, checkoutPresenter.container, true);
        } else if (parent.getId() == R.id.country_spinner) {
            // Only the entry at index position is used. A position outside the list changes no
            // country field but still moves the adapter's highlight index below.
            for (i = 0; i < countryList.size(); i++) {
                if (i == position) {
                    shippingCountryCode = countryList.get(i).getCountryCode();
                    selectedCountryName = countryList.get(i).getCountryName();
                    // Picking a province-carrying country requests its provinces from the server
                    // through ProvinceCallback and shows the province row for the current mode.
                    // Any other country hides all four province views.
                    if ((shippingCountryCode.equals("400")) || (shippingCountryCode.equals("404")) || (shippingCountryCode.equals("800"))) {
                        RetrofitClient.createService(checkoutPresenter.fragment.activity, ApiRequest.class).getProvince(shippingCountryCode).request(new ProvinceCallback(checkoutPresenter), checkoutPresenter.fragment.activity, checkoutPresenter.container, true);
                        shippingStateLabelView.setVisibility(View.VISIBLE);
                        shippingStateLabelLayout.setVisibility(View.VISIBLE);
                        if(isEditMode) {
                            provinceSpinner.setVisibility(View.VISIBLE);
                            shippingStateView.setVisibility(View.INVISIBLE);}
                            else{
                            provinceSpinner.setVisibility(View.INVISIBLE);
                            shippingStateView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        shippingStateLabelView.setVisibility(View.GONE);
                        shippingStateLabelLayout.setVisibility(View.GONE);
                        provinceSpinner.setVisibility(View.GONE);
                        shippingStateView.setVisibility(View.GONE);
                    }
                }
            }
            countryAdapter.selectedPosition = position;
            return;
        } else if (parent.getId() == R.id.state_spinner) {
            // Selecting the position the spinner already shows does not report a new pick, so the
            // setSelection call below does not cause a second callback.
            for (i = 0; i < provinceList.size(); i++) {
                if (i == position) {
                    shippingProvinceCode = provinceList.get(i).getProvinceCode();
                    shippingProvinceName = provinceList.get(i).getProvinceName();
                    provinceSpinner.setSelection(position);
                    provinceAdapter.selectedIndex = position;
                    shippingStateView.setText(shippingProvinceName);
                    return;
                }
            }
            return;
        } else if (parent.getId() == R.id.service_spinner) {
            // The chosen service code is looked up by position in serviceList, and the adapter's
            // highlight index is kept in step.
            for (i = 0; i < serviceList.size(); i++) {
                if (i == position) {
                    selectedServiceCode = serviceList.get(i).getServiceCode();
                    serviceAdapter.selectedIndex = i;
                    return;
                }
            }
            return;
        } else {
            return;
        }
    }

    /**
     * Losing the selection has no effect, so the previous choices remain in the fields.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Runs for the billing checkbox, the only CompoundButton given this listener. Checking it
     * clears the address suggestion field and hides its cursor, then the form is redrawn from
     * billing or saved shipping values.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            addressSuggest.setText("");
            addressSuggest.clearFocus();
            addressSuggest.setCursorVisible(false);
        }
        showAddressDetails(isChecked);
    }

    /**
     * Recomputes the flag for whichever group changed from that group's checked button id, so the
     * flag stays correct whichever button fired.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (group == shippingModeGroup) {
            shipCompleteSelected = shippingModeGroup.getCheckedRadioButtonId() == R.id.ship_cmplete_rb;
        }
        if (group == paymentModeGroup) {
            payOnlineSelected = paymentModeGroup.getCheckedRadioButtonId() == R.id.pay_online;
        }
    }
}
