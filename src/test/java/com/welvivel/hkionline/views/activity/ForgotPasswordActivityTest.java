/*
 * Drives the forgot-password screen the way a user reaches it. Each test goes through submit,
 * which builds the login screen, taps its forgot-password link, builds the activity from the
 * intent that tap started, empties the server's request log and submits the e-mail. The tests then
 * check one of three outcomes: the field's error with no request sent, the reset key stored with
 * the message carried back to the login screen, or the failure snackbar with no screen started.
 * One server, started once, serves every test in the class.
 */
package com.welvivel.hkionline.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.welvivel.hkionline.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shop.ShopServer;

/** Forgot password, opened from the login screen, against the shop server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityTest {

    static ShopServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ShopServer.start();
    }

    ForgotPasswordActivity submit(String email) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_forgotpassword).performClick();
        Intent opened = shadowOf(login).getNextStartedActivity();
        ForgotPasswordActivity activity = Robolectric.buildActivity(ForgotPasswordActivity.class, opened).setup().get();
        // The log is emptied only after both screens are built, so it holds just what the submit
        // sends; aMalformedEmailShowsItsErrorAndCallsNothing depends on that when it asserts the
        // log is empty.
        server.requests.clear();
        ((EditText) activity.findViewById(R.id.input_email)).setText(email);
        activity.findViewById(R.id.submit_button).performClick();
        return activity;
    }

    @Test
    public void aMalformedEmailShowsItsErrorAndCallsNothing() {
        ForgotPasswordActivity activity = submit("anna.example.com");
        assertEquals(activity.getString(R.string.emailInvalid), ((TextInputLayout) activity.findViewById(R.id.email_input_layout)).getError());
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void knownEmailReturnsToLoginWithTheMessage() {
        ForgotPasswordActivity activity = submit("anna@example.com");
        LoginActivityTest.waitFor(activity::isFinishing);
        assertNotNull(server.user("anna").resetKey);
        // On success the activity starts the login screen with the text in its "message" extra;
        // that same intent then builds a login screen, which must show it as a snackbar.
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getString(R.string.forgot_pwd_success), back.getStringExtra("message"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, back).setup().get();
        LoginActivityTest.snackbar(login, login.getString(R.string.forgot_pwd_success));
    }

    @Test
    public void unknownEmailIsRefused() {
        ForgotPasswordActivity activity = submit("nobody@example.com");
        LoginActivityTest.snackbar(activity, activity.getString(R.string.forgot_pwd_fail));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
