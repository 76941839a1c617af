/*
 * Runnable that fills the login form: the username field gets the given text and the password
 * field gets the value stored under auth_token. The configuration is then loaded if the activity
 * has not loaded it yet.
 */
package app.ui.listeners;

import app.prefs.PrefsHelper;

import com.welvivel.hkionline.views.activity.LoginActivity;

public class FillCredentialsRunnable implements Runnable {

    private final LoginActivity activity;
    private final String text;

    public FillCredentialsRunnable(LoginActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        activity.usernameField.setText(text);
        String token = PrefsHelper.getInstance().getString2(activity.getApplicationContext(), "auth_token");
        activity.passwordField.setText(token);

        if (!activity.configLoaded) {
            activity.loadConfig();
        }
    }
}
