/*
 * Shows equipment types as rows with a title and a logo, and starts a category browse when a row
 * is tapped. Each bind attaches a new EquipmentTypeClickListener that keeps this adapter and the
 * bound EquipmentTypeVO. The listener reaches the fragment through the host field to read its
 * presenter and store area code. Logos are loaded through ImageLoader with the Context taken from
 * the host's activity.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.fragment.EquipmentTypeFragment;
import app.image.ImageLoader;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.models.EquipmentTypeVO;

import java.util.List;

public class EquipmentTypeAdapter extends RecyclerView.Adapter {

    public List<EquipmentTypeVO> equipmentTypes;
    public Context context;
    /**
     * Kept so that click listeners can read the fragment's presenter and storeAreaCode when the
     * tap happens.
     */
    public EquipmentTypeFragment host;

    public EquipmentTypeAdapter(EquipmentTypeFragment host,
            List<EquipmentTypeVO> equipmentTypes) {
        this.equipmentTypes = equipmentTypes;

        this.host = host;
        this.context = host.activity.getBaseContext();
    }

    public class EquipmentTypeViewHolder extends RecyclerView.ViewHolder{
        public RelativeLayout childContainer;
        public ImageView equipmentImage;
        public TextView titleView;

        public EquipmentTypeViewHolder(RelativeLayout itemView) {
            super(itemView);

            childContainer = (RelativeLayout) itemView.findViewById(R.id.child_container);
            equipmentImage = (ImageView) itemView.findViewById(R.id.equipment_image);
            titleView = (TextView) itemView.findViewById(R.id.equipment_title);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_equipment_type_layout, parent, false);
        return new EquipmentTypeViewHolder((RelativeLayout) itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        EquipmentTypeViewHolder holder = (EquipmentTypeViewHolder) viewHolder;
        EquipmentTypeVO type = equipmentTypes.get(position);

        holder.titleView.setText(type.getTitle());
        ImageLoader.load(context, type.getLogo(), holder.equipmentImage);
        // The listener is built on every bind, so a recycled row carries the type it currently
        // shows, not the one it showed before.
        holder.childContainer.setOnClickListener(new EquipmentTypeClickListener(this, type));
    }


    @Override
    public int getItemCount() {
        // size() is called directly, so equipmentTypes must not be null.
        return equipmentTypes.size();
    }
}
