/*
 * Supplies province names to a spinner. Both the closed view and the drop-down rows use the
 * store_spinner layout and reuse a passed-in view when there is one. In the drop-down, the row at
 * selectedIndex gets a golden text on grey background and every other row gets hint-coloured text
 * on transparent. The caller is expected to update selectedIndex so the highlight follows the
 * choice.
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
import com.welvivel.hkionline.models.ProvinceCollectionVo;

import java.util.ArrayList;

public class ProvinceSpinnerAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<ProvinceCollectionVo> provinces;
    /**
     * Starts at 0, so the first province is highlighted until the caller sets another index.
     */
    public int selectedIndex;
    public ProvinceSpinnerAdapter(Context context, ArrayList<ProvinceCollectionVo> services) {
        this.context = context;
        this.provinces = services;
    }

    @Override
    public int getCount() {
        return provinces.size();
    }

    @Override
    public Object getItem(int position) {
        return provinces.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A new view is inflated only when the spinner has none to recycle.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.store_spinner, parent,
                    false);
        }


        TextView tv = view.findViewById(R.id.spinner_tv);
        tv.setText(provinces.get(position).getProvinceName());

        return view;
    }

    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        if (cnvtView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            cnvtView = inflater.inflate(R.layout.store_spinner, prnt,
                    false);
        }

        // Get the TextView
        TextView tv = cnvtView.findViewById(R.id.spinner_tv);
        tv.setText(provinces.get(position).getProvinceName());

        // Both branches set both colours, so a recycled row that was highlighted is reset when it
        // shows another province.
        if(selectedIndex==position)
        {
            tv.setTextColor(ContextCompat.getColor(context, R.color.goldenYellow));
            tv.setBackgroundColor(ContextCompat.getColor(context,R.color.color_grey_shade1));

        }
        else
        {
            tv.setTextColor(ContextCompat.getColor(context, R.color.colorHintText));
            tv.setBackgroundColor(Color.TRANSPARENT);
        }

        return cnvtView;
    }

}
