package com.welvivel.hkionline.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.welvivel.hkionline.MainControllerApplication;
import com.welvivel.hkionline.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The program as Android starts it: the application, then the launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void startShowsTheLoginScreen() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainControllerApplication);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        EditText username = activity.findViewById(R.id.et_login_username);
        EditText password = activity.findViewById(R.id.et_login_password);
        Button login = activity.findViewById(R.id.login_button);
        assertEquals(View.VISIBLE, username.getVisibility());
        assertEquals(View.VISIBLE, password.getVisibility());
        assertEquals(activity.getString(R.string.login), login.getText().toString());
        assertTrue(login.isShown());
    }
}
