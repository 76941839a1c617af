/*
 * Supplies order types to a Spinner. getView fills the closed spinner with the chosen name, and
 * getDropDownView draws the open list with the entry at selectedIndex highlighted. Both inflate
 * store_spinner only when no recycled view is given.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.models.OrderTypeVo;

import java.util.ArrayList;

public class OrderTypeSpinnerAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<OrderTypeVo> orderTypes;
    /**
     * Set by the caller to mark the highlighted drop-down entry. It defaults to 0, so the first
     * type is highlighted until the caller sets it.
     */
    public int selectedIndex;


    public OrderTypeSpinnerAdapter(Context context, ArrayList<OrderTypeVo> orderTypes) {
        this.context = context;
        this.orderTypes = orderTypes;
    }

    @Override
    public int getCount() {
        return orderTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return orderTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id names the same type only while the list is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.store_spinner, parent,
                    false);
        }

        final TextView tv = convertView.findViewById(R.id.spinner_tv);
        tv.setText(orderTypes.get(position).getName());
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.store_spinner, parent,
                    false);
        }

        final TextView tv = convertView.findViewById(R.id.spinner_tv);
        tv.setText(orderTypes.get(position).getName());
        // Both branches set the text and background colours because convertView may be a recycled
        // row that was highlighted before.
        if (selectedIndex == position) {
            tv.setTextColor(ContextCompat.getColor(context, R.color.goldenYellow));
            tv.setBackgroundColor(ContextCompat.getColor(context, R.color.color_grey_shade1));
        } else {
            tv.setTextColor(ContextCompat.getColor(context, R.color.colorHintText));
            tv.setBackgroundColor(Color.TRANSPARENT);
        }

        return convertView;
    }
}
