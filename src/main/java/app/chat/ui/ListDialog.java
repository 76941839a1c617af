/*
 * Wraps an AlertDialog and a ListView of plain text rows; the pick is forwarded to the given
 * listener and then the dialog closes.
 */
package app.chat.ui;

import android.app.Activity;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

/**
 * A dialog listing lines to pick one from; the listener hears the pick.
 */
public class ListDialog {

    public final AlertDialog alertDialog;
    public final ListView contentView;

    public ListDialog(Activity activity, AdapterView.OnItemClickListener listener) {
        alertDialog = new AlertDialog.Builder(activity).create();
        contentView = new ListView(activity);
        // The caller's listener runs first, then the dialog is dismissed.
        contentView.setOnItemClickListener((parent, view, position, id) -> {
            listener.onItemClick(parent, view, position, id);
            alertDialog.dismiss();
        });
    }

    /**
     * Each call replaces the adapter; the position the listener receives indexes into this list.
     */
    public void setItems(ArrayList<String> items) {
        contentView.setAdapter(new ArrayAdapter<>(contentView.getContext(), android.R.layout.simple_list_item_1, items));
    }
}
