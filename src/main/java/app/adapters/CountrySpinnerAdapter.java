/*
 * Supplies country names to a Spinner, using the store_spinner row layout for both the closed view
 * and the drop-down rows. A row is inflated only when no recycled view is offered, so views are
 * reused. selectedPosition, set by the caller, marks one drop-down row with highlight colours. It
 * starts at 0, so the first country is highlighted until the caller changes it; the closed view
 * gets no highlight.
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
import com.welvivel.hkionline.models.CountryVo;

import java.util.ArrayList;

public class CountrySpinnerAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<CountryVo> countries;
    /**
     * Index of the highlighted drop-down row; this class only reads it, so the caller must update
     * it when the selection changes.
     */
    public int selectedPosition;

    public CountrySpinnerAdapter(Context context, ArrayList<CountryVo> countries) {
        this.context = context;
        this.countries = countries;
    }

    @Override
    public int getCount() {
        return countries.size();
    }

    @Override
    public Object getItem(int position) {
        return countries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow the list order rather than the country.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when the Spinner offers no view to reuse.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.store_spinner, parent, false);
        }
        TextView textView = convertView.findViewById(R.id.spinner_tv);
        // Throws IndexOutOfBoundsException if the list shrank without the Spinner being told.
        textView.setText(countries.get(position).getCountryName());
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.store_spinner, parent, false);
        }
        TextView textView = convertView.findViewById(R.id.spinner_tv); //Spinner item TextView
        textView.setText(countries.get(position).getCountryName());
        // Both branches set text and background colours, because a reused row may still carry the
        // highlight from another position.
        if (selectedPosition == position) {
            textView.setTextColor(ContextCompat.getColor(context, R.color.goldenYellow));
            textView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_grey_shade1));
        } else {
            textView.setTextColor(ContextCompat.getColor(context, R.color.colorHintText));
            textView.setBackgroundColor(Color.TRANSPARENT);
        }
        return convertView;
    }
}
