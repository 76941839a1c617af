/*
 * Shows an error message on the UI thread for a CheckoutDialogCallImpl. When the host Activity
 * holds a CheckoutFragment2 tagged "checkoutFragmentTag", its btnLayout is disabled first. The
 * message then goes into a snackbar on the owner's container.
 */
package app.network;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.ui.fragment.CheckoutFragment2;
import app.util.AppUtils;

import com.welvivel.hkionline.views.activity.HomeActivity;
import com.welvivel.hkionline.views.activity.LoginActivity;

public class CheckoutErrorRunnable implements Runnable {

    public final CheckoutDialogCallImpl owner;
    public final String message;

    public CheckoutErrorRunnable(CheckoutDialogCallImpl owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        Fragment fragment = null;
        // Only HomeActivity and LoginActivity are searched; any other context leaves fragment null
        // and skips the disabling.
        if (owner.context instanceof HomeActivity) {
            FragmentManager fragmentManager = ((HomeActivity) owner.context).getSupportFragmentManager();
            fragment = fragmentManager.findFragmentByTag("checkoutFragmentTag");

        } else if (owner.context instanceof LoginActivity) {
            FragmentManager fragmentManager = ((LoginActivity) owner.context).getSupportFragmentManager();
            fragment = fragmentManager.findFragmentByTag("checkoutFragmentTag");

        }

        if (fragment instanceof CheckoutFragment2) {
            ((CheckoutFragment2) fragment).btnLayout.setEnabled(false);
        }
        // With no container the message is not shown at all.
        if (owner.container != null) {
            AppUtils.showSnackbar(owner.container, message);
        }
    }
}
