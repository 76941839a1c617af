/*
 * Opens the pre-chat form's department list when the field is tapped. The form, the departments
 * and the field's holder are stored at construction and passed to a DepartmentPicker.
 */
package app.chat.dialog;

import android.view.View;

import java.util.ArrayList;

import app.chat.fragment.DepartmentPicker;
import app.chat.model.Department;

/**
 * The pre-chat form's department field: a tap opens the department list.
 */
public class DepartmentClickListener implements View.OnClickListener {

    public final PreChatFormFragment form;
    public final ArrayList<Department> departments;
    public final PreChatFormFragment.DeptHolder holder;

    public DepartmentClickListener(PreChatFormFragment form, ArrayList<Department> departments, PreChatFormFragment.DeptHolder holder) {
        this.form = form;
        this.departments = departments;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // A new picker and dialog are built on each tap, using the list this listener was given.
        new DepartmentPicker(form, departments, holder).show();
    }
}
