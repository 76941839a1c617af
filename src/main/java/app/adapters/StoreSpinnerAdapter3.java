/*
 * Backs a spinner of plain strings, each row drawn with the store_spinner layout. The closed
 * spinner view only sets the text. In the drop-down, the entry at selectedIndex gets goldenYellow
 * text on a grey background, and every other entry gets hint-colored text on a transparent
 * background. selectedIndex starts at 0 and nothing in this class changes it. Callers must set it
 * to keep the highlight in step with the spinner's selection.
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

import java.util.ArrayList;

public class StoreSpinnerAdapter3 extends BaseAdapter {

    public ArrayList<String> items;
    public int selectedIndex;
    public Context context;

    public StoreSpinnerAdapter3(Context context, ArrayList<String> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        View rowView = view;

        // A recycled row is reused as it is. Only a null convertView is inflated, with
        // attachToRoot false because the spinner adds the row itself.
        if (rowView == null) {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            rowView = inflater.inflate(R.layout.store_spinner, viewgroup, false);
        }
        TextView tv = (TextView) rowView.findViewById(R.id.spinner_tv);
        tv.setText(items.get(i));


        return rowView;
    }

    @Override
    public View getDropDownView(int i, View view, ViewGroup viewgroup) {
        View rowView = view;

        if (rowView == null) {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            rowView = inflater.inflate(R.layout.store_spinner, viewgroup, false);
        }
        TextView tv = (TextView) rowView.findViewById(R.id.spinner_tv);
        tv.setText(items.get(i));

        // Both branches set both colors, so a reused row never keeps the highlight of the entry it
        // showed before.
        if(selectedIndex == i){
            tv.setTextColor(ContextCompat.getColor(context,R.color.goldenYellow));
            tv.setBackgroundColor(ContextCompat.getColor(context,R.color.color_grey_shade1));
        }else {
            tv.setTextColor(ContextCompat.getColor(context,R.color.colorHintText));
            tv.setBackgroundColor(Color.TRANSPARENT);
        }

        return rowView;
    }
}
