/*
 * Shows the user's profile as an editable form and sends changes through ProfileHolder.
 * onCreateView reads languages from the local DBFlow table and the company code from preferences,
 * wires both spinners and starts presenter.getProfile. The company code decides whether the
 * delivery contact fields appear and which telephone label is used. onItemSelected keeps
 * languageCode and the adapters' selectedPosition in step with the spinners. The update button
 * validates fields in a fixed order and stops at the first failure with a snackbar and focus on
 * that field; otherwise it builds a ProfileVo for presenter.updateProfile.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.text.StringUtils;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.Select;

import app.adapters.LanguageSpinnerAdapter;
import app.adapters.StoreSpinnerAdapter;
import app.bridge.ProfileHolder;
import app.prefs.PrefsHelper;
import app.util.AppUtils;

import com.welvivel.hkionline.MainControllerApplication;
import com.welvivel.hkionline.R;
import com.welvivel.hkionline.models.ProfileVo;
import com.welvivel.hkionline.storage.sqldatabase.LanguageTable;
import com.welvivel.hkionline.views.activity.HomeActivity;
import com.welvivel.hkionline.views.customviews.CustomTextView;
import com.uxcam.UXCam;

import java.util.ArrayList;
import java.util.List;

/*********************************************************
 * This is a Profile Fragment class used to view
 * and update user profile information.
 *********************************************************/

