/*
 * Sets up App Center analytics and crash reporting, the DBFlow database and an AppUtils helper
 * when the process starts. It also watches activity lifecycles to spot when the app comes back to
 * the foreground. When that happens, it reads the saved user name and token, applies the stored
 * base URL and runs authentication again. That LoginCallback may then call back into the update
 * dialogs here. The started-activity count and the configuration-change flag are shared between
 * onActivityStarted and onActivityStopped.
 */
package com.welvivel.hkionline;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Base64;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import app.network.RetrofitClient;
import app.network.ApiConfig;
import app.prefs.PrefsHelper;
import app.util.AppUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.welvivel.hkionline.api.ApiRequest;
import com.welvivel.hkionline.models.response.AppUpdateAvailableVo;
import com.welvivel.hkionline.views.activity.LoginActivity;
import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

public class MainControllerApplication extends MultiDexApplication implements Application.ActivityLifecycleCallbacks {

    /**
     * Assigned in onCreate from getApplicationContext, and stays null until then.
     */
    public static Context appContext;
    /**
     * Created lazily by logEvent or logScreen on first use, then reused.
     */
    public FirebaseAnalytics analytics;

    /**
     * Counts activities between onStart and onStop. Reaching 1 marks entry to the foreground and
     * reaching 0 marks entry to the background.
     */
    public int startedActivityCount = 0;
    /**
     * Copied from the last stopped activity, so the stop and start caused by a rotation don't look
     * like leaving and re-entering the app.
     */
    public boolean changingConfigurations = false;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        initAppCenter();
        FlowManager.init(new FlowConfig.Builder(this).build());
        // appContext is assigned before the AppUtils call below, which receives it.
        appContext = getApplicationContext();

        AppUtils.initZohoChat(appContext);
    }

    public final void initAppCenter() {
        // Setting "appcenter.logUrl" sends AppCenter's logs there instead (a run on this machine)
        if (System.getProperty("appcenter.logUrl") != null) {
            AppCenter.setLogUrl(System.getProperty("appcenter.logUrl"));
        }
        AppCenter.start(this,
                "YOUR_APP_CENTER_SECRET",
                Analytics.class, Crashes.class);
    }

    public void performAuthentication(Activity activity, String username,  String password) {
        // The credentials are stored before the service is built and the request is sent.
        saveCredentials(username, password);
        ApiRequest request = RetrofitClient.createService(getApplicationContext(), ApiRequest.class);
        request.authentication()
                .request(new LoginCallback(this,activity), activity, null, false);
    }

    public final void saveCredentials(String username, String password) {
        // Joins the pair as user:password and Base64-encodes it without line breaks; for example,
        // "a" and "b" give "YTpi".
        AppUtils.setUserId(Base64.encodeToString(( username + ":" + password).getBytes(), Base64.NO_WRAP));
    }

    public final void restoreLogin(Activity activity){

        String mUserName = PrefsHelper.getInstance().getString2(getApplicationContext(),"user_name");

        // Authentication runs again only when both the saved user name and the auth_token value
        // are non-empty.
        if (!mUserName.equals("")) {

            String mPass = PrefsHelper.getInstance().getString2(getApplicationContext(), "auth_token");
            if (!mPass.equals("")) {

                authenticateWithBaseUrl(activity,mUserName,mPass);
            }
        }

    }



    public void logEvent(String name, Bundle bundle) {
        if (analytics == null) {
            analytics = FirebaseAnalytics.getInstance(this);
        }
        System.out.println("Logging event : Dev: " + name);
        analytics.logEvent(name, bundle);
    }

    public void logScreen(Activity activity, String name) {
        if (analytics == null) {
            analytics = FirebaseAnalytics.getInstance(this);
        }
        System.out.println("Logging event : Dev : " +name);
        analytics.setCurrentScreen(activity, name, null);
    }

    /**
     * Static entry points used by the update runnables; each one only forwards to its instance
     * method.
     */
    public static void forwardUpdateDialog(MainControllerApplication application, Activity activity, AppUpdateAvailableVo updateAvailableVo, boolean canBeCancelled) {
        application.showUpdateDialog(activity, updateAvailableVo, canBeCancelled);
    }

    public static void forwardForcedUpdateDialog(MainControllerApplication application, Activity activity, AppUpdateAvailableVo updateAvailableVo) {
        application.showForcedUpdateDialog(activity, updateAvailableVo);
    }

    /**
     * The dialog's only button opens the store URL, plays the push-left transition and finishes
     * the activity. canBeCancelled decides whether back or outside taps close it.
     */
    public final void showUpdateDialog(final Activity activity, final AppUpdateAvailableVo UpdateAvailableVo, boolean canBeCancelled){
        new AlertDialog.Builder(activity)
                .setMessage(UpdateAvailableVo.getMessage())
                .setCancelable(canBeCancelled)
                .setPositiveButton(UpdateAvailableVo.getBtnUpdate(), (dialog, which) -> {
                    AppUtils.openUrl(activity, UpdateAvailableVo.getStoreAppUrl());
                    activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    activity.finish();
                })
                .create().show();
    }

    /**
     * The dialog is always non-cancelable, but its negative button dismisses it. Its positive
     * button opens the store URL without finishing the activity.
     */
    public final void showForcedUpdateDialog(final Activity activity, final AppUpdateAvailableVo updateAvailableVo){
        new AlertDialog.Builder(activity)
                .setMessage(updateAvailableVo.getMessage())
                .setCancelable(false)
                .setPositiveButton(updateAvailableVo.getBtnUpdate(), (dialog, which) -> {
                    AppUtils.openUrl(activity, updateAvailableVo.getStoreAppUrl());
                    activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                })
                .setNegativeButton(updateAvailableVo.getBtnCancel(), (dialog, which) -> {
                    dialog.dismiss();
                })
                .create().show();
    }

    /**
     * This method is used to fetch & set the base url
     */

    public final void authenticateWithBaseUrl(Activity activity, String mUserName, String mPass){
        // A non-empty stored base_url replaces the client's base URL before authenticating; an
        // empty one leaves the current URL in place.
        if(!PrefsHelper.getInstance().getString2(MainControllerApplication.this,"base_url").equals("")){
            RetrofitClient.setBaseUrl(PrefsHelper.getInstance().getString2(MainControllerApplication.this,"base_url"));
            System.out.println("ApiURL.BASE_URL: " +ApiConfig.baseUrl);
        }
        performAuthentication(activity,mUserName, mPass);
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The pre-increment means the check sees the new count. Going from 0 to 1 after a real
        // trip to the background runs restoreLogin. After a rotation, changingConfigurations is
        // still true, so nothing runs.
        if (++startedActivityCount == 1 && !changingConfigurations) {

            System.out.println("Dev: App enters foreground");
            // The login screen is left out, so coming to the foreground on it does not trigger
            // authentication again.
            if(!(activity instanceof LoginActivity)){
                restoreLogin(activity);

            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

        // Recorded before the decrement so the next onActivityStarted can tell whether this stop
        // came from a configuration change.
        changingConfigurations = activity.isChangingConfigurations();
        if (--startedActivityCount == 0 && !changingConfigurations) {
            System.out.println("Dev: App enters background");
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }


}
