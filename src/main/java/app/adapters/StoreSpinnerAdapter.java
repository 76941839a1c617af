/*
 * Feeds a spinner from a list of strings, using the same row layout for the closed view and the
 * drop-down. Only drop-down rows show selection: the row at selectedPosition gets highlight
 * colours, and every other row gets hint colours on a clear background.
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

public class StoreSpinnerAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<String> items;
    /**
     * Defaults to 0, so the first row is highlighted until another index is assigned.
     */
    public int selectedPosition;


    public StoreSpinnerAdapter(Context context, ArrayList<String> items){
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
    public long getItemId(int position) {
        // The id is the position itself, so ids stay unique while the list order does not change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A row is inflated only when no view is offered for reuse.
        if(convertView == null){
            LayoutInflater mInflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.store_spinner, parent, false);

        }

        TextView textView = (TextView) convertView.findViewById(R.id.spinner_tv);

        textView.setText(items.get(position));

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        if(convertView == null){
            LayoutInflater mInflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.store_spinner, parent, false);

        }

        TextView textView = (TextView) convertView.findViewById(R.id.spinner_tv);
        textView.setText(items.get(position));

        // Both branches set colours because rows are reused; without the else branch a reused row
        // could keep the highlight.
        if(selectedPosition == position){
            textView.setTextColor(ContextCompat.getColor(context, R.color.goldenYellow));
            textView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_grey_shade1));
        }else{
            textView.setTextColor(ContextCompat.getColor(context, R.color.colorHintText));
            textView.setBackgroundColor(Color.TRANSPARENT);
        }

        return convertView;
    }
}
