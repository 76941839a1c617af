/*
 * Processes a login reply for the screen held by a ZohoInfoDialog presenter. On success it runs on
 * the UI thread. The error codes hardresetpwd and lockpwd only show a snackbar. Otherwise it saves
 * the token, user name, a Base64 authorization value and locale settings, may switch the API base
 * URL, and sets up or clears chat preferences before handing the response to onLoginResponse.
 * Three chat branches return early and show a restart dialog or the chat info dialog instead. On
 * error it blanks the stored token and authorization, keeps the user name and refills the form
 * with it.
 */
package app.bridge;

import android.app.Dialog;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

import app.network.ApiConfig;
import app.network.ResponseCallback;
import app.network.RetrofitClient;
import app.prefs.PrefsHelper;
import app.ui.listeners.FillCredentialsRunnable;
import app.util.AppUtils;

import app.chat.LiveChatSdk;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.models.response.LoginResponse;
import com.welvivel.hkionline.views.activity.LoginActivity;

import retrofit2.Response;

public class LoginCallback implements ResponseCallback<LoginResponse> {


    public final String userName;
    public final ZohoInfoDialog presenter;

    public LoginCallback(ZohoInfoDialog presenter, String userName) {
        this.presenter = presenter;
        this.userName = userName;
    }

    @Override
    public void onSuccess(final Response<LoginResponse> response) {

        // Preferences, snackbars and dialogs are all handled inside this UI-thread runnable.
        presenter.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoginResponse loginResponse = response.body();
                // Both codes are compared ignoring case, and a null code takes the normal login
                // branch.
                if (loginResponse.getErrorCode() != null && (loginResponse.getErrorCode().equalsIgnoreCase("hardresetpwd") || loginResponse.getErrorCode().equalsIgnoreCase("lockpwd"))) {

                    if (loginResponse.getErrorCode().equalsIgnoreCase("hardresetpwd")) {
                        AppUtils.showSnackbar(presenter.container, presenter.activity.getResources().getString(R.string.hard_reset_password));
                    } else if (loginResponse.getErrorCode().equalsIgnoreCase("lockpwd")) {
                        // The lockout minutes fill the format argument of the lock_password
                        // string.
                        AppUtils.showSnackbar(presenter.container, presenter.activity.getResources().getString(R.string.lock_password, loginResponse.getLockoutTimeInMinutes()));
                    }
                } else {
                    System.out.println("Rolf ApiURL.BASE_URL Presenter: " + response);
                    // Values are written through the application context, so they are not tied to
                    // this activity instance.
                    PrefsHelper.getInstance().putString2(presenter.activity.getApplicationContext(), "auth_token", loginResponse.getResponseData().getAuthToken());
                    PrefsHelper.getInstance().putString2(presenter.activity.getApplicationContext(), "user_name", userName);
                    PrefsHelper.getInstance().putBoolean2(presenter.activity.getApplicationContext(), "remember_me", true);
                    // The value is the Base64 of "name:token": user1 with token t1 yields the
                    // Base64 of "user1:t1". It is stored and also kept in AppUtils.userId.
                    String authorization = AppUtils.encodeBase64(userName + ":" + loginResponse.getResponseData().getAuthToken());
                    PrefsHelper.getInstance().putString2(presenter.activity.getApplicationContext(), "authorization", authorization);
                    PrefsHelper.getInstance().putString2(presenter.activity.getApplicationContext(), "date_format", loginResponse.getResponseData().getDateFormat());
                    PrefsHelper.getInstance().putString2(presenter.activity.getApplicationContext(), "currency_symbol", loginResponse.getResponseData().getCurrencySymbol());
                    PrefsHelper.getInstance().putString2(presenter.activity.getApplicationContext(), "prefered_language_code", loginResponse.getResponseData().getLanguageCode());
                    // The company code is stored as an int, unlike the string settings above.
                    PrefsHelper.getInstance().putInt2(presenter.activity.getApplicationContext(), "company_code", loginResponse.getResponseData().getCompanyCode());
                    AppUtils.userId = authorization;
                    AppUtils.tag = userName;
                    System.out.println("Rolf ApiURL.BASE_URL Presenter: " + loginResponse.getResponseData().getApiUrl());
                    // A null or empty apiUrl keeps the current base URL; otherwise RetrofitClient
                    // switches to it and it is saved under base_url.
                    if (loginResponse.getResponseData().getApiUrl() != null &&
                            !loginResponse.getResponseData().getApiUrl().equals("")) {
                        System.out.println("ApiURL.BASE_URL Presenter: " + ApiConfig.baseUrl);
                        RetrofitClient.setBaseUrl(loginResponse.getResponseData().getApiUrl());
                        PrefsHelper.getInstance().putString2(presenter.activity.getApplicationContext(), "base_url", loginResponse.getResponseData().getApiUrl());
                    }
                    // Chat info that is enabled with both keys stores the keys and visitor values.
                    // Info that is enabled but missing a key, or no info at all, may show the info
                    // dialog. Info that is disabled clears the chat preferences.
                    if (loginResponse.getResponseData().getZohoInfo() != null) {
                        if (loginResponse.getResponseData().getZohoInfo().isZohoChatEnabled) {
                            if (loginResponse.getResponseData().getZohoInfo().accessKeyZohoChat != null &&
                                    loginResponse.getResponseData().getZohoInfo().appKeyZohoChat != null) {
                                PrefsHelper.getInstance().putBoolean2(presenter.activity, "show_zoho_chat", true);
                                PrefsHelper.getInstance().putString2(presenter.activity, "access_zoho_chat", loginResponse.getResponseData().getZohoInfo().accessKeyZohoChat);
                                PrefsHelper.getInstance().putString2(presenter.activity, "app_zoho_chat", loginResponse.getResponseData().getZohoInfo().appKeyZohoChat);
                                // The four visitor values come from addVisitorInfo and go to
                                // LiveChatSdk before any restart prompt.
                                LiveChatSdk.VisitorPrefs.putValue("countryCode", loginResponse.getResponseData().getZohoInfo().addVisitorInfo.countryCode);
                                LiveChatSdk.VisitorPrefs.putValue("departmentCode", loginResponse.getResponseData().getZohoInfo().addVisitorInfo.departmentCode);
                                LiveChatSdk.VisitorPrefs.putValue("languageCode", loginResponse.getResponseData().getZohoInfo().addVisitorInfo.languageCode);
                                LiveChatSdk.VisitorPrefs.putValue("storeNumber", loginResponse.getResponseData().getZohoInfo().addVisitorInfo.storeNumber);
                                // zoho_init is set before the dialog appears, so the restart
                                // dialog shows only on the first login that has chat keys; later
                                // logins go on to onLoginResponse.
                                if (!PrefsHelper.getInstance().getBoolean2(presenter.activity, "zoho_init", false)) {
                                    PrefsHelper.getInstance().putBoolean2(presenter.activity, "zoho_init", true);
                                    // the chat settings only take effect after a restart
                                    Dialog dialog = new Dialog(presenter.activity);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    // The dialog cannot be cancelled, so tv_restart_app with its
                                    // ExitAppClickListener is the only way out.
                                    dialog.setCancelable(false);
                                    dialog.setContentView(R.layout.dialog_force_restart);
                                    TextView tv_restart_app = (TextView) dialog.findViewById(R.id.tv_restart_app);
                                    tv_restart_app.setOnClickListener(new ExitAppClickListener(presenter, dialog));
                                    dialog.show();
                                    // Returning here skips onLoginResponse while the restart
                                    // dialog is open.
                                    return;
                                }

                            } else if (!PrefsHelper.getInstance().getBoolean2(presenter.activity, "zoho_checked", false)) {
                                AppUtils.clearZohoPrefs(presenter.activity);
                                ZohoInfoDialog.showZohoInfo(presenter, loginResponse);
                                return;
                            }
                        } else {
                            // Disabled chat clears its preferences and then continues to
                            // onLoginResponse.
                            AppUtils.clearZohoPrefs(presenter.activity);
                        }
                    } else {
                        if (!PrefsHelper.getInstance().getBoolean2(presenter.activity, "zoho_checked", false)) {
                            AppUtils.clearZohoPrefs(presenter.activity);
                            ZohoInfoDialog.showZohoInfo(presenter, loginResponse);
                            return;
                        }
                    }
                    // Reached only when no dialog branch has returned.
                    presenter.activity.onLoginResponse(loginResponse);
                }
            }
        });
    }

    @Override
    public void onError(String errorMessage) {
        Log.e("error", errorMessage);
        AppUtils.showSnackbar(presenter.container, presenter.activity.getResources().getString(R.string.login_fail));
        // A failed login blanks the token and authorization and turns remember_me off, but still
        // saves the typed user name.
        PrefsHelper.getInstance().putString2(presenter.activity.getApplicationContext(), "auth_token", "");
        PrefsHelper.getInstance().putString2(presenter.activity.getApplicationContext(), "user_name", userName);
        PrefsHelper.getInstance().putBoolean2(presenter.activity.getApplicationContext(), "remember_me", false);
        PrefsHelper.getInstance().putString2(presenter.activity.getApplicationContext(), "authorization", "");
        // userId is emptied while tag keeps the user name, matching the stored values.
        AppUtils.userId = "";
        AppUtils.tag = userName;
        // fill the login form with the remembered user name
        LoginActivity loginActivity = presenter.activity;
        String savedUserName = PrefsHelper.getInstance().getString2(loginActivity.getApplicationContext(), "user_name");
        // The form is refilled only when the saved name is non-empty, and the fill is posted to
        // the UI thread.
        if (!savedUserName.equals("")) {
            loginActivity.runOnUiThread(new FillCredentialsRunnable(loginActivity, savedUserName));
        }
    }
}
