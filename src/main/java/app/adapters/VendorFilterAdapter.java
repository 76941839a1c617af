/*
 * Lists vendors as checkable filter rows in FiltersActivity, with ManufacturerClickListener
 * handling taps. allVendors is the caller's list kept by reference, while vendors is a new copy of
 * it that rows are bound from. The two lists are distinct but share the same VendorVO objects, so
 * a selected flag changed through one is seen in the other. The checkbox image on each bind
 * follows the vendor's selected flag.
 */
package app.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.models.VendorVO;
import com.welvivel.hkionline.views.activity.FiltersActivity;
import com.welvivel.hkionline.views.customviews.CustomTextView;

import app.text.StringUtils;

import java.util.ArrayList;

public class VendorFilterAdapter extends RecyclerView.Adapter {
    /**
     * Displayed list; getItemCount treats null as zero rows.
     */
    public ArrayList<VendorVO> vendors;
    public FiltersActivity activity;
    /**
     * The caller's list itself, not a copy.
     */
    public ArrayList<VendorVO> allVendors;

    public class VendorViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView checkbox;
        public LinearLayout checkboxContainer;

        public VendorViewHolder(LinearLayout v) {
            super(v);
            title = (CustomTextView) v.findViewById(R.id.item_text);
            checkbox = (ImageView) v.findViewById(R.id.img_chkbox);
            checkboxContainer = (LinearLayout) v.findViewById(R.id.checkbok_container);
        }
    }

    public VendorFilterAdapter(FiltersActivity activity, ArrayList<VendorVO> vendors) {
        // Because addAll needs a non-null collection, a null vendors argument throws here despite
        // the null check in getItemCount.
        this.allVendors = vendors;
        this.activity = activity;
        this.vendors = new ArrayList<>();
        this.vendors.addAll(allVendors);
    }

    @Override
    public int getItemCount() {
        return vendors == null ? 0 : vendors.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout v = (LinearLayout) StringUtils.inflate(parent, R.layout.item_filters_list, parent, false);
        return new VendorViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final VendorViewHolder viewHolder = (VendorViewHolder) holder;
        viewHolder.title.setText(vendors.get(position).getTitle());
        // Both states set the image so a recycled holder shows this vendor's state and not a
        // previous one.
        if (vendors.get(position).isSelected())
            viewHolder.checkbox.setImageResource(R.drawable.ic_filter_selected);
        else
            viewHolder.checkbox.setImageResource(R.drawable.ic_filter_unselected);

        // The listener captures this bind's position and holder and indexes the displayed vendors
        // list when tapped.
        viewHolder.checkboxContainer.setOnClickListener(new ManufacturerClickListener(this, position, viewHolder));
    }

}
