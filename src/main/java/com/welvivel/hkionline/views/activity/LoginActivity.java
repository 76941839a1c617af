/*
 * Runs the login screen, which either signs in at once with stored credentials or first fetches a
 * country configuration that supplies the API base address and optional links. onCreate wires the
 * views and listeners. When a stored user name and a stored auth token both exist, it calls
 * attemptLogin; otherwise loadConfig starts ConfigLoadTask, whose onPostExecute points
 * RetrofitClient at the configured address and saves it under "base_url". attemptLogin reads
 * "base_url" back before sending the authentication request. onLoginResponse logs analytics,
 * applies the chosen locale and opens HomeActivity. The task and the lifecycle methods share
 * progressDialog; onPause and onDestroy set it to null, and onPreExecute creates a new one when
 * needed.
 */
package com.welvivel.hkionline.views.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import app.network.ApiConfig;
import app.network.RetrofitClient;
import app.prefs.PrefsHelper;
import app.bridge.LoginCallback;
import app.bridge.ZohoInfoDialog;
import app.ui.listeners.PasswordVisibilityToggleListener;
import app.util.AppUtils;
import app.util.ValidatingWatcher;

import app.text.StringUtils;

import com.google.android.material.textfield.TextInputLayout;
import com.welvivel.hkionline.MainControllerApplication;
import com.welvivel.hkionline.R;
import com.welvivel.hkionline.api.ApiRequest;
import com.welvivel.hkionline.models.response.LoginResponse;
import com.welvivel.hkionline.views.customviews.CustomTextView;
import com.uxcam.UXCam;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener, ValidatingWatcher.Validator, AdapterView.OnItemSelectedListener {
    public EditText usernameField;
    public EditText passwordField;
    public Button loginButton;
    public ScrollView scrollView;
    public TextInputLayout usernameLayout;
    public TextInputLayout passwordLayout;
    public ImageView passwordToggle;
    public ZohoInfoDialog loginPresenter;
    public RelativeLayout mainLayout;
    public CustomTextView appVersionView;
    /**
     * Both links are set only by onPostExecute, and only when the config has the key; while a link
     * is null or empty, tapping its view does nothing.
     */
    public String privacyPolicyUrl, registerUrl;
    public ArrayList<String> countryCodes = new ArrayList<String>();
    public ArrayList<String> countryNames = new ArrayList<String>();
    public Spinner countrySpinner;
    public ArrayList<String> regionList = new ArrayList<String>();
    /**
     * Static, so every instance shares it: onCreate fills it from a string resource, and a config
     * that holds "allowedCharactesForQuickOrder" then overwrites it.
     */
    public static String allowedCharacters;
    public ArrayList<String> spinnerItems = new ArrayList<>();
    public ProgressDialog progressDialog;
    /**
     * Becomes true only after onPostExecute has read every required and optional key without a
     * JSONException.
     */
    public boolean configLoaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UXCam.startWithKey("YOUR_UXCAM_APP_KEY");
        UXCam.occludeSensitiveScreen(true);
        setContentView(R.layout.activity_login);
        allowedCharacters = getString(R.string.allowedCharactesForQuickOrder);
        progressDialog = new ProgressDialog(this);
        mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        loginPresenter = new ZohoInfoDialog(this, mainLayout);
        loginButton = findViewById(R.id.login_button);
        loginButton.setOnClickListener(this);
        usernameLayout = (TextInputLayout) findViewById(R.id.input_layout_username);
        passwordLayout = (TextInputLayout) findViewById(R.id.input_layout_password);
        usernameField = (EditText) findViewById(R.id.et_login_username);
        passwordField = (EditText) findViewById(R.id.et_login_password);
        passwordToggle = (ImageView) findViewById(R.id.img_login_password_eye);
        appVersionView = (CustomTextView) findViewById(R.id.app_version);

        usernameField.addTextChangedListener(new ValidatingWatcher(usernameField, getString(R.string.enter_username), usernameLayout, this));
        passwordField.addTextChangedListener(new ValidatingWatcher(passwordField, getString(R.string.enterPassword), passwordLayout, this));
        findViewById(R.id.login_forgotpassword).setOnClickListener(this);
        findViewById(R.id.register).setOnClickListener(this);
        findViewById(R.id.privacy_policy).setOnClickListener(this);
        countrySpinner = (Spinner) findViewById(R.id.country_spinner);
        countrySpinner.setOnItemSelectedListener(this);
        passwordToggle.setOnTouchListener(new PasswordVisibilityToggleListener(this));
        // Startup path: with no stored user name it loads the config; with a user name but an
        // empty token it fills in the name and loads the config; with both it logs in straight
        // away and skips the config fetch, using the base URL saved by an earlier load.
        String username = PrefsHelper.getInstance().getString2(getApplicationContext(), "user_name");
        System.out.println("dev username: " + username);
        if (!username.equals("")) {
            usernameField.setText(username);
            String authToken = PrefsHelper.getInstance().getString2(getApplicationContext(), "auth_token");
            // The stored token goes into the password field, and attemptLogin reads the password
            // from that field, so the token is what it sends.
            passwordField.setText(authToken);
            if (!authToken.equals("")) {
                attemptLogin();
            } else {
                loadConfig();
            }
        } else {
            loadConfig();
        }
        AppUtils.setVersionLabel(appVersionView);


        Intent intent = getIntent();
        // A caller can pass a "message" extra, which is shown in a snackbar on the main layout.
        if (intent.hasExtra("message")) {
            AppUtils.showSnackbar(mainLayout, intent.getStringExtra("message"));
        }

        ((MainControllerApplication) getApplication()).logScreen(this, "Login Screen");

    }

    /**
     * Attempt login to {@link RetrofitClient}.
     */
    public final void attemptLogin() {
        AppUtils.hideKeyboard(LoginActivity.this);
        // Restores the base URL that onPostExecute saved; when none is saved, RetrofitClient keeps
        // its current base.
        if (!PrefsHelper.getInstance().getPrefs(this).getString("base_url", "").equals("")) {
            RetrofitClient.setBaseUrl(PrefsHelper.getInstance().getPrefs(this).getString("base_url", ""));
            System.out.println("ApiURL.BASE_URL: " + ApiConfig.baseUrl);
        }
        String username = usernameField.getText().toString();
        String password = passwordField.getText().toString();
        // Another user than the stored one is logging in
        if (!username.equals(PrefsHelper.getInstance().getString2(loginPresenter.activity, "user_name"))) {
            AppUtils.clearSession(loginPresenter.activity);
        }
        // Joins the credentials as "user:password" and encodes them in Base64 on a single line,
        // for example "ab:cd" gives "YWI6Y2Q=", then keeps the result in the static
        // AppUtils.userId.
        AppUtils.userId = Base64.encodeToString((username + ":" + password).getBytes(), Base64.NO_WRAP);
        RetrofitClient.createService(loginPresenter.activity, ApiRequest.class).authentication()
                .request(new LoginCallback(loginPresenter, username), loginPresenter.activity, loginPresenter.container, true);
    }

    /*
    * Navigate to Home page After Login
    * */
    public void onLoginResponse(LoginResponse loginResponse) {
        try {
            // Index 0 is read as the user id and index 1 as the customer type; any exception in
            // this block, such as a shorter array, skips only the analytics, and the locale change
            // and navigation below still run.
            String[] customData = loginResponse.getResponseData().getGaData().getCustomData();
            String userId = String.valueOf(customData[0]);
            String customerType = String.valueOf(customData[1]);
            PrefsHelper.getInstance().putString2(getApplicationContext(), "user_id", userId);
            PrefsHelper.getInstance().putString2(getApplicationContext(), "customer_type", customerType);
            Bundle params = new Bundle();
            params.putString("user_id", userId);
            params.putString("customer_type", customerType);
            ((MainControllerApplication) getApplication()).logEvent("user_login", params);

            Bundle params1 = new Bundle();
            params1.putString("LoggedInUserDetail", usernameField.getText().toString());
            // Every entry is logged under a key that counts from 1, so three entries give
            // custom_data_1, custom_data_2 and custom_data_3.
            for (int i = 0; i < customData.length; i++) {
                params1.putString("custom_data_" + (i + 1), String.valueOf(customData[i]));
            }
            ((MainControllerApplication) getApplication()).logEvent("Login", params1);
        } catch (Exception ex) {

        }
        // The locale comes from the selected language code, and the mcc comes from
        // "selected_language_mcc", which defaults to 0; both go into the resources before
        // HomeActivity starts.
        Locale locale = new Locale(AppUtils.getSelectedLanguageCode());
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        config.mcc = PrefsHelper.getInstance().getPrefs(this).getInt("selected_language_mcc", 0);
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        AppUtils.hideKeyboard(this);
        Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        // Finishing removes the login screen from the back stack, so Back on the home screen does
        // not return here.
        finish();
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.login_button:
                // The username is checked first, and the password only when a username is present,
                // so attemptLogin runs only when both fields are non-empty; an error is cleared
                // only when it is currently enabled.
                if (StringUtils.isEmpty(usernameField)) {
                    int msg = R.string.enter_username;
                    AppUtils.showError(usernameLayout, getString(msg));
                } else {
                    if (usernameLayout.isErrorEnabled()) {
                        AppUtils.clearError(usernameLayout);
                    }
                    if (!StringUtils.isEmpty(passwordField)) {
                        if (passwordLayout.isErrorEnabled()) {
                            AppUtils.clearError(passwordLayout);
                        }
                        attemptLogin();
                    } else {
                        AppUtils.showError(passwordLayout, getString(R.string.enterPassword));
                    }
                }
                // This runs after every tap on the login button, and focus moves to the password
                // field whenever a username is present, even after a login has started.
                scrollView.fullScroll(View.FOCUS_DOWN);
                if (!StringUtils.isEmpty(usernameField)) {
                    passwordField.requestFocus();
                }
                break;
            case R.id.login_forgotpassword:
                intent = new Intent(LoginActivity.this, ForgotPasswordActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                // This screen finishes before the forgot-password screen opens, so Back from there
                // does not come back here.
                finish();
                break;
            case R.id.privacy_policy:
                // The browser opens only for a non-empty link from the config; otherwise the
                // method returns without doing anything.
                if (privacyPolicyUrl != null && !privacyPolicyUrl.equals("")) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(privacyPolicyUrl));
                } else {
                    return;
                }
                startActivity(intent);
                break;
            case R.id.register:
                if (registerUrl != null && !registerUrl.equals("")) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(registerUrl));
                } else {
                    return;
                }
                startActivity(intent);
                break;
        }

    }

    /**
     * An empty field gets the given message as its error, and the view scrolls to the bottom; the
     * keyboard is forced visible only when the field actually takes focus. A non-empty field has
     * its error turned off.
     */
    @Override
    public void validate(EditText editText, String input, TextInputLayout inputLayout) {
        if (StringUtils.isEmpty(editText)) {
            inputLayout.setErrorEnabled(true);
            inputLayout.setError(input);
            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            if (editText.requestFocus()) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        } else {
            inputLayout.setErrorEnabled(false);
        }
    }

    /**
     * onCreate calls this whenever no stored token exists, and this task is the only path in this
     * class that sets privacyPolicyUrl and registerUrl.
     */
    public final void loadConfig() {
        // The fetch runs on a background thread, and its result is parsed in onPostExecute on the
        // main thread. The setting "shop.configUrl" replaces the default address.
        new ConfigLoadTask().execute(System.getProperty("shop.configUrl", "https://api.example/ConfigService.svc/config"));
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen directly.
        finish();
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        throw null;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Raw AsyncTask: the first parameter is the config address as a String, and the result is the
     * body text, "" on a URL, protocol or I/O error, or null for an empty body.
     */
    public class ConfigLoadTask extends AsyncTask {

        @Override
        public void onPreExecute() {
            // onPause or onDestroy may have set the dialog to null, so a new one is built for this
            // activity.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(LoginActivity.this);
            }
            progressDialog.show();
            progressDialog.setMessage("Loading...");
        }

        @Override
        public Object doInBackground(Object[] objects) {
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            // Contains the JSON response as a string; stays null when the response is empty.
            String forecastJsonStr = null;

            try {
                URL url = new URL((String) objects[0]);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                // Read the input stream into a String
                InputStream inputStream = urlConnection.getInputStream();
                StringBuffer buffer = new StringBuffer();
                if (inputStream != null) {
                    reader = new BufferedReader(new InputStreamReader(inputStream));

                    String line;
                    // Every line gets "\n" appended, so a body with the lines "a" and "b" becomes
                    // "a\nb\n".
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line + "\n");
                    }

                    if (buffer.length() != 0) {
                        forecastJsonStr = buffer.toString();
                    }
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return "";
            } catch (ProtocolException e) {
                e.printStackTrace();
                return "";
            } catch (IOException e) {
                e.printStackTrace();
                return "";
            } finally {
                // The reader is closed in the finally block whether the read succeeded or failed.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                urlConnection.disconnect();
            }
            return forecastJsonStr;
        }

        @Override
        public void onPostExecute(Object o) {
            // A failed fetch gives "" and an empty body gives null; both reach JSONObject as "",
            // which throws a JSONException that is caught below, so nothing is stored.
            String countryData = (String) o;

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            System.out.print(countryData);
            JSONObject jsonObject = null;
            try {
                JSONObject rootObj = new JSONObject(countryData == null ? "" : countryData);
                // "ResponseData" must hold "apiUrl", "Id" and "name"; a missing key throws at that
                // point and keeps the writes already done, so a missing "Id" leaves the base URL
                // set and saved but no country stored.
                jsonObject = rootObj.getJSONObject("ResponseData");
                System.out.println("configData: " + jsonObject);
                RetrofitClient.setBaseUrl(jsonObject.getString("apiUrl"));
                System.out.println("ApiURL.BASE_URL: " + ApiConfig.baseUrl);
                PrefsHelper.getInstance().putString2(getApplicationContext(), "base_url", jsonObject.getString("apiUrl"));
                PrefsHelper.getInstance().putString2(getApplicationContext(), "country_id", jsonObject.getString("Id"));
                PrefsHelper.getInstance().putString2(getApplicationContext(), "country_name", jsonObject.getString("name"));
                // For each optional link, a non-empty value shows its view and an empty one hides
                // it; an absent key leaves the field null and the view's visibility as it was.
                if (jsonObject.has("privacyPolicyUrl")) {
                    privacyPolicyUrl = jsonObject.getString("privacyPolicyUrl");
                    PrefsHelper.getInstance().putString2(getApplicationContext(), "privacy_policy_url", privacyPolicyUrl);
                    if (privacyPolicyUrl != null && !privacyPolicyUrl.equals("")) {
                        findViewById(R.id.privacy_policy).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.privacy_policy).setVisibility(View.GONE);
                    }
                }
                if (jsonObject.has("allowedCharactesForQuickOrder")) {
                    allowedCharacters = jsonObject.getString("allowedCharactesForQuickOrder");
                }
                if (jsonObject.has("regUrl")) {
                    registerUrl = jsonObject.getString("regUrl");
                    PrefsHelper.getInstance().putString2(getApplicationContext(), "register_url", registerUrl);
                    if (registerUrl != null && !registerUrl.equals("")) {
                        findViewById(R.id.register).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.register).setVisibility(View.GONE);
                    }
                }
                configLoaded = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog is dismissed and set to null when the screen is paused, and onPreExecute
        // builds a new one if the task runs again.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
