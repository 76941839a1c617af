/*
 * Shows purchased equipment records in a RecyclerView, one item_equip_list row per
 * EquipmentListVo. The constructor takes its Context from the host fragment's activity and
 * resolves the currency symbol once. onBindViewHolder then puts that symbol before every unit
 * price. The view holder looks up its seven text views once when the row is inflated, so binding
 * only sets text.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.fragment.EquipmentListFragment;
import app.util.AppUtils;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.models.EquipmentListVo;

import java.util.ArrayList;

public class EquipmentListAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<EquipmentListVo> equipmentList;
    /**
     * Set only in the constructor, so every bound row uses the symbol found when the adapter was
     * created.
     */
    public String currency;

    public EquipmentListAdapter(EquipmentListFragment host,
                                ArrayList<EquipmentListVo> equipmentList) {
        this.context = host.activity.getBaseContext();
        this.equipmentList = equipmentList;
        currency = AppUtils.getCurrencySymbol(context);
    }

    public class EquipmentListViewHolder extends RecyclerView.ViewHolder{

        public TextView serialNoView;
        public TextView orderNoView;
        public TextView purchaseDateView;
        public TextView descriptionView;
        public TextView storeView;
        public TextView partNoView;
        public TextView unitPriceView;

        public EquipmentListViewHolder(RelativeLayout itemView) {
            super(itemView);

            storeView = (TextView) itemView.findViewById(R.id.store);
            unitPriceView = (TextView) itemView.findViewById(R.id.unit_price);
            partNoView = (TextView) itemView.findViewById(R.id.part_no);
            serialNoView = (TextView) itemView.findViewById(R.id.serial_no);
            orderNoView = (TextView) itemView.findViewById(R.id.order_no);
            purchaseDateView = (TextView) itemView.findViewById(R.id.purchase_date);
            descriptionView =(TextView) itemView.findViewById(R.id.prod_description);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_equip_list, parent, false);
        // The cast requires item_equip_list to have a RelativeLayout root. Inflating with
        // attachToRoot false leaves attaching the row to RecyclerView.
        return new EquipmentListViewHolder((RelativeLayout) itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        EquipmentListViewHolder holder = (EquipmentListViewHolder) viewHolder;
        EquipmentListVo equipmentListVo = equipmentList.get(position);

        holder.storeView.setText(equipmentListVo.getStoreNo());
        // Plain string concatenation with no number formatting: a symbol such as "$" followed by
        // whatever getUnitPrice returns as text.
        holder.unitPriceView.setText(currency + equipmentListVo.getUnitPrice());
        holder.partNoView.setText(equipmentListVo.getPartno());
        holder.orderNoView.setText(equipmentListVo.getOrderNo());
        holder.purchaseDateView.setText(equipmentListVo.getCreatedDate());
        holder.descriptionView.setText(AppUtils.toTitleCase(equipmentListVo.getProductDescription()));

        // An empty serial number is shown as the R.string.na resource instead of a blank field.
        // setText(int) resolves the resource id to its string.
        if (equipmentListVo.getSerialNo().equals(""))
            holder.serialNoView.setText(R.string.na);
        else
            holder.serialNoView.setText(equipmentListVo.getSerialNo());

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the adapter can be attached before data arrives.
        // onBindViewHolder is then never called.
        return equipmentList == null ? 0 : equipmentList.size();
    }
}
