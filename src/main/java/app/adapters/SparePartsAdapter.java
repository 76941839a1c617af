/*
 * Lists a product's spare parts with name, code, price and a quantity stepper, and sends row
 * actions back to a ProductActionsView. onBindViewHolder resets the holder's quantity and attaches
 * four listeners on every bind. A row tap goes to PartCodeClickListener, and the minus and plus
 * buttons change holder.quantity. Add-to-cart builds a CartPostRequest from the part at that
 * position and the holder's current quantity.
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

import app.callbacks.ProductActionsView;
import app.util.AppUtils;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.models.response.ProductDetailResponse;

import java.util.ArrayList;

public class SparePartsAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<ProductDetailResponse.ProductDetailResponseData
            .ProductsAllSpareParts> spareParts;
    /**
     * AddToCartListener reads this field and calls its addToCart.
     */
    public ProductActionsView listener;
    /**
     * Looked up once in the constructor and put before each unit price, so every part row uses the
     * same symbol.
     */
    public String currency;


    public SparePartsAdapter(Context context,
                             ArrayList<ProductDetailResponse.ProductDetailResponseData
                        .ProductsAllSpareParts> spareParts, ProductActionsView listener) {
        this.context = context;
        this.spareParts = spareParts;
        this.listener = listener;
        currency = AppUtils.getCurrencySymbol(context);
    }

    public class SparePartViewHolder extends RecyclerView.ViewHolder{

        /**
         * The quantity belongs to the holder, not to a part. It is 1 when the holder is
         * created, and onBindViewHolder resets it to 1 and writes quantityView.
         */
        public int quantity = 1;

        public RelativeLayout childContainer;
        public TextView partNameView;
        public TextView partCodeView;
        public TextView partPriceView;
        public ImageView minusButton;
        public ImageView plusButton;
        public TextView quantityView;
        public TextView addToCartButton;

        public SparePartViewHolder(RelativeLayout itemView) {
            super(itemView);

            childContainer = itemView.findViewById(R.id.subpart_child_container);
            partNameView = itemView.findViewById(R.id.part_name);
            partPriceView = itemView.findViewById(R.id.part_price);
            partCodeView = itemView.findViewById(R.id.part_code);
            minusButton = itemView.findViewById(R.id.qty_subtract);
            plusButton = itemView.findViewById(R.id.qty_add);
            quantityView = itemView.findViewById(R.id.product_qty);
            addToCartButton = itemView.findViewById(R.id.add_cart);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_product_parts, parent, false);
        return new SparePartViewHolder((RelativeLayout)itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SparePartViewHolder holder = (SparePartViewHolder) viewHolder;

        // Resetting to 1 on every bind stops a recycled holder from carrying a count chosen for
        // another part. It also means a chosen count is lost when its row scrolls away and is
        // bound again.
        holder.quantity = 1;
        holder.quantityView.setText(String.valueOf(holder.quantity));
        holder.partNameView.setText(spareParts.get(position).getProductName());
        holder.partCodeView.setText(spareParts.get(position).getPartCode());
        holder.partPriceView.setText(currency + spareParts.get(position).getUnitPrice());
        holder.childContainer.setOnClickListener(new PartCodeClickListener(this, position));
        holder.minusButton.setOnClickListener(new QuantityMinusListener(this, holder));
        holder.plusButton.setOnClickListener(new QuantityPlusListener(this, holder));
        // The listener keeps the holder rather than a number, so it sends whatever quantity the
        // stepper shows when the tap happens.
        holder.addToCartButton.setOnClickListener(new AddToCartListener(this, position, holder));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so binding never runs against it.
        return spareParts == null ? 0 : spareParts.size();
    }
}
