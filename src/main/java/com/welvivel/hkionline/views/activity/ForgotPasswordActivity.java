/*
 * Password-reset screen that takes an email address and sends it in a forgotPassword request.
 * While the user types, a ValidatingWatcher is handed this activity as its Validator, and validate
 * flags an empty field. On submit the address is also checked for format before anything is sent,
 * and the response goes to a ForgotPasswordCallback bound to the presenter. Back and
 * goToLoginWithMessage both open LoginActivity with a slide-right transition and finish this
 * screen.
 */
package com.welvivel.hkionline.views.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import app.text.StringUtils;
import app.network.RetrofitClient;
import app.bridge.ForgotPasswordCallback;
import app.bridge.ForgotPasswordViewHolder;
import app.util.ValidatingWatcher;
import app.util.AppUtils;

import com.google.android.material.textfield.TextInputLayout;
import com.welvivel.hkionline.MainControllerApplication;
import com.welvivel.hkionline.R;
import com.welvivel.hkionline.api.ApiRequest;
import com.uxcam.UXCam;

public class ForgotPasswordActivity extends BaseActivity implements View.OnClickListener, ValidatingWatcher.Validator {

    public EditText emailInput;
    public TextInputLayout emailInputLayout;
    public RelativeLayout mainLayout;
    public ScrollView scrollView;
    public ForgotPasswordViewHolder presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing true asks UXCam to hide this screen in session recordings.
        UXCam.occludeSensitiveScreen(true);
        setContentView(R.layout.activity_forgot_password);
        mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        final RelativeLayout innerLayout = (RelativeLayout) findViewById(R.id.innerLayout);
        emailInputLayout = (TextInputLayout) findViewById(R.id.email_input_layout);
        emailInput = (EditText) findViewById(R.id.input_email);
        Button submitButton = (Button) findViewById(R.id.submit_button);
        submitButton.setOnClickListener(this);
        findViewById(R.id.back_arrow).setOnClickListener(this);

        // The watcher passes this field, the "enter email" message and the layout on to validate.
        emailInput.addTextChangedListener(new ValidatingWatcher(emailInput,getString(R.string.enterEmail),emailInputLayout,this));
        presenter = new ForgotPasswordViewHolder(this, mainLayout);

        ((MainControllerApplication) getApplication()).logScreen(ForgotPasswordActivity.this, "Forgot Password Screen");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_arrow:
                onBackPressed();
                break;
            case R.id.submit_button:
                // The error shows when the field is empty or fails AppUtils.isValidEmail; the
                // request is sent only when both checks pass.
                if (StringUtils.isEmpty(emailInput) || !AppUtils.isValidEmail(emailInput.getText().toString())) {
                    AppUtils.showError(emailInputLayout, getString(R.string.emailInvalid));
                } else {
                    // Any earlier error is removed before sending, so it is not left showing next
                    // to a valid address.
                    if (emailInputLayout.isErrorEnabled()) {
                        AppUtils.clearError(emailInputLayout);
                    }
                    AppUtils.hideKeyboard(this);
                    ForgotPasswordViewHolder presenter = this.presenter;
                    String email = emailInput.getText().toString();
                    RetrofitClient.createService(presenter.activity, ApiRequest.class).forgotPassword(email).request(new ForgotPasswordCallback(presenter), presenter.activity, presenter.container, true);
                }
                // Scrolls to the bottom whether or not the input passed.
                scrollView.fullScroll(scrollView.FOCUS_DOWN);
                break;
        }
    }

    @Override
    public void validate(EditText inputField, String message, TextInputLayout inputLayout) {
        // Only emptiness is checked here; the email format is checked on submit.
        if (StringUtils.isEmpty(inputField)) {
            inputLayout.setErrorEnabled(true);
            inputLayout.setError(message);
            scrollView.fullScroll(scrollView.FOCUS_DOWN);
            // The keyboard is forced visible only when the field actually took focus.
            if(inputField.requestFocus()) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        } else {
            // Turning the error off clears the shown message.
            inputLayout.setErrorEnabled(false);
        }
    }

    @Override
    public void onBackPressed() {
        // Starts a new LoginActivity rather than returning to whatever screen came before; finish
        // then removes this one.
        Intent loginScreen = new Intent(ForgotPasswordActivity.this, LoginActivity.class);
        startActivity(loginScreen);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        finish();
    }

    public void goToLoginWithMessage(){
        Intent loginScreen = new Intent(ForgotPasswordActivity.this, LoginActivity.class);
        // Does the same as back, but also passes the success text under the "message" extra.
        loginScreen.putExtra("message", getResources().getString(R.string.forgot_pwd_success));
        startActivity(loginScreen);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        finish();
    }


}
