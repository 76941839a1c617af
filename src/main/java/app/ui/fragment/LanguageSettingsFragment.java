/*
 * Lets the user pick an app language from the rows of the local LanguageTable and applies it by
 * restarting HomeActivity. onCreateView loads the rows, fills the spinner and preselects the row
 * that matches the stored language code. onItemSelected records the chosen code and position.
 * onClick on the submit button saves the code to preferences, derives an mcc value for it, updates
 * the base context's resource configuration and relaunches the home screen. A spinner selection
 * must have set selectedLanguageCode before submit, because onClick builds the Locale from it.
 */
package app.ui.fragment;

import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.Select;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.adapters.LanguageSpinnerAdapter;
import app.prefs.PrefsHelper;
import app.util.AppUtils;

import com.welvivel.hkionline.MainControllerApplication;
import com.welvivel.hkionline.R;
import com.welvivel.hkionline.storage.sqldatabase.LanguageTable;
import com.welvivel.hkionline.views.activity.HomeActivity;
import com.welvivel.hkionline.views.customviews.CustomTextView;
import com.uxcam.UXCam;

import java.util.List;
import java.util.Locale;

public class LanguageSettingsFragment extends BaseHomeFragment implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    public Spinner spinner;
    public TextView submitButton;
    public View rootView;
    public CustomTextView versionText;
    public String selectedLanguageCode;
    public String currentLanguageCode;
    public LanguageSpinnerAdapter spinnerAdapter;
    public List<LanguageTable> languages;
    /**
     * Value written to Configuration.mcc and saved under "selected_language_mcc"; it stays 0 until
     * submit.
     */
    public int mcc = 0;


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's selectedPosition is kept in step with the spinner, so both hold the same
        // position.
        selectedLanguageCode = ((LanguageTable) (spinner.getItemAtPosition(position))).getLanguageCode();
        spinnerAdapter.selectedPosition = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit_btn) {
            AppUtils.hideKeyboard(activity);
            PrefsHelper.getInstance().putString2(activity.getApplicationContext(), "selected_language_code", selectedLanguageCode);
            // The update flag is written only when AppUtils reports different selected and
            // preferred codes; otherwise the earlier flag value stays.
            if (!AppUtils.getSelectedLanguageCode().
                    equals(AppUtils.getPreferredLanguageCode())) {
                PrefsHelper.getInstance().putBoolean2(activity.getApplicationContext(), "selected_language_updated", true);
            }
            Log.e("langCode", selectedLanguageCode);
            // Locale lowercases the code, and the branches below compare getLanguage()
            // case-insensitively, so any code other than the five listed falls through to 310.
            Locale myLocale = new Locale(selectedLanguageCode);
            Locale.setDefault(myLocale);
            final Configuration myConfig = new Configuration();
            myConfig.locale = myLocale;

            if (myConfig.locale.getLanguage().equalsIgnoreCase("spn")) {
                mcc = 214; //Spanish
            } else if (myConfig.locale.getLanguage().equalsIgnoreCase("frc")) {
                mcc = 208; //French
            } else if (myConfig.locale.getLanguage().equalsIgnoreCase("ger")) {
                mcc = 262; //German
            } else if (myConfig.locale.getLanguage().equalsIgnoreCase("ptg")) {
                mcc = 268; //Portuguesa
            } else if (myConfig.locale.getLanguage().equalsIgnoreCase("ita")) {
                mcc = 222; //Italian
            } else {
                mcc = 310; //English
            }

            // mcc is set on a fresh Configuration, so only the locale and this value are carried
            // when it is applied to the base context's resources.
            myConfig.mcc = mcc;
            PrefsHelper.getInstance().putInt2(activity.getApplicationContext(), "selected_language_mcc", mcc);
            activity.getBaseContext().getResources().updateConfiguration(myConfig,
                    activity.getBaseContext().getResources().getDisplayMetrics());
            // The current activity is finished and a new HomeActivity is started with
            // isLangChanged set, so its screens are inflated again under the updated
            // configuration.
            activity.finish();
            Intent intent = new Intent(activity, HomeActivity.class);
            intent.putExtra("isLangChanged", true);
            startActivity(intent);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        UXCam.occludeSensitiveScreen(false);
        rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        activity = (HomeActivity) getActivity();

        Select dbConfig = new Select();
        From<LanguageTable> query = new From<>(dbConfig, LanguageTable.class);
        // Reads every row of LanguageTable synchronously through a DBFlow Select/From query.
        languages = query.queryList();


        spinner = rootView.findViewById(R.id.language_spinner);
        submitButton = rootView.findViewById(R.id.submit_btn);
        RelativeLayout mainContainer = (RelativeLayout) rootView.findViewById(R.id.main_layout);
        versionText = rootView.findViewById(R.id.app_version);


        currentLanguageCode = AppUtils.getSelectedLanguageCode();

        // The adapter is created only when rows exist; with an empty list the loop below does not
        // run.
        if (languages != null && languages.size() > 0) {
            spinnerAdapter = new LanguageSpinnerAdapter(activity, R.layout.store_spinner, languages);
            spinner.setAdapter(spinnerAdapter);
        }

        // Preselects the first row whose code equals the stored code, in both the adapter and the
        // spinner; with no match the spinner keeps its default position.
        for (int i = 0; i < languages.size(); i++) {
            if (currentLanguageCode.equals(languages.get(i).getLanguageCode())) {
                spinnerAdapter.selectedPosition = i;
                spinner.setSelection(i);
                break;
            }
        }

        // The listener is attached only after setSelection has placed the initial row.
        spinner.setOnItemSelectedListener(this);
        submitButton.setOnClickListener(this);
        AppUtils.setVersionLabel(versionText);

        ((MainControllerApplication) activity.getApplication()).logScreen(activity, "Settings Screen");
        return rootView;
    }
}
