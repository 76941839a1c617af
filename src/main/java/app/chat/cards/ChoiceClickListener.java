/*
 * Sends the tapped department as a chat message. Each listener is bound to one department and
 * forwards it through the owning adapter's view-holder callback, which must be a ChatFragment.
 */
package app.chat.cards;

import android.view.View;

import app.chat.model.Department;
import app.chat.ui.listeners.CardCallback;
import app.chat.dialog.ChatFragment;

public class ChoiceClickListener implements View.OnClickListener {

    public final ChatMessageViewHolder.DepartmentAdapter owner;
    public final Department selection;

    public ChoiceClickListener(ChatMessageViewHolder.DepartmentAdapter departmentAdapter, Department department) {
        this.owner = departmentAdapter;
        this.selection = department;
    }

    @Override
    public void onClick(View view) {

        CardCallback cardCallback = owner.viewHolder.actionListener;
        // With no callback attached, the tap is ignored.
        if (cardCallback != null) {
            ((ChatFragment) cardCallback).sendMessage(selection);
        }
    }
}
