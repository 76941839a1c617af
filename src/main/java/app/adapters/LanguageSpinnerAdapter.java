/*
 * Spinner adapter for a list of language records: the closed spinner and each drop-down row show
 * the item's language text, and the drop-down marks the row at selectedPosition with golden-yellow
 * text on a grey background. Both views inflate layoutResId fresh on every call and cast each item
 * to LanguageTable, so in practice the type argument must be LanguageTable.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.storage.sqldatabase.LanguageTable;

import java.util.List;

public class LanguageSpinnerAdapter<T> extends ArrayAdapter<T> {

    public Context context;
    public List<T> items;
    public int layoutResId;
    /**
     * Never set in this class; it starts at 0, so the first row is highlighted until a caller
     * assigns another position.
     */
    public int selectedPosition;


    public LanguageSpinnerAdapter(Context context, int layoutResId,
                                  List<T> languageTableList) {
        super(context, layoutResId, languageTableList);
        this.items = languageTableList;
        this.context = context;
        this.layoutResId = layoutResId;
    }

    @Override
    public View getDropDownView(int position, View cnvtView, @NonNull ViewGroup prnt) {
        View view = LayoutInflater.from(context).inflate(layoutResId, null);
        TextView tv = view.findViewById(R.id.spinner_tv);
        LanguageTable vo = (LanguageTable) (Object) super.getItem(position);
        tv.setText(vo.getLanguag());
        // Colour 0 is fully transparent, which clears the background for unselected rows.
        int backgroundColor = 0;
        if (selectedPosition == position) {
            tv.setTextColor(ContextCompat.getColor(context, R.color.goldenYellow));
            backgroundColor = ContextCompat.getColor(context, R.color.color_grey_shade1);
        } else {
            tv.setTextColor(ContextCompat.getColor(context, R.color.colorHintText));
        }
        tv.setBackgroundColor(backgroundColor);


        return view;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int pos) {
        return super.getItem(pos);
    }

    @NonNull
    @Override
    public View getView(int position, View cnvtView, ViewGroup prnt) {
        View view;
        view = LayoutInflater.from(context).inflate(layoutResId, null);
        // Left padding is forced to 0 for the closed spinner's view while the other sides keep the
        // layout's values.
        view.setPadding(0, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
        TextView tv = view.findViewById(R.id.spinner_tv);
        LanguageTable vo = (LanguageTable) (Object) super.getItem(position);
        tv.setText(vo.getLanguag());
        return view;
    }
}
