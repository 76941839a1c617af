/*
 * Confirm handler for logout that closes the dialog, clears the session, resets the app locale to
 * US English, then opens the login screen. It finishes the home activity so it does not stay
 * behind the login screen.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;

import app.util.AppUtils;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.views.activity.HomeActivity;
import com.welvivel.hkionline.views.activity.LoginActivity;

import java.util.Locale;

public class HomeLogoutClickListener implements DialogInterface.OnClickListener {

    private final HomeActivity activity;

    public HomeLogoutClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        //Logout
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        AppUtils.clearSession(activity);
        // The locale is set both as the JVM default and in the resources configuration, so strings
        // loaded for the login screen come out in English whatever language was chosen before.
        Locale locale = new Locale("en", "US");
        Locale.setDefault(locale);
        Configuration configuration = new Configuration();
        configuration.locale = locale;
        activity.getResources().updateConfiguration(configuration, activity.getResources().getDisplayMetrics());
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        activity.finish();
    }
}
