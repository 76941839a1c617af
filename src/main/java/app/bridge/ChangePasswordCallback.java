/*
 * Handles the change-password response on the UI thread. A "reusedpwd" error code shows the
 * reused-password message and changes nothing. Otherwise the new token replaces the stored auth
 * token and the stored username is combined with it into a Base64 authorization value. That value
 * is saved in preferences and in AppUtils.userId, and a success message is shown. Errors are
 * logged and shown in the holder's container.
 */
package app.bridge;

import android.util.Log;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.models.response.ChangePasswordPostResponse;

import app.network.ResponseCallback;
import app.prefs.PrefsHelper;
import app.ui.fragment.ChangePasswordFragment;
import app.util.AppUtils;

import retrofit2.Response;

public class ChangePasswordCallback implements ResponseCallback<ChangePasswordPostResponse> {

    public final SettingsHolder holder;

    public ChangePasswordCallback(SettingsHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(final Response<ChangePasswordPostResponse> response) {
        holder.fragment.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ChangePasswordPostResponse changePasswordResponse = response.body();
                // The null check must come first because equalsIgnoreCase is called on the code;
                // the match ignores case, so "ReusedPwd" also counts.
                if(changePasswordResponse.getErrorCode() != null && changePasswordResponse.getErrorCode().equalsIgnoreCase("reusedpwd")) {
                    AppUtils.showSnackbar(holder.container, holder.fragment.getResources().getString(R.string.reused_password));
                } else {
                    String newAuth = changePasswordResponse.getResponseData().getToken();
                    PrefsHelper.getInstance().putString2(holder.fragment.activity.getApplicationContext(), "auth_token", newAuth);
                    PrefsHelper.getInstance().putBoolean2(holder.fragment.activity.getApplicationContext(), "remember_me", true);

                    String username = PrefsHelper.getInstance().getString2(holder.fragment.activity.getApplicationContext(),
                            "user_name");
                    // Encodes "username:token"; for example, user "u1" with token "t1" gives the
                    // Base64 of "u1:t1". The username read just before must already be stored.
                    String authorization = AppUtils.encodeBase64(username + ":" + newAuth);

                    PrefsHelper.getInstance().putString2(holder.fragment.activity.getApplicationContext(), "authorization",
                            authorization);

                    // Set after the preference write, so the in-memory and stored authorization
                    // hold the same value.
                    AppUtils.userId = authorization;
                    ChangePasswordFragment changePasswordFragment = holder.fragment;
                    AppUtils.showSnackbar(changePasswordFragment.mainLayout, changePasswordFragment.getResources().getString(R.string.pass_change_success));
                }
            }
        });
    }

    @Override
    public void onError(String message) {
        Log.e("error", message);
        AppUtils.showSnackbar(holder.container, message);
    }
}
