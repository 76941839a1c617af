/*
 * Builds an alert with the storage permission message and OK and Cancel buttons. OK calls the
 * static listener if one is set, and Cancel only dismisses the dialog.
 */
package app.views.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.welvivel.hkionline.R;

/**
 * Asks once more for a permission the system will not ask for again; OK tells the listener.
 */
public class PermissionDialogFragment extends DialogFragment {

    /**
     * The listener is static, so every instance shares it and it outlives any single dialog. If it
     * is null when OK is pressed, the press does nothing beyond closing the dialog.
     */
    public static PermissionListener listener;

    public interface PermissionListener {
        void onPermissionGranted();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.storage_permission_needed)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    if (listener != null) {
                        listener.onPermissionGranted();
                    }
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .create();
    }
}
