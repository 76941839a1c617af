/*
 * Lists store areas as checkable filter rows for FiltersActivity. The given areas are copied into
 * allStoreAreas and again into visibleStoreAreas, so the two lists are separate from the caller's
 * list and from each other, but share the same StoreAreaTable objects. Rows are bound from
 * visibleStoreAreas only. The selected flag lives on each StoreAreaTable and is what the checkbox
 * image shows. Taps go to StoreAreaFilterClickListener, which flips that flag and updates the
 * activity's selections.
 */
package app.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.storage.sqldatabase.StoreAreaTable;
import com.welvivel.hkionline.views.activity.FiltersActivity;
import com.welvivel.hkionline.views.customviews.CustomTextView;

import app.text.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class StoreAreaFilterAdapter extends RecyclerView.Adapter {
    /**
     * What the rows show; both the count and the binds read only this list.
     */
    public ArrayList<StoreAreaTable> visibleStoreAreas;
    public FiltersActivity activity;
    /**
     * Full copy kept beside the visible list; no code here changes it after construction.
     */
    public ArrayList<StoreAreaTable> allStoreAreas;

    public class StoreAreaViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView checkbox;
        public LinearLayout checkboxContainer;

        public StoreAreaViewHolder(LinearLayout v) {
            super(v);
            title = (CustomTextView) v.findViewById(R.id.item_text);
            checkbox = (ImageView) v.findViewById(R.id.img_chkbox);
            checkboxContainer = (LinearLayout) v.findViewById(R.id.checkbok_container);
        }
    }

    public StoreAreaFilterAdapter(FiltersActivity activity, List<StoreAreaTable> areas) {
        // Copying means later changes to the caller's list do not change what this adapter holds;
        // a null list throws here.
        this.allStoreAreas = new ArrayList<>();
        this.allStoreAreas.addAll(areas);
        this.activity = activity;
        this.visibleStoreAreas = new ArrayList<>();
        this.visibleStoreAreas.addAll(allStoreAreas);
    }

    @Override
    public int getItemCount() {
        return visibleStoreAreas.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout v = (LinearLayout) StringUtils.inflate(parent, R.layout.item_filters_list, parent, false);
        return new StoreAreaViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final StoreAreaViewHolder viewHolder = (StoreAreaViewHolder) holder;
        viewHolder.title.setText(visibleStoreAreas.get(position).getTitle());
        // Both states set the image so a recycled holder never keeps another row's checkbox state.
        if (visibleStoreAreas.get(position).isSelected())
            viewHolder.checkbox.setImageResource(R.drawable.ic_filter_selected);
        else
            viewHolder.checkbox.setImageResource(R.drawable.ic_filter_unselected);

        // The listener gets this bind's position and holder, and reads the area from
        // visibleStoreAreas by that position when tapped.
        viewHolder.checkboxContainer.setOnClickListener(new StoreAreaFilterClickListener(this, position, viewHolder));
    }

}
