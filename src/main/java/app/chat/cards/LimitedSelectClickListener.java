/*
 * Toggles one dropdown option when its row is tapped, keeping the dropdown's shared selectedValues
 * list and the row's checkbox in step. It then passes the whole list to the adapter's callback,
 * which must implement SelectionCallback. With showHeader set, the list is a multi-select capped
 * by maxSelection; otherwise it holds at most one label.
 */
package app.chat.cards;

import android.view.View;
import android.widget.Toast;

import app.chat.LiveChatStrings;
import app.chat.util.ChatUtils;

import java.util.Hashtable;

public class LimitedSelectClickListener implements View.OnClickListener {
    public final DropdownCard.OptionAdapter holder;
    public final Hashtable item;
    public final DropdownCard.OptionAdapter.OptionViewHolder listener;

    @Override
    public void onClick(View view) {
        // Multi-select: a maxSelection of 0 means no cap. With maxSelection 2 and two labels
        // already chosen, tapping a third shows the limit toast and unchecks its box instead of
        // adding it.
        if (holder.dropdown.showHeader) {
            if (!holder.dropdown.selectedValues.contains(ChatUtils.asString(item.get("label")))) {
                if (holder.dropdown.maxSelection != 0 && holder.dropdown.selectedValues.size() == holder.dropdown.maxSelection) {
                    Toast.makeText(listener.itemParent.getContext(), LiveChatStrings.livechat_widgets_select_limit_exceed, Toast.LENGTH_SHORT).show();
                    listener.checkBox.setChecked(false);
                } else {
                    listener.checkBox.setChecked(true);
                    holder.dropdown.selectedValues.add(ChatUtils.asString(item.get("label")));
                }
            } else {
                // Deselecting also clears preselectedLabel when it names this option, compared
                // ignoring case.
                listener.checkBox.setChecked(false);
                holder.dropdown.selectedValues.remove(ChatUtils.asString(item.get("label")));
                if ((holder.dropdown.preselectedLabel != null) && holder.dropdown.preselectedLabel.equalsIgnoreCase(ChatUtils.asString(item.get("label")))) {
                    holder.dropdown.preselectedLabel = null;
                }
            }
        } else {
            // Single-select: picking replaces any earlier label, and tapping the chosen one leaves
            // the list empty.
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
            // The row chosen before may have lost its selection, so every row is redrawn; the
            // multi-select branch changes only this row and skips this step.
            holder.dropdown.optionAdapter.notifyDataSetChanged();
        }
        ((DropdownCard.SelectionCallback) holder.callback).onSelectionChanged(holder.dropdown.selectedValues, holder.callback);
    }

    public LimitedSelectClickListener(DropdownCard.OptionAdapter holder, Hashtable item, DropdownCard.OptionAdapter.OptionViewHolder listener) {
        this.holder = holder;
        this.item = item;
        this.listener = listener;
    }
}
