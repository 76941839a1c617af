/*
 * Shows, on the UI thread, the dialog with both update and cancel buttons, using the login
 * response's update info and the callback's application and activity.
 */
package com.welvivel.hkionline;

import com.welvivel.hkionline.models.response.LoginResponse;

public class OptionalUpdateRunnable implements Runnable {
    public final LoginCallback parent;
    public final LoginResponse response;

    public OptionalUpdateRunnable(LoginCallback parent, LoginResponse parsedResponse) {
        this.parent = parent;
        this.response = parsedResponse;
    }

    @Override
    public void run() {
        MainControllerApplication.forwardForcedUpdateDialog(parent.parent, parent.activity, response.getAppUpdateAvailable());
    }
}
