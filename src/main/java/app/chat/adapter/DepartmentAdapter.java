/*
 * Shows a list of departments in a RecyclerView, each row a colored status dot and a name.
 * onCreateViewHolder inflates a row, and DepartmentHolder looks up its two views once.
 * onBindViewHolder then draws the dot, fills in the name and attaches a DepartmentClickListener
 * that carries this adapter and the row's department. The click listener reads the public listener
 * field only when a row is tapped, so while that field is null, taps do nothing.
 */
package app.chat.adapter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ColorRes;
import app.chat.IdRes;
import app.chat.LayoutRes;
import app.chat.model.Department;
import app.chat.ui.Fonts;
import app.chat.util.ChatUtils;
import app.chat.util.ViewUtils;

import java.util.ArrayList;

public class DepartmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * DepartmentClickListener reads this at click time, not at bind time, so setting it after rows
     * are bound still takes effect.
     */
    public DepartmentListener2 listener;
    public ArrayList<Department> departments;

    public DepartmentAdapter(ArrayList<Department> departments) {
        this.departments = departments;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new DepartmentHolder(inflater.inflate(LayoutRes.siq_dialog_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DepartmentHolder deptHolder = (DepartmentHolder) holder;
        Department dept = departments.get(position);
        // Each bind draws a fresh bitmap: a filled circle centered at 12 dp with radius 10 dp
        // inside a 24 by 24 dp square, which leaves a 2 dp margin on each side. Only the fill
        // color tells available from unavailable.
        Bitmap bitmap = Bitmap.createBitmap(Fonts.dpToPx(24.0F), Fonts.dpToPx(24.0F), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setStrokeWidth(10);
        paint.setStyle(Paint.Style.FILL);
        if (dept.isAvailable()) {
            paint.setColor(ViewUtils.getColor(deptHolder.statusImage.getContext(), ColorRes.siq_chat_department_suggestion_available_statusviewcolor));
        } else {
            paint.setColor(ViewUtils.getColor(deptHolder.statusImage.getContext(), ColorRes.siq_chat_department_suggestion_unavailable_statusviewcolor));
        }
        canvas.drawCircle(Fonts.dpToPx(12.0F), Fonts.dpToPx(12.0F), Fonts.dpToPx(10.0F), paint);
        deptHolder.statusImage.setImageBitmap(bitmap);
        // The raw name is shown whenever ChatUtils.getDisplayName returns null.
        String departmentName = ChatUtils.getDisplayName(dept.name);
        if (departmentName != null) {
            deptHolder.nameText.setText(departmentName);
        } else {
            deptHolder.nameText.setText(dept.name);
        }

        // A new listener is attached on every bind, so a recycled row always acts on the
        // department it currently shows.
        deptHolder.itemView.setOnClickListener(new DepartmentClickListener(this, dept));
    }

    @Override
    public int getItemCount() {
        // A null list counts as an empty list.
        return departments == null ? 0 : departments.size();
    }

    public class DepartmentHolder extends RecyclerView.ViewHolder {
        public ImageView statusImage;
        public TextView nameText;

        public DepartmentHolder(@NonNull View itemView) {
            super(itemView);
            statusImage = itemView.findViewById(IdRes.siq_dept_status);
            nameText = itemView.findViewById(IdRes.siq_dept_name);
            nameText.setTypeface(Fonts.regular);
        }
    }

    /**
     * Has no methods; DepartmentClickListener casts the stored listener to a concrete type before
     * using it.
     */
    public interface DepartmentListener2 {
    }
}
