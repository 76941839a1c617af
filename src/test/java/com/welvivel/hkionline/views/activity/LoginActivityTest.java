/*
 * Drives LoginActivity under Robolectric against a ShopServer started once for the class, covering
 * the login form, the server's refusal and acceptance, a stored session, the chat dialogs, an
 * expired session and the update prompt. Before each test, resetServer sets the shared server's
 * versions back and clears user tokens and recorded requests. After each test, uninstall drops the
 * static state a new process would not carry and waits for running calls. Calls answer on OkHttp
 * threads and post back to the main looper, so tests poll with waitFor, which moves the looper's
 * clock while it sleeps. OrderingTest and ProductsTest reuse the static helpers and uninstall.
 */
package com.welvivel.hkionline.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.welvivel.hkionline.R;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.chat.util.ChatUtils;
import app.lanlanix.sdk.chat.LanlaNixBase;
import app.prefs.PrefsHelper;
import app.util.AppUtils;
import shop.ShopServer;

/** The login jobs, from the program's start, against the shop server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * One server serves every test in the class. Tests change its fields directly (versions, user
     * tokens, requests), which is why resetServer must put them back before each test.
     */
    static ShopServer server;
    Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ShopServer.start();
    }

    /** The next test is a fresh install: the statics a new process would not have are dropped. */
    @After
    public void uninstall() {
        // The cached prefs and editor are dropped so that nothing of this test's application is
        // held for the next one.
        PrefsHelper.prefs = null;
        PrefsHelper.editor = null;
        // A successful login copies the authorization into userId (see
        // rightPasswordStoresTheSessionAndOpensHome), so userId goes back to empty here.
        AppUtils.userId = "";
        // Cleared so that chatKeysOfTheLoginAreStored can see the chat start set it again.
        LanlaNixBase.instance = null;
        forgetSnackbars();
        // an answer still on its way would reach the next test; once its call is done, what it
        // handed to the main thread waits there and is dropped with this test's looper
        for (int i = 0; i < 500 && calling(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Whether a call runs: OkHttp names its thread after the URL while it asks and answers. */
    static boolean calling() {
        // Scans every live thread in the JVM, so a call started by any earlier test or class
        // counts too.
        return Thread.getAllStackTraces().keySet().stream().anyMatch(thread -> thread.getName().startsWith("OkHttp http"));
    }

    /**
     * Material's SnackbarManager lives for the process, which Robolectric does not reset, and holds a
     * snackbar that waits behind the one on screen only weakly: a GC while the first one leaves loses
     * the next (seen in CI), and one still up when a test ends holds up the next test's. A new manager
     * starts with none; the one on screen is left there.
     */
    static void forgetSnackbars() {
        // The class is loaded through this test class's own loader, so the static that gets set is
        // the one the app code running under Robolectric uses.
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(LoginActivityTest.class.getClassLoader(),
                "com.google.android.material.snackbar.SnackbarManager"), "snackbarManager", null);
    }

    /** Waits for a snackbar's message; the next snackbar then shows at once. */
    static void snackbar(Activity activity, String message) {
        waitFor(() -> shows(activity, message));
        // The manager is dropped only after the awaited message is seen, so that snackbar is not
        // lost. A test that expects two snackbars in a row calls this between them.
        forgetSnackbars();
    }

    @Before
    public void resetServer() {
        // Read in every test because Robolectric gives each test its own Application.
        app = RuntimeEnvironment.getApplication();
        // updateDialogOnReturn raises both versions, so every test sets them back to 1.0.
        server.minimumVersion = server.latestVersion = "1.0";
        for (ShopServer.User user : server.users.values()) {
            // Clearing each user's token undoes whatever a login in an earlier test issued. A test
            // that needs a valid token sets the same value both on the server user and in the
            // prefs.
            user.token = null;
        }
        // Cleared so that checks on requests, such as in storedUserAndTokenLogInByThemselves, see
        // only this test's calls.
        server.requests.clear();
    }

    /**
     * Waits up to 15 s (a loaded machine is slow to start screens), the main looper's clock going
     * along, so timed UI (a snackbar's duration, one left queued by an earlier test) runs out as
     * it would.
     */
    static void waitFor(BooleanSupplier condition) {
        // 1500 rounds of 10 ms make the 15 s. Each round moves the looper's clock by 10 ms and
        // also sleeps 10 ms of real time, so that background threads can answer.
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // The condition is checked once more after the loop, so one that turns true on the last
        // round still passes. Otherwise the test fails with "timed out".
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Collects the text of each shown TextView depth-first, which includes EditTexts and Buttons.
     * Text inside a hidden parent is skipped because isShown needs every ancestor to be visible.
     */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    static boolean shows(Activity activity, String text) {
        // Matches a whole text exactly, not a substring.
        return texts(activity.getWindow().getDecorView()).contains(text);
    }

    LoginActivity start() {
        // setup takes the activity through create, start, resume and visible, so the form is laid
        // out before the wait begins.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Tests type and tap only once the activity's configLoaded flag is true.
        waitFor(() -> activity.configLoaded);
        return activity;
    }

    /**
     * Fills both fields and taps login, then returns before any answer arrives. Callers wait for
     * the outcome themselves.
     */
    void logIn(LoginActivity activity, String user, String password) {
        ((EditText) activity.findViewById(R.id.et_login_username)).setText(user);
        ((EditText) activity.findViewById(R.id.et_login_password)).setText(password);
        activity.findViewById(R.id.login_button).performClick();
    }

    String pref(String key) {
        // The tests below expect "" for a key that was never written or that was cleared.
        return PrefsHelper.getInstance().getString2(app, key);
    }

    Intent next(Activity activity) {
        // Takes the oldest started intent that has not been taken yet, or null when none is
        // queued.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startShowsTheLoginScreenWithTheCountryConfig() {
        LoginActivity activity = start();
        assertTrue(activity.findViewById(R.id.et_login_username).isShown());
        assertTrue(activity.findViewById(R.id.et_login_password).isShown());
        assertEquals(activity.getString(R.string.login), ((Button) activity.findViewById(R.id.login_button)).getText().toString());
        // The config's apiUrl was saved as base_url for later calls.
        assertEquals(server.config.get("apiUrl"), pref("base_url"));
        assertEquals(server.config.get("allowedCharactesForQuickOrder"), activity.allowedCharacters);

        View privacy = activity.findViewById(R.id.privacy_policy);
        assertTrue(privacy.isShown());
        privacy.performClick();
        // The privacy link leaves the app through an ACTION_VIEW intent on the configured URL.
        Intent opened = next(activity);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(server.config.get("privacyPolicyUrl"), opened.getDataString());
    }

    @Test
    public void emptyFieldsShowTheirErrorAndCallNothing() {
        LoginActivity activity = start();
        // Requests made while starting the screen are cleared, so the final check sees only what
        // the two taps caused.
        server.requests.clear();
        logIn(activity, "", "");
        assertEquals(activity.getString(R.string.enter_username), ((TextInputLayout) activity.findViewById(R.id.input_layout_username)).getError());
        // With a name but no password, the password field now carries its own error.
        logIn(activity, "anna", "");
        assertEquals(activity.getString(R.string.enterPassword), ((TextInputLayout) activity.findViewById(R.id.input_layout_password)).getError());
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void wrongPasswordShowsTheServersRefusal() {
        LoginActivity activity = start();
        logIn(activity, "anna", "wrong");
        snackbar(activity, "The user name or password is incorrect.");
        // The refusal stores no token and starts no next screen.
        assertEquals("", pref("auth_token"));
        assertTrue(next(activity) == null);
    }

    @Test
    public void rightPasswordStoresTheSessionAndOpensHome() {
        LoginActivity activity = start();
        logIn(activity, "anna", "secret1");
        // Waiting for finish covers the whole round trip. After it, every pref read below has been
        // written.
        waitFor(activity::isFinishing);
        ShopServer.User anna = server.user("anna");
        assertEquals("anna", pref("user_name"));
        assertEquals(anna.token, pref("auth_token"));
        // authorization is the Base64 of name:token, and AppUtils.userId holds the same string.
        assertEquals(AppUtils.encodeBase64("anna:" + anna.token), pref("authorization"));
        assertEquals(pref("authorization"), AppUtils.userId);
        Intent home = next(activity);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Home is built from the exact intent the login started.
        HomeActivity homeActivity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        assertTrue(homeActivity.getWindow().getDecorView().isShown());
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(app);
        assertTrue(analytics.eventNames.contains("user_login"));
        // lastIndexOf pairs the newest user_login with its parameters, because the two lists are
        // kept index by index. The id is 1001, not the login name.
        assertEquals("1001", analytics.eventParams.get(analytics.eventNames.lastIndexOf("user_login")).getString("user_id"));
    }

    @Test
    public void chatKeysOfTheLoginAreStored() {
        LoginActivity activity = start();
        logIn(activity, "bram", "secret2");
        // This waits on the chat pref instead of on finish, because this user's login stops at a
        // restart dialog, as the next test shows.
        waitFor(() -> !pref("app_zoho_chat").isEmpty());
        assertEquals("appkey-bram", pref("app_zoho_chat"));
        assertEquals("accesskey-bram", pref("access_zoho_chat"));
        assertTrue(PrefsHelper.getInstance().getBoolean2(app, "show_zoho_chat", false));
        // The restart dialog is already up by now.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_restart_app));
        // the next start of the app starts the chat with these keys
        AppUtils.initZohoChat(app);
        // Starting the chat from the stored prefs sets the singleton that uninstall clears, using
        // the stored app key.
        assertNotNull(LanlaNixBase.instance);
        assertEquals("appkey-bram", ChatUtils.getAppKey());
    }

    /** The dialog on screen that shows the text. */
    static android.app.Dialog dialogShowing(String text) {
        // Polls until the newest dialog is on screen and shows the text. An older dialog left
        // showing with other text does not count.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    @SuppressWarnings("removal")
    public void theFirstLoginOfAChatUserAsksToRestartAndRestarts() {
        LoginActivity activity = start();
        logIn(activity, "bram", "secret2");
        android.app.Dialog restart = dialogShowing(activity.getString(R.string.restart_message));
        TextView button = restart.findViewById(R.id.tv_restart_app);
        assertEquals(activity.getString(R.string.restart_app), button.getText().toString());
        // the tap ends the process after starting the login screen: the exit is caught here
        SecurityManager before = System.getSecurityManager();
        // Throwing in checkExit turns System.exit into an exception the test can catch.
        // checkPermission is left empty so every other check passes, including setting the old
        // manager back.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission permission) {
            }
        });
        try {
            button.performClick();
        } catch (SecurityException exit) {
            // If the tap exits, the status must be 0. If it does not exit, the catch is skipped
            // and the asserts below still check the restart.
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // Restored in finally so later tests run under the earlier manager, whether or not an
            // exit came.
            System.setSecurityManager(before);
        }
        assertEquals(LoginActivity.class.getName(), next(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLoginWithoutChatInfoAsksAndGoesOnOrBackToLogin() {
        LoginActivity activity = start();
        logIn(activity, "dirk", "secret4");
        android.app.Dialog ask = dialogShowing(activity.getString(R.string.chat_info_missing));
        ask.findViewById(R.id.tv_login).performClick();
        // Choosing login starts the login screen again and leaves no token stored.
        assertEquals(LoginActivity.class.getName(), next(activity).getComponent().getClassName());
        assertEquals("", pref("auth_token"));

        // A second start builds a fresh activity, and the same login asks again.
        LoginActivity again = start();
        logIn(again, "dirk", "secret4");
        android.app.Dialog askAgain = dialogShowing(again.getString(R.string.chat_info_missing));
        // This must be a new dialog instance, not the first one still held in ask.
        assertTrue(askAgain != ask);
        askAgain.findViewById(R.id.tv_okay).performClick();
        waitFor(again::isFinishing);
        assertEquals(HomeActivity.class.getName(), next(again).getComponent().getClassName());
        // Going on also stores the checked flag, so the choice is remembered.
        assertTrue(PrefsHelper.getInstance().getBoolean2(app, "zoho_checked", false));
    }

    @Test
    public void storedUserAndTokenLogInByThemselves() {
        // The same token on the server user and in the prefs makes up a saved session. No typing
        // follows.
        server.user("anna").token = "token-anna";
        PrefsHelper.getInstance().putString2(app, "user_name", "anna");
        PrefsHelper.getInstance().putString2(app, "auth_token", "token-anna");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(activity::isFinishing);
        assertEquals(HomeActivity.class.getName(), next(activity).getComponent().getClassName());
        // The automatic login still sends users/authenticate, so the stored token reaches the
        // server before home opens.
        assertTrue(server.requests.contains("users/authenticate"));
    }

    @Test
    public void callRefusedAsSessionExpiredReturnsToLogin() {
        // With a saved name, token, authorization and base_url, HomeActivity opens directly
        // without going through the login form.
        PrefsHelper.getInstance().putString2(app, "user_name", "anna");
        PrefsHelper.getInstance().putString2(app, "auth_token", "expired");
        PrefsHelper.getInstance().putString2(app, "authorization", AppUtils.encodeBase64("anna:expired"));
        PrefsHelper.getInstance().putString2(app, "base_url", server.config.get("apiUrl"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waits for home's loading to finish, after which the session-expired dialog is the newest
        // dialog.
        HomeActivityTest.loaded();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(home.getString(R.string.session_expired)));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The tap's work is posted to the main looper, and idle runs it before the prefs are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Both the token and the authorization are cleared, and the login screen is started.
        assertEquals("", pref("auth_token"));
        assertEquals("", pref("authorization"));
        assertEquals(LoginActivity.class.getName(), next(home).getComponent().getClassName());
    }

    /**
     * Sets up a saved session with the given versions, then opens ForgotPasswordActivity rather
     * than the login screen. It waits until an AlertDialog shows and returns it for the tests
     * below to check its buttons.
     */
    AlertDialog updateDialogOnReturn(String minimum, String latest) {
        server.user("anna").token = "token-anna";
        server.minimumVersion = minimum;
        server.latestVersion = latest;
        PrefsHelper.getInstance().putString2(app, "user_name", "anna");
        PrefsHelper.getInstance().putString2(app, "auth_token", "token-anna");
        PrefsHelper.getInstance().putString2(app, "base_url", server.config.get("apiUrl"));
        // Only setup is needed. The activity is not kept, and the dialog is found through
        // ShadowDialog.
        Robolectric.buildActivity(ForgotPasswordActivity.class).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void mandatoryUpdateOnReturnOffersOnlyUpdate() {
        // Minimum and latest both at 2.0 make the update mandatory, so the negative button is not
        // shown.
        AlertDialog dialog = updateDialogOnReturn("2.0", "2.0");
        assertEquals("Update", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertFalse(dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isShown());
    }

    @Test
    public void optionalUpdateOnReturnOffersUpdateAndCancel() {
        // Minimum 1.0 below latest 2.0 makes the update optional, which adds a Later button that
        // closes the dialog.
        AlertDialog dialog = updateDialogOnReturn("1.0", "2.0");
        assertEquals("Update", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("Later", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The dismissal is posted, so idle lets it run before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
