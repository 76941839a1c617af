/*
 * Lists the parts of a product kit in an AdapterView, one row per part with its code, name and
 * quantity. Rows are reused through a holder stored as the view's tag. Tapping a row asks the
 * product detail fragment to show that part by its code.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.models.ProductKitVO;
import com.welvivel.hkionline.views.customviews.CustomTextView;

import java.util.ArrayList;

import app.ui.fragment.ProductDetailFragment;

public class ProductKitAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<ProductKitVO> items;
    public ProductDetailFragment presenter;

    public ProductKitAdapter(Context context, ArrayList<ProductKitVO> items , ProductDetailFragment presenter) {
        this.context = context;
        this.items = items;
        this.presenter = presenter;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view reports zero rows.
        if(items == null)
            return 0;
        return items.size();
    }

    @Override
    public Object getItem(int position) {

        return items.get(position);
    }

    @Override
    public long getItemId(int position) {

        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ProductKitViewHolder holder;

        // A new row is inflated and its views are looked up once; the holder is stored as the tag
        // so later reuse skips findViewById.
        if (convertView == null) {
            holder = new ProductKitViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);

            convertView = inflater.inflate(R.layout.item_product_kit_part, parent, false);

            holder.partNumber = convertView.findViewById(R.id.part_number);
            holder.partName = convertView.findViewById(R.id.part_name);
            holder.qty = convertView.findViewById(R.id.qty);
            holder.kitContainer = convertView.findViewById(R.id.kit_container);

            convertView.setTag(holder);

        } else
            holder = (ProductKitViewHolder) convertView.getTag();

        final ProductKitVO item = items.get(position);

        holder.partNumber.setText(item.getPartCode());
        holder.partName.setText(item.getProductName());
        holder.qty.setText(String.valueOf(item.getQuantity()));


        // The listener is replaced on each call so a reused row opens the part it now shows, not
        // the one it showed before.
        holder.kitContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.showProductDetail2(item.getPartCode());
            }
        });



        return convertView;
    }

    public class ProductKitViewHolder{
        public CustomTextView partNumber, partName, qty;
        public RelativeLayout kitContainer;

    }
}
