package app.chat.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.chat.LiveChatSdk;
import app.chat.LiveChatStrings;

/**
 * The chat's runtime permissions (camera, storage, microphone): why it asks, asking, and the
 * message when they were refused.
 */
public class PermissionUtils {

    /** The permission is not granted yet. */
    public static boolean shouldShowRationale(String permission) {
        return ContextCompat.checkSelfPermission(LiveChatSdk.getInstance().context, permission) != PackageManager.PERMISSION_GRANTED;
    }

    /** Says why the chat needs a permission, then asks for it with the request code. */
    public static Dialog showPermissionDialog(Activity activity, int requestCode, String message) {
        String permission = requestCode == 305 ? android.Manifest.permission.RECORD_AUDIO
                : requestCode == 301 ? android.Manifest.permission.READ_EXTERNAL_STORAGE : android.Manifest.permission.CAMERA;
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(LiveChatStrings.livechat_permission_positive, (d, which) -> ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode))
                .setNegativeButton(LiveChatStrings.livechat_permission_negative, null)
                .create();
        dialog.show();
        return dialog;
    }

    public static void showPermissionDeniedMessage(String permission) {
        Toast.makeText(LiveChatSdk.getInstance().context, LiveChatStrings.livechat_permission_storagedenied, Toast.LENGTH_SHORT).show();
    }
}
