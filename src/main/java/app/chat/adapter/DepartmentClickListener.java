/*
 * Handles a tap on a department row when the adapter has a listener. It treats that listener as
 * the picker's DepartmentSelectListener, records the department as the session's choice, shows its
 * name in the picker's form, clears the form error and closes the dialog.
 */
package app.chat.adapter;

import android.view.View;

import app.chat.fragment.DepartmentPicker;
import app.chat.model.Department;
import app.chat.util.ChatUtils;

public class DepartmentClickListener implements View.OnClickListener {
    public final DepartmentAdapter adapter;
    public final Department department;

    public DepartmentClickListener(DepartmentAdapter adapter, Department department) {
        this.adapter = adapter;
        this.department = department;
    }

    @Override
    public void onClick(View v) {
        DepartmentAdapter.DepartmentListener2 listener = adapter.listener;
        if (listener != null) {
            Department selected = department;
            // Apply the chosen department to the picker's form and close the dialog
            DepartmentPicker.DepartmentSelectListener selectListener = (DepartmentPicker.DepartmentSelectListener) listener;
            selectListener.picker.session.selectedDepartment = selected;
            // Uses the same fallback as the row binding: the raw name is shown when no display
            // name is returned.
            String displayName = ChatUtils.getDisplayName(selected.name);
            if (displayName != null) {
                selectListener.picker.form.text.setText(displayName);
            } else {
                selectListener.picker.form.text.setText(selected.name);
            }
            selectListener.picker.form.showError(false);
            selectListener.dialog.dismiss();
        }
    }
}
