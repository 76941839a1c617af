/*
 * Supplies department rows to an AdapterView through BaseAdapter, drawing the same status dot and
 * name as the RecyclerView adapter but inside getView. Each getView call inflates a row, looks up
 * its views and sets the font, then sizes the dot with the class's own dpToPx.
 */
package app.chat.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.chat.ColorRes;
import app.chat.IdRes;
import app.chat.LayoutRes;
import app.chat.model.Department;
import app.chat.ui.Fonts;
import app.chat.util.ChatUtils;
import app.chat.util.ViewUtils;

import java.util.ArrayList;

public class DepartmentListAdapter extends BaseAdapter {

	public ArrayList<Department> departments;
	public Activity activity;

	public DepartmentListAdapter(Activity activity, ArrayList<Department> departments) {
		this.departments = departments;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// The list is used directly here, with no null check.
		return departments.size();
	}

	@Override
	public Object getItem(int position) {
		return departments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id stays tied to a department only while the list
		// order does not change.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater vi = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A row is inflated on every call, whether or not convertView is given, and it has no
		// parent while inflating.
		View view = vi.inflate(LayoutRes.siq_dialog_layout, null);

		ImageView statusImage = (ImageView)view.findViewById(IdRes.siq_dept_status);
		TextView nameText = (TextView)view.findViewById(IdRes.siq_dept_name);
		nameText.setTypeface(Fonts.regular);

        Department department = departments.get(position);
        // A 24 dp square holds a 10 dp radius circle at its center. At density 2.0 that is a 48 px
        // bitmap with the circle at 24 px and a 20 px radius.
        Bitmap bitmap = Bitmap.createBitmap(dpToPx(24), dpToPx(24), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		paint.setStrokeWidth(10);
		paint.setStyle(Paint.Style.FILL);
		if (department.isAvailable()) {
			paint.setColor(ViewUtils.getColor(statusImage.getContext(), ColorRes.siq_chat_department_suggestion_available_statusviewcolor));
		}
		else {
			paint.setColor(ViewUtils.getColor(statusImage.getContext(), ColorRes.siq_chat_department_suggestion_unavailable_statusviewcolor));
		}
		canvas.drawCircle(dpToPx(12), dpToPx(12), dpToPx(10), paint);
        statusImage.setImageBitmap(bitmap);
		// Falls back to the raw name when ChatUtils.getDisplayName returns null.
		String departmentName = ChatUtils.getDisplayName(department.name);
		if (departmentName != null) {
			nameText.setText(departmentName);
		}
		else {
			nameText.setText(department.name);
		}

		return view;
	}

    /**
     * Multiplies by the system display density and casts to int, which truncates: 10 dp at density
     * 1.75 gives 17.5, returned as 17.
     */
    public static int dpToPx(int dp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return (int) (dp * displayMetrics.density);
    }
}
