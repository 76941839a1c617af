/*
 * Supplies service names to a spinner. Both the closed view and the drop-down rows use the
 * store_spinner layout, reusing a passed-in view when there is one. The closed view always shows
 * dark text. In the drop-down, the row at selectedIndex gets golden text on grey and the other
 * rows get dark text on transparent, so the caller must keep selectedIndex in step with the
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
import com.welvivel.hkionline.models.ServiceVo;

import java.util.ArrayList;

public class ServiceSpinnerAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<ServiceVo> services;
    /**
     * Starts at 0, so the first service is highlighted until the caller sets another index.
     */
    public int selectedIndex;

    public ServiceSpinnerAdapter(Context context, ArrayList<ServiceVo> services) {
        this.context = context;
        this.services = services;
    }

    @Override
    public int getCount() {
        return services.size();
    }

    @Override
    public Object getItem(int position) {
        return services.get(position);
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
        tv.setText(services.get(position).getServiceName());
        // The colour is set on every call, so the closed view never keeps a highlight colour from
        // a recycled drop-down row.
        tv.setTextColor(ContextCompat.getColor(context,R.color.dark70));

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
        tv.setText(services.get(position).getServiceName());

        // Both branches set both colours, so a recycled row loses any earlier highlight when it
        // shows another service.
        if(selectedIndex==position)
        {
            tv.setTextColor(ContextCompat.getColor(context, R.color.goldenYellow));
            tv.setBackgroundColor(ContextCompat.getColor(context,R.color.color_grey_shade1));

        }
        else
        {
            tv.setTextColor(ContextCompat.getColor(context, R.color.dark70));
            tv.setBackgroundColor(Color.TRANSPARENT);
        }

        return cnvtView;
    }
}
