package app.network;

import android.app.Activity;

/**
 * OK of the checkout's session-expired alert: the same as SessionExpiredClickListener's.
 */
public class CheckoutSessionExpiredClickListener extends SessionExpiredClickListener {

    public CheckoutSessionExpiredClickListener(CheckoutDialogCallImpl call, Activity activity) {
        super(null, activity);
    }
}
