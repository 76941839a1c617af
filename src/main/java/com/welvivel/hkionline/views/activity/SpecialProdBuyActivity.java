/*
 * Collects a customer's name, email, phone and chosen store for the product named by the
 * "global_part_number" intent extra, and posts them as a SpecialProdBuyPostRequest. onCreate loads
 * every UserStoreTable row through DBFlow, wraps the main layout in two holder objects, sets
 * HTML-formatted field labels and fills the store spinner through the second holder.
 * onItemSelected keeps storeNo in step with the spinner, and onClick checks the fields in a fixed
 * order and only sends the request when all of them pass, using a SpecialProdBuyCallback built
 * from the first holder. validate implements the ValidatingWatcher.Validator hook for showing
 * per-field errors.
 */
package com.welvivel.hkionline.views.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;

import app.text.StringUtils;
import app.adapters.StoreSpinnerAdapter2;
import app.network.RetrofitClient;
import app.bridge.SpecialProdBuyCallback;
import app.bridge.SpecialProdBuyHolder;
import app.bridge.SpecialProdBuyHolder2;
import app.util.AppUtils;
import app.util.ValidatingWatcher;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.From;

import com.google.android.material.textfield.TextInputLayout;
import com.welvivel.hkionline.MainControllerApplication;
import com.welvivel.hkionline.R;
import com.welvivel.hkionline.api.ApiRequest;
import com.welvivel.hkionline.models.request.SpecialProdBuyPostRequest;
import com.welvivel.hkionline.storage.sqldatabase.UserStoreTable;
import com.welvivel.hkionline.views.customviews.CustomTextView;
import com.uxcam.UXCam;

import java.util.List;

/**
 * The UI screen for Special Product Alert
 */
public class SpecialProdBuyActivity extends BaseActivity implements View.OnClickListener,ValidatingWatcher.Validator,AdapterView.OnItemSelectedListener {

    /**
     * Holder around mainLayout whose activity and container fields are passed to the network call
     * and to the SpecialProdBuyCallback on submit.
     */
    public SpecialProdBuyHolder presenter;
    public SpecialProdBuyHolder2 storeSpinnerHelper;
    public EditText customerNameEditText, customerEmailEditText, customerPhoneEditText;
    public Spinner storeSpinner;
    /**
     * Set only in onItemSelected and sent unchanged in the request, so it stays null until the
     * spinner reports a selection.
     */
    public String storeNo;
    /**
     * Every stored store row, loaded once in onCreate and shared with storeSpinnerHelper as the
     * spinner's data.
     */
    public List<UserStoreTable> userStores;
    public String globalPartNumber;
    public ScrollView scrollView;

    public ViewGroup mainLayout;
    public CustomTextView submitButton,storeLabel, customerNameLabel, customerEmailLabel, customerPhoneLabel;


    public void closeScreen() {
        finish();
    }

