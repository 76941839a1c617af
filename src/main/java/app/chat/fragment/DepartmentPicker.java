package app.chat.fragment;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.chat.adapter.DepartmentAdapter;
import app.chat.dialog.PreChatFormFragment;
import app.chat.model.Department;

/**
 * The pre-chat form's department list: a dialog of the departments; the one tapped becomes the
 * form's choice.
 */
public class DepartmentPicker {

    /** The form the choice is for, and its department field. */
    public final PreChatFormFragment session;
    public final PreChatFormFragment.DeptHolder form;
    public final ArrayList<Department> departments;

    public DepartmentPicker(PreChatFormFragment session, ArrayList<Department> departments, PreChatFormFragment.DeptHolder form) {
        this.session = session;
        this.departments = departments;
        this.form = form;
    }

    public void show() {
        RecyclerView list = new RecyclerView(session.getActivity());
        list.setLayoutManager(new LinearLayoutManager(session.getActivity()));
        DepartmentAdapter adapter = new DepartmentAdapter(departments);
        list.setAdapter(adapter);
        AlertDialog dialog = new AlertDialog.Builder(session.getActivity()).setView(list).create();
        adapter.listener = new DepartmentSelectListener(this, dialog);
        dialog.show();
    }

    /** Hears a department row's tap (DepartmentClickListener) for the picker and its dialog. */
    public static class DepartmentSelectListener implements DepartmentAdapter.DepartmentListener2 {
        public final DepartmentPicker picker;
        public final AlertDialog dialog;

        public DepartmentSelectListener(DepartmentPicker picker, AlertDialog dialog) {
            this.picker = picker;
            this.dialog = dialog;
        }
    }
}
