/*
 * Lists equipment types as checkable filter rows for FiltersActivity. The constructor copies the
 * given types into filteredTypes, and every bind, count and click reads that copy. Because addAll
 * copies references, the copy holds the same EquipmentTypeVO objects. A selected flag set through
 * a row is therefore seen on the caller's objects too. Each bind draws the check icon from
 * isSelected and attaches a FilterToggleListener that flips it.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.models.EquipmentTypeVO;
import com.welvivel.hkionline.views.activity.FiltersActivity;
import com.welvivel.hkionline.views.customviews.CustomTextView;

import java.util.ArrayList;

public class FilterAdapter extends RecyclerView.Adapter {
    public ArrayList<EquipmentTypeVO> equipmentTypes;
    /**
     * Filled once from equipmentTypes in the constructor and read by all of this adapter's
     * methods. Later changes to equipmentTypes do not show until this list is changed as well.
     */
    public ArrayList<EquipmentTypeVO> filteredTypes;
    public FiltersActivity activity;

    public class FilterViewHolder extends RecyclerView.ViewHolder{
        public ImageView checkBox;
        public TextView titleView;
        public LinearLayout checkContainer;

        public FilterViewHolder(LinearLayout itemView) {
            super(itemView);

            // The view with id item_text must be a CustomTextView, or this cast throws
            // ClassCastException.
            titleView = (CustomTextView) itemView.findViewById(R.id.item_text);
            checkBox = (ImageView) itemView.findViewById(R.id.img_chkbox);
            checkContainer = (LinearLayout)itemView.findViewById(R.id.checkbok_container);
        }
    }

    public FilterAdapter(FiltersActivity activity,
                          ArrayList<EquipmentTypeVO> equipmentTypes) {
        this.equipmentTypes = equipmentTypes;
        this.activity = activity;
        filteredTypes = new ArrayList<>();
        filteredTypes.addAll(equipmentTypes);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_filters_list, parent, false);
        return new FilterViewHolder((LinearLayout)itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final FilterViewHolder holder = (FilterViewHolder) viewHolder;

        holder.titleView.setText(filteredTypes.get(position).getTitle());

        // The icon follows the model flag on every bind, so a recycled row shows the state of its
        // new item.
        if (filteredTypes.get(position).isSelected())
            holder.checkBox.setImageResource(R.drawable.ic_filter_selected);
        else
            holder.checkBox.setImageResource(R.drawable.ic_filter_unselected);

        holder.checkContainer.setOnClickListener(new FilterToggleListener(this, position, holder));
    }

    @Override
    public int getItemCount() {
        return filteredTypes.size();
    }
}
