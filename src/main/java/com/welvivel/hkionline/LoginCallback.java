/*
 * Handles the reply to the authenticate request. If the login response carries update info, its
 * mustHave code picks one of two runnables, and that runnable shows a dialog on the activity's UI
 * thread. Otherwise nothing happens, and errors are only logged.
 */
package com.welvivel.hkionline;

import android.app.Activity;
import android.util.Log;

import app.network.ResponseCallback;

import com.welvivel.hkionline.models.response.LoginResponse;

import retrofit2.Response;

public class LoginCallback implements ResponseCallback<LoginResponse> {

    public final MainControllerApplication parent;
    public final Activity activity;

    public LoginCallback(MainControllerApplication parent, Activity activity) {
        this.parent = parent;
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<LoginResponse> response) {
        LoginResponse parsedResponse = response.body();

        // No dialog appears when the update block is null or mustHave is anything other than 1 or
        // 2, for example 0 or 3.
        if (parsedResponse.getAppUpdateAvailable() != null) {
            if (parsedResponse.getAppUpdateAvailable().getMustHave() == 1) {//Mandatory
                // runOnUiThread makes sure the dialog is built on the activity's UI thread,
                // whatever thread runs this callback.
                activity.runOnUiThread(new MandatoryUpdateRunnable(this, parsedResponse));
            } else if (parsedResponse.getAppUpdateAvailable().getMustHave() == 2) {
                activity.runOnUiThread(new OptionalUpdateRunnable(this, parsedResponse));
            } else if (parsedResponse.getAppUpdateAvailable().getMustHave() == 0) {
                // nothing to do
            }
        }
    }

    @Override
    public void onError(String error) {
        Log.e("error", error);
    }
}
