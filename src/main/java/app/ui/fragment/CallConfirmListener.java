package app.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Yes of the call-support alert: opens the dialer with the support phone number.
 */
public class CallConfirmListener implements DialogInterface.OnClickListener {

    public final SupportFragment fragment;

    public CallConfirmListener(SupportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + fragment.phoneNumber)));
    }
}