public class MyProfileFragment extends BaseHomeFragment implements View.OnClickListener,
        AdapterView.OnItemSelectedListener {

    public StoreSpinnerAdapter securityQuestionAdapter;
    public LanguageSpinnerAdapter languageAdapter;
    public ArrayList<String> securityQuestions;
    public int selectedIndex;
    /**
     * Built with this fragment and mainLayout; it loads the profile and carries out the update.
     */
    public ProfileHolder presenter;
    public List<LanguageTable> languages;
    /**
     * languageCode is assigned only in onItemSelected and is sent as the profile's language code
     * on update.
     */
    public String languageCode,languageName;
    public boolean isLoaded;
    public View rootView;
    public RelativeLayout mainLayout;
    public TextView authCodeLabel;
    public EditText emailField,authCodeField,securityAnswerField,deliveryContactNameField,telephoneField;
    public Spinner securityQuestionSpinner,languageSpinner;
    public TextView updateButton;
    public CustomTextView securityQuestionLabel,telephoneLabel,securityAnswerLabel,emailLabel,
    deliveryContactNameLabel;
    public CheckBox newsletterCheckBox;
    /**
     * Company code from preferences; the values 6 and 19 turn on the delivery contact fields and
     * their validation.
     */
    public Integer companyCode;

    public MyProfileFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Passes true to UXCam's occlusion flag, marking this screen sensitive, while the
        // equipment and new-arrival screens pass false.
        UXCam.occludeSensitiveScreen(true);
        rootView =inflater.inflate(R.layout.fragment_my_profile, container, false);
        activity =  ((HomeActivity) getActivity());
        From<LanguageTable> languageQuery = new From<>(new Select(), LanguageTable.class);
        languages = languageQuery.queryList();

        companyCode= PrefsHelper.getInstance().getInt2(activity.getBaseContext(),
                "company_code");

        mainLayout = rootView.findViewById(R.id.main_layout);
        presenter = new ProfileHolder(MyProfileFragment.this,mainLayout);
        securityQuestionSpinner = rootView.findViewById(R.id.security_ques_spinner);
        languageSpinner = rootView.findViewById(R.id.prefd_lang_spinner);
        securityAnswerField = rootView.findViewById(R.id.et_securty_ans);
        deliveryContactNameField = rootView.findViewById(R.id.et_delivery_contct_name);
        telephoneField = rootView.findViewById(R.id.et_telephn);
        emailField = rootView.findViewById(R.id.et_email);
        authCodeField = rootView.findViewById(R.id.et_auth_code);
        newsletterCheckBox = rootView.findViewById(R.id.nwsltr_chkbox);
        updateButton = rootView.findViewById(R.id.update_btn);
        authCodeLabel = rootView.findViewById(R.id.auth_code_label);
        securityQuestionLabel = rootView.findViewById(R.id.security_ques_label);
        telephoneLabel = rootView.findViewById(R.id.telephone_label);
        securityAnswerLabel = rootView.findViewById(R.id.security_ans_label);
        emailLabel = rootView.findViewById(R.id.email_label);
        deliveryContactNameLabel=rootView.findViewById(R.id.delivery_contct_name_label);

        // Label strings are parsed as HTML, so markup in the resources shows as styling rather
        // than raw tags.
        Spanned sp = Html.fromHtml(getResources().getString(R.string.securty_ques));
        securityQuestionLabel.setText(sp);

        sp = Html.fromHtml(getResources().getString(R.string.securty_ans));
        securityAnswerLabel.setText(sp);

        sp = Html.fromHtml(getResources().getString(R.string.delivery_contact_name_bold));
        deliveryContactNameLabel.setText(sp); 
        
        sp = Html.fromHtml(getResources().getString(R.string.email));
        emailLabel.setText(sp);

        updateButton.setOnClickListener(this);

        // The hint is the resource text, a space, AppUtils.tag and a closing parenthesis.
        String selectItemTxt = getString(R.string.auth_code_hint) + " " +
                AppUtils.tag + ")";
        authCodeField.setHint(selectItemTxt);

        securityQuestions = new ArrayList<>();

        // Load security questions into the security question spinner
        securityQuestions.add(0, getString(R.string.sec_ques_one));
        // The $FAVORITE placeholder is replaced with the favourites label from AppUtils. Questions
        // sit at positions 0 to 2, which the update turns into ids 1 to 3.
        String ques2 = getString(R.string.sec_ques_two);
        String label = AppUtils.getFavouritesLabel(getContext());
        ques2 = ques2.replace("$FAVORITE", label);
        securityQuestions.add(1, ques2);
        securityQuestions.add(2, getString(R.string.sec_ques_three));
        securityQuestionAdapter = new StoreSpinnerAdapter(activity, securityQuestions);


        // With no language rows no adapter is attached, so the language branch of onItemSelected
        // cannot run and languageCode stays null.
        if (languages != null && languages.size() > 0) {
            languageAdapter = new LanguageSpinnerAdapter<>(activity,R.layout.store_spinner,languages);
            languageSpinner.setAdapter(languageAdapter);
        }

        securityQuestionSpinner.setAdapter(securityQuestionAdapter);
        securityQuestionSpinner.setOnItemSelectedListener(this);
        presenter.getProfile();
        languageSpinner.setOnItemSelectedListener(this);

        String telephone;

        // Companies 6 and 19 show the delivery contact name and relabel the telephone as the
        // delivery contact phone with an asterisk. Other companies hide the name field, so isShown
        // is false and the update skips its check.
        if(companyCode== 6 || companyCode== 19){
            deliveryContactNameLabel.setVisibility(View.VISIBLE);
            deliveryContactNameField.setVisibility(View.VISIBLE);
            telephone=getResources().getString(R.string.delivery_contact_phone_number_label);
            telephone=telephone+"*";
        }else{
            deliveryContactNameLabel.setVisibility(View.GONE);
            deliveryContactNameField.setVisibility(View.GONE);
            telephone=getResources().getString(R.string.telephn);
        }

        sp = Html.fromHtml(telephone);
        telephoneLabel.setText(sp);

        ((MainControllerApplication)activity.getApplication()).logScreen(activity,"My Profile Screen");
        return rootView;
    }


    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.update_btn:
                AppUtils.hideKeyboard(activity);
                View focusView = null;
                // Checks run in this order, and only the first failure is reported: security
                // answer, delivery contact name, telephone, email.
                if (StringUtils.isEmpty(securityAnswerField)) {
                    AppUtils.showSnackbar(mainLayout, getString(R.string.security_ans_validation));
                    focusView =securityAnswerField;
                } else if(deliveryContactNameField.isShown() && StringUtils.isEmpty(deliveryContactNameField)){
                    AppUtils.showSnackbar(mainLayout, getString(R.string.delivery_contact_name_validation));
                    focusView =deliveryContactNameField;
                }else if (StringUtils.isEmpty(telephoneField) ||
                          (StringUtils.getLength(telephoneField)<7)) {

                    // An empty number gets the message that matches the telephone label shown. A
                    // non-empty number shorter than 7 characters, such as 5 digits, gets the
                    // length message instead.
                    if(StringUtils.isEmpty(telephoneField)){
                        if(companyCode== 6 || companyCode== 19){
                            AppUtils.showSnackbar(mainLayout, getString(R.string.delivery_contact_phone_number_validation));
                        }else{
                            AppUtils.showSnackbar(mainLayout, getString(R.string.telephone_validation));
                        }
                    }else{
                        AppUtils.showSnackbar(mainLayout, getString(R.string.telephone_no_length_validation));
                    }

                    focusView =telephoneField;
                }else if(StringUtils.isEmpty(emailField) ||
                        !AppUtils.isValidEmail(emailField.getText().toString())) {
                    AppUtils.showSnackbar(mainLayout, getString(R.string.email_addr_validation));
                    focusView =emailField;
                }  else {
                    // The name is read even when its field is hidden and is sent only when
                    // non-empty, so a blank name leaves that ProfileVo field unset.
                    String deliveryContactName=StringUtils.getText(deliveryContactNameField);
                    ProfileVo profileVo = new ProfileVo();
                    profileVo.setAuthorizationCode(authCodeField.getText().toString());
                    profileVo.setEmailId(emailField.getText().toString());
                    // Spinner positions are 0-based but question ids start at 1: position 0 sends
                    // 1, position 2 sends 3.
                    profileVo.setSecurityQuestionId(securityQuestionSpinner.getSelectedItemPosition()+1);
                    profileVo.setSecurityAnswer(securityAnswerField.getText().toString());
                    profileVo.setTelephoneNo(telephoneField.getText().toString());
                    profileVo.setSubscribetohknewsletters(newsletterCheckBox.isChecked());
                    profileVo.setLanguageCode(languageCode);
                    if(deliveryContactName.length()>0)
                       profileVo.setDeliveryContactName(deliveryContactName);
                    presenter.updateProfile(profileVo);
                    // Returning here skips requestFocus below, which would otherwise run with
                    // focusView still null.
                    return;
                }
                // Each failing branch sets focusView, so the cursor lands on the field named in
                // the snackbar.
                focusView.requestFocus();
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        int viewId = parent.getId();
        if (viewId == R.id.prefd_lang_spinner) {
            // The adapter holds LanguageTable rows; the chosen row's code is kept for the next
            // update.
            languageCode =((LanguageTable)languageSpinner.getItemAtPosition(position)).getLanguageCode();
            languageAdapter.selectedPosition=position;
        }
        else if (viewId == R.id.security_ques_spinner) {
            securityQuestionAdapter.selectedPosition=position;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
