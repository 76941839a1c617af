/*
 * Shows support contact details read from stored preferences: a phone number, the days it is
 * available and the hours. Tapping the number opens a confirmation dialog whose yes button goes to
 * CallConfirmListener and whose no button goes to SupportDialogDismissListener. The dialog shows
 * the number read in onCreateView, so onClick relies on that method having run.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import app.prefs.PrefsHelper;
import app.util.AppUtils;

import com.welvivel.hkionline.MainControllerApplication;
import com.welvivel.hkionline.R;
import com.welvivel.hkionline.views.activity.HomeActivity;
import com.welvivel.hkionline.views.customviews.CustomTextView;
import com.uxcam.UXCam;

public class SupportFragment extends BaseHomeFragment implements View.OnClickListener {
    // UI references.
    public View rootView;
    /**
     * Cached from the "support_phone" preference in onCreateView and reused by the dialog in
     * onClick.
     */
    public String phoneNumber;
    public HomeActivity homeActivity;


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.contact_support:
                // Only the contact_support view is registered with this listener, so this is the
                // only case handled.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity() ,R.style.AppCompatAlertDialogStyle);
                alertDialog.setMessage(getResources().getString(R.string.call_alert) + " \n" + phoneNumber);
                alertDialog.setPositiveButton(R.string.yes, new CallConfirmListener(this));
                alertDialog.setNegativeButton(R.string.no, new SupportDialogDismissListener(this));
                AlertDialog dialog = alertDialog.show();
                // The message view is looked up after show(), because the dialog builds its
                // content views when first shown. Centering aligns the prompt line and the number
                // beneath it.
                TextView messageText = (TextView)dialog.findViewById(android.R.id.message);
                messageText.setGravity(Gravity.CENTER);
                dialog.show();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
            @Nullable final Bundle savedInstanceState) {

        UXCam.occludeSensitiveScreen(false);
        // Inflate the layout for this fragment.
        rootView = inflater.inflate(R.layout.fragment_support, container, false);

        homeActivity = (HomeActivity) getActivity();

        phoneNumber = PrefsHelper.getInstance().getString2(homeActivity, "support_phone");
        CustomTextView contactSupport = (CustomTextView) rootView.findViewById(R.id.contact_support);
        contactSupport.setText(phoneNumber);
        contactSupport.setOnClickListener(this);

        String fromDay = PrefsHelper.getInstance().getString2(homeActivity, "support_from_day");
        String toDay = PrefsHelper.getInstance().getString2(homeActivity, "support_to_day");
        // Each stored day value is turned into a name by AppUtils.getWeekdayName, and the two
        // names are joined as "<from> - <to>".
        String availableDays = AppUtils.getWeekdayName(homeActivity, fromDay) + " - " + AppUtils.getWeekdayName(homeActivity, toDay);

        CustomTextView supportAvailableDays = (CustomTextView) rootView.findViewById(R.id.available_days);
        supportAvailableDays.setText(availableDays);

        // Built as from-time, the till resource text, to-time and timezone, each separated by one
        // space, e.g. "09:00 till 18:00 GMT" when till reads "till".
        String available = PrefsHelper.getInstance().getString2(homeActivity, "support_from_time") + " "
                + getResources().getString(R.string.till) + " "
                + PrefsHelper.getInstance().getString2(homeActivity, "support_to_time") + " "
                + PrefsHelper.getInstance().getString2(homeActivity, "support_timezone");

        CustomTextView supportAvailable = (CustomTextView) rootView.findViewById(R.id.available_time);
        supportAvailable.setText(available);

        ((MainControllerApplication) homeActivity.getApplication()).logScreen(homeActivity, "Support Screen");

        return rootView;
    }


}
