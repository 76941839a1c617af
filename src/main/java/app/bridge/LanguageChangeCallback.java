/*
 * Handles the profile update response on the UI thread. It saves the returned language as the
 * preferred language and shows a success message. If the "selected_language_updated" flag is not
 * set, it also makes that language the selected one and builds a locale and an mcc value from it.
 * It then stores the mcc, updates the base context configuration and restarts HomeActivity with
 * the "isLangChanged" extra. Errors are logged and shown in the holder's container.
 */
package app.bridge;

import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.models.ProfileVo;
import com.welvivel.hkionline.models.response.ProfileGetResponse;
import com.welvivel.hkionline.views.activity.HomeActivity;

import java.util.Locale;

import app.network.ResponseCallback;
import app.prefs.PrefsHelper;
import app.ui.fragment.MyProfileFragment;
import app.util.AppUtils;

import retrofit2.Response;

/**
 * Language change callback
 */
public class LanguageChangeCallback implements ResponseCallback<ProfileGetResponse> {

    public final ProfileHolder holder;

    public LanguageChangeCallback(ProfileHolder holder) {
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
                PrefsHelper.getInstance().putString2(profileFragment.activity.getApplicationContext(),
                        "prefered_language_code", responseData.getLanguageCode());
                AppUtils.showSnackbar(profileFragment.mainLayout, profileFragment.getString(R.string.profile_success));
                // The flag defaults to false, so when it has never been written the language
                // switch below runs.
                if (!PrefsHelper.getInstance().getBoolean2(profileFragment.getActivity(), "selected_language_updated", false)) {
                    PrefsHelper.getInstance().putString2(profileFragment.activity.getApplicationContext(),
                            "selected_language_code", responseData.getLanguageCode());
                    // The locale comes from AppUtils.getSelectedLanguageCode, not directly from the
                    // response.
                    Locale locale = new Locale(AppUtils.getSelectedLanguageCode());
                    // Setting the JVM default as well as the configuration makes later
                    // Locale.getDefault() calls agree with the chosen language.
                    Locale.setDefault(locale);
                    Configuration configuration = new Configuration();
                    configuration.locale = locale;
                    // The language is matched, ignoring case, against "spn", "frc", "ger", "ptg"
                    // and "ita". For example, "ger" sets both configuration.mcc and the stored
                    // value to 262, and any unmatched code gives 310. For "ita" only
                    // configuration.mcc is assigned, so the stored value stays at its initial 222.
                    int mcc = 222;
                    if (locale.getLanguage().equalsIgnoreCase("spn")) {
                        configuration.mcc = 214;
                        mcc = 214;
                    } else if (configuration.locale.getLanguage().equalsIgnoreCase("frc")) {
                        configuration.mcc = 208;
                        mcc = 208;
                    } else if (configuration.locale.getLanguage().equalsIgnoreCase("ger")) {
                        configuration.mcc = 262;
                        mcc = 262;
                    } else if (configuration.locale.getLanguage().equalsIgnoreCase("ptg")) {
                        configuration.mcc = 268;
                        mcc = 268;
                    } else if (configuration.locale.getLanguage().equalsIgnoreCase("ita")) {
                        configuration.mcc = 222;
                    } else {
                        configuration.mcc = 310;
                        mcc = 310;
                    }
                    PrefsHelper.getInstance().putInt2(profileFragment.activity.getApplicationContext(),
                            "selected_language_mcc", mcc);
                    // Applies the new locale to the base context's resources; the activity is then
                    // finished and a new HomeActivity is started in its place.
                    profileFragment.activity.getBaseContext().getResources()
                            .updateConfiguration(configuration,
                            profileFragment.activity.getBaseContext().getResources().getDisplayMetrics());
                    profileFragment.activity.finish();
                    Intent intent = new Intent(profileFragment.activity, HomeActivity.class);
                    intent.putExtra("isLangChanged", true);
                    // The new activity is started through the fragment after finish() has been
                    // called, carrying the "isLangChanged" extra set to true.
                    profileFragment.startActivity(intent);
                }
                // Runs whether or not the language switch happened, and writes the same preferred
                // code as the first write above.
                PrefsHelper.getInstance().putString2(holder.fragment.activity.getApplicationContext(),
                        "prefered_language_code", profileResponse.getResponseData().getLanguageCode());
            }
        });
    }

    @Override
    public void onError(String message) {
        Log.e("error", message);
        AppUtils.showSnackbar(holder.container, message);
    }
}
