/*
 * Recolors both buttons of an alert dialog with the accent color, looked up from the owning
 * fragment's activity, at the moment the dialog is shown.
 */
package app.chat.dialog;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import app.chat.util.ViewUtils;

public class ButtonColorShowListener implements DialogInterface.OnShowListener {

    public final ChatFragment owner;

    public final AlertDialog dialog;

    public ButtonColorShowListener(ChatFragment owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // AlertDialog buttons are only created once the dialog is shown, so the colors have to be
        // set here in onShow rather than when the listener is built.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ViewUtils.getAccentColor(owner.getActivity()));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ViewUtils.getAccentColor(owner.getActivity()));
    }
}
