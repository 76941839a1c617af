/*
 * Shows a list of MandatoryItem as rows inflated from list_item_mandatory_list_junior, each row
 * showing only the item's part number.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.models.response.getProductRelation.MandatoryItem;

import java.util.List;

public class MandatoryItemAdapter extends RecyclerView.Adapter {

    /**
     * Read directly by getItemCount and onBindViewHolder, so it must not be null, and changes to
     * it show only after the adapter is notified.
     */
    public List<MandatoryItem> items;

    public MandatoryItemAdapter(List<MandatoryItem> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View myView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_mandatory_list_junior, parent, false);
        return new MandatoryItemHolder(myView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates MandatoryItemHolder.
        MandatoryItemHolder myHolder = (MandatoryItemHolder) holder;
        myHolder.nameView.setText(items.get(position).getPartNumber());

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class MandatoryItemHolder extends RecyclerView.ViewHolder{

        public TextView nameView;

        /**
         * Looks up the name view once per holder, so binding avoids repeated findViewById calls.
         */
        public MandatoryItemHolder(View itemView){
            super(itemView);

            nameView = itemView.findViewById(R.id.itemNameTV);
        }

    }

}
