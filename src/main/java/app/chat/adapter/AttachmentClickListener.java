/*
 * Handles a tap on one row of the attachment dialog, using the row's icon id as the action key to
 * choose between screenshot, camera and file picking. It casts the adapter's listener to
 * ChatViewActivityFragment and does all its work through that fragment's owner, so the listener
 * must be that fragment type. Each path ends by dismissing the owner's consentDialog, either right
 * after opening the camera or at the bottom of onClick.
 */
package app.chat.adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.chat.util.ChatUtils;
import app.chat.util.PermissionUtils;
import app.chat.DrawableIds;
import app.chat.LiveChatSdk;
import app.chat.LiveChatStrings;
import app.chat.screenshot.ScreenshotState;
import app.chat.view.fragments.AttachmentDialog;
import app.chat.view.fragments.ChatViewActivityFragment;

public class AttachmentClickListener implements View.OnClickListener
{
    public final AttachmentDialogAdapter adapter;
    public final AttachmentDialogAdapter.AttachmentViewHolder holder;
    
    @Override
    public void onClick(View view) {
        AttachmentDialogAdapter.AttachmentDialogListener listener = adapter.listener;
        // The position is read when the click happens, not when the row is bound, so it matches
        // the row's current place in the list.
        int adapterPosition = holder.getAdapterPosition();
        ChatViewActivityFragment fragment = ((ChatViewActivityFragment)listener);
        // The icon id is read through the fragment's own adapter at the tapped position.
        int iconId = fragment.adapter.attachments.get(adapterPosition).iconId;
        if (iconId == DrawableIds.lanlanix_vector_screenshot) {
            // While a screenshot is already active the SDK handles it; otherwise the chat view is closed
            if (ScreenshotState.active) {
                LiveChatSdk.getInstance().setScreenshotMode(true);
            } else {
                ScreenshotState.active = true;
                if (fragment.owner.getActivity() != null) {
                    // The close event is fired before finish(), while the activity still exists.
                    ChatUtils.triggerEvent("CHATVIEW_CLOSE", fragment.owner.conversation);
                    fragment.owner.getActivity().finish();
                }
            }
        } else {
            // The camera path dismisses the dialog itself and returns, so it skips the shared
            // dismiss at the end.
            if (iconId == DrawableIds.lanlanix_vector_camera) {
                fragment.owner.openCamera();
                fragment.owner.consentDialog.dismiss();
                return;
            }
            if (iconId == DrawableIds.lanlanix_vector_attach) {
                // The runtime check runs only on API 23 and later (SDK_INT > 22). On older
                // versions the picker opens directly.
                if (Build.VERSION.SDK_INT > 22 && ContextCompat.checkSelfPermission(fragment.owner.getActivity(), "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    if (PermissionUtils.shouldShowRationale("android.permission.READ_EXTERNAL_STORAGE")) {
                        // Request code 301 is used both here and in the direct request below. When
                        // the rationale dialog is dismissed, AttachmentDialog is notified.
                        PermissionUtils.showPermissionDialog(fragment.owner.getActivity(), 301, fragment.owner.getActivity().getString(LiveChatStrings.livechat_permission_file)).setOnDismissListener(new AttachmentDialog(fragment));
                    } else {
                        ActivityCompat.requestPermissions(fragment.owner.getActivity(), new String[] { "android.permission.READ_EXTERNAL_STORAGE" }, 301);
                    }
                } else {
                    Intent type = new Intent("android.intent.action.GET_CONTENT");
                    type.setType("*/*");
                    type.addCategory("android.intent.category.OPENABLE");
                    try {
                        fragment.owner.startActivityForResult(Intent.createChooser(type, "Select a File to Upload"), 0);
                    }
                    catch (ActivityNotFoundException ex) {
                        Toast.makeText(fragment.owner.getActivity(), "Please install a File Manager.", 0).show();
                    }
                }
            }
        }
        fragment.owner.consentDialog.dismiss();
    }
    
    public AttachmentClickListener(AttachmentDialogAdapter adapter, AttachmentDialogAdapter.AttachmentViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
}