    /**
     * Handles BackButton
     */
    @Override
    public void onBackPressed() {
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UXCam.occludeSensitiveScreen(false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_special_prod_buy);
        // queryList runs the select on the calling thread, so the store list is complete before
        // the spinner adapter is built below.
        userStores = new From<>(new Select(), UserStoreTable.class).queryList();
        mainLayout = findViewById(R.id.mMainLayout);
        presenter = new SpecialProdBuyHolder(this,mainLayout);
        storeSpinnerHelper = new SpecialProdBuyHolder2(this, mainLayout);
        scrollView = findViewById(R.id.spec_prod_scrollView);
        storeSpinner = findViewById(R.id.store_no_spinner);

        customerNameEditText = findViewById(R.id.et_customer_name);
        customerEmailEditText = findViewById(R.id.et_customer_email);
        customerPhoneEditText = findViewById(R.id.et_customer_phone);
        submitButton = findViewById(R.id.submit_btn);
        storeLabel = findViewById(R.id.customer_store_label);
        customerNameLabel = findViewById(R.id.customer_name_label);
        customerEmailLabel = findViewById(R.id.customer_email_label);
        customerPhoneLabel = findViewById(R.id.customer_phone_label);

        // Label strings go through Html.fromHtml so the string resources can carry markup instead
        // of plain text.
        Spanned store = Html.fromHtml(getResources().getString(R.string.store_txt));
        storeLabel.setText(store);

        Spanned name = Html.fromHtml(getResources().getString(R.string.name_txt));
        customerNameLabel.setText(name);

        Spanned email = Html.fromHtml(getResources().getString(R.string.email_txt));
        customerEmailLabel.setText(email);

        Spanned phone = Html.fromHtml(getResources().getString(R.string.phone_txt));
        customerPhoneLabel.setText(phone);

        // The listener is attached before the adapter is set, so the selection the Spinner reports
        // once the adapter is in place reaches onItemSelected and fills storeNo.
        storeSpinner.setOnItemSelectedListener(this);
        findViewById(R.id.cancel_btn).setOnClickListener(this);
        // Fill the store drop down only once, when stores are available
        storeSpinnerHelper.userStores = userStores;
        // With no stored stores the spinner gets no adapter, onItemSelected never runs and storeNo
        // is sent as null.
        if (userStores != null && userStores.size() > 0) {
            storeSpinnerHelper.storeAdapter = new StoreSpinnerAdapter2<>(storeSpinnerHelper.activity, R.layout.store_spinner, storeSpinnerHelper.userStores);
            storeSpinnerHelper.storeSpinner = storeSpinnerHelper.container.findViewById(R.id.store_no_spinner);
            if (storeSpinnerHelper.storeSpinner.getCount() == 0) {
                storeSpinnerHelper.storeSpinner.setAdapter(storeSpinnerHelper.storeAdapter);
            }
        }
        submitButton.setOnClickListener(this);
        // getExtras() must not be null here, so the activity has to be started with an extras
        // bundle; a missing key only leaves globalPartNumber null.
        globalPartNumber = getIntent().getExtras().getString("global_part_number");
        ((MainControllerApplication) getApplication()).logScreen(this,"Special Product Alert Screen");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_btn:
                if (StringUtils.isEmpty(customerNameEditText))
                    AppUtils.showSnackbar(mainLayout,getString(R.string.enter_customername));
                else if (StringUtils.isEmpty(customerEmailEditText) || !AppUtils.isValidEmail(customerEmailEditText.getText().toString()))
                    AppUtils.showSnackbar(mainLayout,getString(R.string.enter_email));
                else if (StringUtils.isEmpty(customerPhoneEditText) || !(StringUtils.getLength(customerPhoneEditText) >= 7))
                    AppUtils.showSnackbar(mainLayout,getString(R.string.enter_phone));
                else {
                    SpecialProdBuyPostRequest  specialProdRequest = new SpecialProdBuyPostRequest();
                    specialProdRequest.setStoreNo(storeNo);
                    specialProdRequest.setGlobalPartNo(globalPartNumber);
                    specialProdRequest.setCustomerName(customerNameEditText.getText().toString().trim());
                    specialProdRequest.setEmail(customerEmailEditText.getText().toString().trim());
                    specialProdRequest.setPhone(customerPhoneEditText.getText().toString().trim());

                    // The callback gets the presenter so it can report the server result on the
                    // same holder.
                    RetrofitClient.createService(presenter.activity, ApiRequest.class).specialProdBuy(specialProdRequest)
                            .request(new SpecialProdBuyCallback(presenter), presenter.activity, presenter.container, true);

                }
                // Focus moves after every submit press, whether or not validation passed: a filled
                // name sends focus to email, and if the email is also valid the second check moves
                // it on to phone; with name "Ann" and email "bad", focus stays on email.
                if (!StringUtils.isEmpty(customerNameEditText)) {
                    customerEmailEditText.requestFocus();
                } else {
                    customerNameEditText.requestFocus();
                }
                if (!StringUtils.isEmpty(customerEmailEditText) && AppUtils.isValidEmail(customerEmailEditText.getText().toString()) && !StringUtils.isEmpty(customerNameEditText)) {
                    customerPhoneEditText.requestFocus();
                } else if (StringUtils.isEmpty(customerNameEditText)) {
                    customerNameEditText.requestFocus();
                }
                break;
            case R.id.cancel_btn:
                finish();
                break;
        }
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The cast assumes every adapter item is a UserStoreTable, which holds because the adapter
        // is built from userStores.
        storeNo      = ((UserStoreTable) storeSpinner.getItemAtPosition(position)).getStoreNo();
        // Records the chosen position on the helper's adapter so the adapter and storeNo agree on
        // the selection.
        storeSpinnerHelper.storeAdapter.selectedPosition = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void validate(EditText editText, String message, TextInputLayout errorLayout) {
        // An empty field turns on its error text, scrolls to the bottom and, if the field takes
        // focus, forces the soft keyboard visible; a filled field only clears the error.
        if (StringUtils.isEmpty(editText)) {
            errorLayout.setErrorEnabled(true);
            errorLayout.setError(message);
            scrollView.fullScroll(View.FOCUS_DOWN);
            if(editText.requestFocus())
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        else
            errorLayout.setErrorEnabled(false);
    }
}
