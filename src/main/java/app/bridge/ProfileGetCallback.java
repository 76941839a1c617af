/*
 * Fills the MyProfileFragment form from the profile GET response on the UI thread. It sets the
 * text fields, the newsletter checkbox, the language and security question spinners, and the
 * visibility of the authorization code. Spinner selections are written to both the adapter's
 * selectedPosition and the spinner, so the two stay in step. Errors are only logged.
 */
package app.bridge;

import android.util.Log;
import android.view.View;

import com.welvivel.hkionline.models.ProfileVo;
import com.welvivel.hkionline.models.response.ProfileGetResponse;

import app.network.ResponseCallback;
import app.ui.fragment.MyProfileFragment;

import retrofit2.Response;

/**
 * Profile Get callback
 */
public class ProfileGetCallback implements ResponseCallback<ProfileGetResponse> {

    public final ProfileHolder holder;

    public ProfileGetCallback(ProfileHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(final Response<ProfileGetResponse> response) {
        holder.fragment.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProfileGetResponse profileResponse = response.body();
                MyProfileFragment profileFragment = holder.fragment;
                ProfileVo responseData = profileResponse.getResponseData();
                profileFragment.deliveryContactNameField.setText(responseData.getDeliveryContactName());
                profileFragment.authCodeField.setText(responseData.getAuthorizationCode());
                profileFragment.emailField.setText(responseData.getEmailId());
                profileFragment.securityAnswerField.setText(responseData.getSecurityAnswer());
                profileFragment.telephoneField.setText(responseData.getTelephoneNo());
                // isLoaded holds the newsletter subscription flag and drives the checkbox below.
                profileFragment.isLoaded = responseData.isSubscribetohknewsletters();
                profileFragment.selectedIndex = responseData.getSecurityQuestionId();
                // The loop below calls equals on this value, so it must be non-null whenever the
                // languages list is non-empty.
                profileFragment.languageCode = responseData.getLanguageCode();

                // select the spinner entry matching the profile language
                for (int i = 0; i < profileFragment.languages.size(); i++) {
                    // The first matching entry wins; with no match, neither the adapter nor the
                    // spinner selection changes.
                    if (profileFragment.languageCode.equals(profileFragment.languages.get(i).getLanguageCode())) {
                        profileFragment.languageAdapter.selectedPosition = i;
                        profileFragment.languageSpinner.setSelection(i);
                        break;
                    }
                }

                int securityQuestionId = profileFragment.selectedIndex;
                // Question ids 1 to 3 map to positions 0 to 2, so id 2 selects position 1; any
                // other id leaves the selection as it was.
                if (securityQuestionId == 1) {
                    profileFragment.securityQuestionAdapter.selectedPosition = 0;
                    profileFragment.securityQuestionSpinner.setSelection(0);
                } else if (securityQuestionId == 2) {
                    profileFragment.securityQuestionAdapter.selectedPosition = 1;
                    profileFragment.securityQuestionSpinner.setSelection(1);
                } else if (securityQuestionId == 3) {
                    profileFragment.securityQuestionAdapter.selectedPosition = 2;
                    profileFragment.securityQuestionSpinner.setSelection(2);
                }

                // The checkbox is set both ways, so an earlier check is cleared when the flag is
                // false.
                if (profileFragment.isLoaded) {
                    profileFragment.newsletterCheckBox.setChecked(true);
                } else {
                    profileFragment.newsletterCheckBox.setChecked(false);
                }

                // Contact type id 3 hides the authorization code field and its label; every other
                // id shows them.
                if (responseData.getContactTypeId() == 3) {
                    profileFragment.authCodeField.setVisibility(View.GONE);
                    profileFragment.authCodeLabel.setVisibility(View.GONE);
                } else {
                    profileFragment.authCodeField.setVisibility(View.VISIBLE);
                    profileFragment.authCodeLabel.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onError(String message) {
        Log.e("error", message);
    }
}
