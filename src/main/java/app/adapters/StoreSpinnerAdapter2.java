/*
 * Supplies store numbers to a spinner. The class is generic, but every view method casts the item
 * to UserStoreTable, so the list must hold only UserStoreTable objects or a ClassCastException
 * follows. A fresh view is inflated from the given layout on every call. The drop-down highlights
 * the row at selectedPosition in golden on grey and shows the others in hint colour.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.storage.sqldatabase.UserStoreTable;

import java.util.List;

public class StoreSpinnerAdapter2<T> extends ArrayAdapter<T> {
    public Context context;
    public List<T> items;
    public int layoutResId;
    /**
     * Starts at 2, so the third store is highlighted in the drop-down until the caller changes it;
     * with fewer than three stores, no row is highlighted.
     */
    public int selectedPosition=2;

    public StoreSpinnerAdapter2(Context context, int layoutResource, List<T> objects) {
        super(context, layoutResource, objects);
        this.items = objects;
        this.context = context;
        this.layoutResId = layoutResource;
    }

    @Override
    public int getCount() {
        // Counts the list the caller passed in, the same list handed to ArrayAdapter, so the count
        // follows any change made to that list.
        return this.items.size();
    }

    @Override
    public T getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        // convertView is ignored and the layout is inflated with no parent, so each call builds a
        // new row view.
        View view = LayoutInflater.from(this.context).inflate(this.layoutResId, null);
        TextView deliveryOptionNameTv = (TextView)view.findViewById(R.id.spinner_tv);
        UserStoreTable storeTableData = (UserStoreTable)super.getItem(position);
        deliveryOptionNameTv.setText(((UserStoreTable)storeTableData).getStoreNo());

        if (selectedPosition == position) {
            deliveryOptionNameTv.setTextColor(ContextCompat.getColor(context, R.color.goldenYellow));
            deliveryOptionNameTv.setBackgroundColor(ContextCompat.getColor(context, R.color.color_grey_shade1));

        } else {
            deliveryOptionNameTv.setTextColor(ContextCompat.getColor(context, R.color.colorHintText));
            deliveryOptionNameTv.setBackgroundColor(Color.TRANSPARENT);

        }
        return view;
    }

    @Override
    @NonNull
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(this.context).inflate(this.layoutResId, null);
        // Setting the left padding to zero lets the closed spinner's text line up with the
        // spinner's left edge, while the other paddings stay as the layout set them.
        view.setPadding(0, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
        TextView deliveryName = (TextView)view.findViewById(R.id.spinner_tv);
        UserStoreTable provinceTableData = (UserStoreTable)super.getItem(position);
        deliveryName.setText(provinceTableData.getStoreNo());
        return view;
    }
}
