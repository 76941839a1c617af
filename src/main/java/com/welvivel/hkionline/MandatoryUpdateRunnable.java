/*
 * Shows, on the UI thread, the update dialog with cancelling turned off, using the login
 * response's update info and the callback's application and activity.
 */
package com.welvivel.hkionline;

import com.welvivel.hkionline.models.response.LoginResponse;

public class MandatoryUpdateRunnable implements Runnable {
    public final LoginCallback parent;
    public final LoginResponse response;

    public MandatoryUpdateRunnable(LoginCallback parent, LoginResponse parsedResponse) {
        this.parent = parent;
        this.response = parsedResponse;
    }

    @Override
    public void run() {
        MainControllerApplication.forwardUpdateDialog(parent.parent, parent.activity, response.getAppUpdateAvailable(), false);
    }
}
