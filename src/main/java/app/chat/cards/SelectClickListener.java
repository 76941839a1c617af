/*
 * Handles a tap on one dropdown option row. It adds or removes the option's label in the
 * dropdown's shared selectedValues and sets the row's checkbox to match. It then reports the
 * updated list through the adapter's callback, cast to SelectionCallback. The showHeader flag
 * selects multi-select with a maxSelection cap, or single-select, where at most one label is kept.
 */
package app.chat.cards;

import android.view.View;
import android.widget.Toast;

import app.chat.LiveChatStrings;
import app.chat.util.ChatUtils;

import java.util.Hashtable;

public class SelectClickListener implements View.OnClickListener {
    public final DropdownCard.OptionAdapter holder;
    public final Hashtable item;
    public final DropdownCard.OptionAdapter.OptionViewHolder listener;

    @Override
    public void onClick(View view) {
        if (holder.dropdown.showHeader) {
            if (!holder.dropdown.selectedValues.contains(ChatUtils.asString(item.get("label")))) {
                // A maxSelection of 0 disables the cap. When the cap is reached, the toast is the
                // only effect: the checkbox is not touched here, unlike in
                // LimitedSelectClickListener, which unchecks it.
                if (holder.dropdown.maxSelection != 0 && holder.dropdown.selectedValues.size() == holder.dropdown.maxSelection) {
                    Toast.makeText(listener.itemParent.getContext(), LiveChatStrings.livechat_widgets_select_limit_exceed, Toast.LENGTH_SHORT).show();
                } else {
                    listener.checkBox.setChecked(true);
                    holder.dropdown.selectedValues.add(ChatUtils.asString(item.get("label")));
                }
            } else {
                // Removal also drops preselectedLabel if it equals this label, ignoring case.
                listener.checkBox.setChecked(false);
                holder.dropdown.selectedValues.remove(ChatUtils.asString(item.get("label")));
                if ((holder.dropdown.preselectedLabel != null) && holder.dropdown.preselectedLabel.equalsIgnoreCase(ChatUtils.asString(item.get("label")))) {
                    holder.dropdown.preselectedLabel = null;
                }
            }
        } else {

            // Single-select: a new pick clears the list first, so after this tap the list holds
            // just this label.
            if (!holder.dropdown.selectedValues.contains(ChatUtils.asString(item.get("label")))) {
                holder.dropdown.selectedValues.clear();
                holder.dropdown.selectedValues.add(ChatUtils.asString(item.get("label")));
                listener.checkBox.setChecked(true);
            } else {
                holder.dropdown.selectedValues.clear();
                listener.checkBox.setChecked(false);
                if ((holder.dropdown.preselectedLabel != null) && holder.dropdown.preselectedLabel.equalsIgnoreCase(ChatUtils.asString(item.get("label")))) {
                    holder.dropdown.preselectedLabel = null;
                }
            }
            // Redraws all rows so that the one that lost its selection updates its checkbox.
            holder.dropdown.optionAdapter.notifyDataSetChanged();
        }
        ((DropdownCard.SelectionCallback) holder.callback).onSelectionChanged(holder.dropdown.selectedValues, holder.callback);
    }

    public SelectClickListener(DropdownCard.OptionAdapter holder, Hashtable item, DropdownCard.OptionAdapter.OptionViewHolder listener) {
        this.holder = holder;
        this.item = item;
        this.listener = listener;
    }
}
