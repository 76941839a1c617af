/*
 * Shows a change-password form with three password fields, each with an eye icon that toggles
 * visibility, and sends the change to the server once the input passes local checks. onCreateView
 * binds the views, builds the SettingsHolder used by the submit request and its
 * ChangePasswordCallback, and wires the three toggle listeners. Those listeners read this
 * fragment's public fields directly. onClick runs its checks in a fixed order and stops at the
 * first one that fails, so the user sees one message at a time.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import app.bridge.ChangePasswordCallback;
import app.bridge.SettingsHolder;
import app.network.RetrofitClient;
import app.util.AppUtils;
import app.text.StringUtils;

import com.welvivel.hkionline.MainControllerApplication;
import com.welvivel.hkionline.R;
import com.welvivel.hkionline.api.ApiRequest;
import com.welvivel.hkionline.models.request.ChangePasswordPostRequest;
import com.welvivel.hkionline.views.activity.HomeActivity;
import com.welvivel.hkionline.views.customviews.CustomTextView;
import com.uxcam.UXCam;

public class ChangePasswordFragment extends BaseHomeFragment implements View.OnClickListener {
    /**
     * Built from this fragment and mainLayout. The submit request passes the holder's fragment
     * activity and container to the request call.
     */
    public SettingsHolder presenter;
    public View rootView;
    public EditText oldPasswordField, newPasswordField, confirmPasswordField;
    public ImageView oldPasswordEye, newPasswordEye,confirmPasswordEye;
    public RelativeLayout mainLayout;
    public Button submitButton;
    public CustomTextView oldPasswordLabel, newPasswordLabel, confirmPasswordLabel, validationText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Flags this screen to UXCam as sensitive (true), whereas the order screens pass false.
        UXCam.occludeSensitiveScreen(true);
        rootView = inflater.inflate(R.layout.fragment_change_password, container, false);
        activity = (HomeActivity) getActivity();
        mainLayout = rootView.findViewById(R.id.profile_main_layout);
        // mainLayout has to be looked up first, because it is passed into the holder.
        presenter = new SettingsHolder(this,mainLayout);
        oldPasswordField = rootView.findViewById(R.id.old_pwd);
        newPasswordField = rootView.findViewById(R.id.new_pwd);
        confirmPasswordField = rootView.findViewById(R.id.confirm_pwd);
        oldPasswordEye = rootView.findViewById(R.id.img_old_password_eye);
        newPasswordEye = rootView.findViewById(R.id.img_new_password_eye);
        confirmPasswordEye= rootView.findViewById(R.id.img_confirm_password_eye);
        oldPasswordLabel = rootView.findViewById(R.id.old_pwd_label);
        newPasswordLabel = rootView.findViewById(R.id.new_pwd_label);
        confirmPasswordLabel = rootView.findViewById(R.id.confirm_pwd_label);
        validationText = rootView.findViewById(R.id.password_validation);

        // The eye icons use touch listeners, not click listeners. Each listener is given this
        // fragment and reads its field and icon from it, so those fields must be assigned before
        // any touch arrives.
        oldPasswordEye.setOnTouchListener(new OldPasswordToggleListener(this));
        newPasswordEye.setOnTouchListener(new NewPasswordToggleListener(this));
        confirmPasswordEye.setOnTouchListener(new ConfirmPasswordToggleListener(this));
        submitButton = rootView.findViewById(R.id.submit_btn);
        submitButton.setOnClickListener(this);

        // Each label resource is parsed as HTML, so markup in the string shows as styled text.
        Spanned oldPwdLabel = Html.fromHtml(getResources().getString(R.string.old_pwd));
        oldPasswordLabel.setText(oldPwdLabel);

        Spanned newPwdLabel = Html.fromHtml(getResources().getString(R.string.new_pwd));
        newPasswordLabel.setText(newPwdLabel);

        Spanned confirmPwdLabel = Html.fromHtml(getResources().getString(R.string.confirm_pwd));
        confirmPasswordLabel.setText(confirmPwdLabel);

        ((MainControllerApplication) activity.getApplication()).logScreen(activity,"Change Password Screen");
        return rootView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit_btn) {
            AppUtils.hideKeyboard(activity);
            // The inline rule text is hidden on every submit and shown again only when the
            // strength check fails.
            validationText.setVisibility(View.GONE);
            // In this else-if chain each failing branch shows one snackbar and focuses the field
            // to correct. A later check runs only after all earlier ones have passed.
            if (StringUtils.isEmpty(oldPasswordField)) {
                AppUtils.showSnackbar(mainLayout,getString(R.string.old_pwd_validation));
                oldPasswordField.requestFocus();
            }
            else if (StringUtils.isEmpty(newPasswordField)){
                AppUtils.showSnackbar(mainLayout,getString(R.string.new_pwd_validation));
                newPasswordField.requestFocus();
            }
            else if (StringUtils.isEmpty(confirmPasswordField)){
                AppUtils.showSnackbar(mainLayout,getString(R.string.confirm_pwd_validation));
                confirmPasswordField.requestFocus();
            }
            else if (!confirmPasswordField.getText().toString().equals(newPasswordField.getText().toString())){
                AppUtils.showSnackbar(mainLayout,getString(R.string.pwd_mismatch));
                confirmPasswordField.requestFocus();
            }
            else if (!confirmPasswordField.getText().toString().matches("^(?=.*?[A-Z])(?=.*?[a-z])(?=.*?[0-9])(?=.*?[!'£$%^&*()@]).{8,}$")) {
                validationText.setVisibility(View.VISIBLE);
                newPasswordField.requestFocus();
            }
            else {
                final ChangePasswordPostRequest request = new ChangePasswordPostRequest();
                // Both passwords go through AppUtils.encodeBase64 before sending. The confirmation
                // is not sent, because it already matched the new password.
                request.setOldPassword(AppUtils.encodeBase64(oldPasswordField.getText().toString()));
                request.setNewPassword(AppUtils.encodeBase64(newPasswordField.getText().toString()));
                // The reply is handled by ChangePasswordCallback, which is bound to the settings
                // holder.
                RetrofitClient.createService(presenter.fragment.activity, ApiRequest.class).changePassword(request)
                        .request(new ChangePasswordCallback(presenter), presenter.fragment.activity, presenter.container, true);
            }

        }
    }
}
