package app.adapters;

import app.image.ImageLoader;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.models.response.addToCartRelation.PrimaryProduct;
import com.welvivel.hkionline.views.fragments.PreviewOrderFragment;

import java.util.ArrayList;

import app.util.AppUtils;

/**
 * Read-only adapter for the order preview. It shows name, code, unit and total price, quantity,
 * stainless marker and availability.
 */
public class PreviewOrderAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<PrimaryProduct> products;
    public String currency;

    /**
     * Called when RecyclerView needs a new {@link RecyclerView.ViewHolder} of the given type to represent
     * an item.
     * <p/>
     * This new ViewHolder should be constructed with a new View that can represent the items
     * of the given type. You can either create a new View manually or inflate it from an XML
     * layout file.
     * <p/>
     * The new ViewHolder will be used to display items of the adapter using
     * {@link #onBindViewHolder(RecyclerView.ViewHolder, int)}. Since it will be re-used to display
     * different items in the data set, it is a good idea to cache references to sub views of
     * the View to avoid unnecessary {View#findViewById(int)} calls.
     *
     * @param parent   The ViewGroup into which the new View will be added after it is bound to
     *                 an adapter position.
     * @param viewType The view type of the new View.
     * @return A new PreviewOrderViewHolder that holds a View of the given view type.
     * @see #onBindViewHolder(RecyclerView.ViewHolder, int)
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View myView =   LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preview_order, parent , false);
        PreviewOrderViewHolder previewOrderViewHolder = new PreviewOrderViewHolder((RelativeLayout) myView);

        return previewOrderViewHolder;
    }

    /**
     * Called by RecyclerView to display the data at the specified position. This method should
     * update the contents of the {RecyclerView.ViewHolder#itemView} to reflect the item at
     * the given position.
     * <p/>
     * Note that unlike {android.widget.ListView}, RecyclerView will not call this method
     * again if the position of the item changes in the data set unless the item itself is
     * invalidated or the new position cannot be determined. For this reason, you should only
     * use the <code>position</code> parameter while acquiring the related data item inside
     * this method and should not keep a copy of it. If you need the position of an item later
     * on (e.g. in a click listener), use {RecyclerView.ViewHolder#getAdapterPosition()} which
     * will have the updated adapter position.
     *
     * @param holder The ViewHolder which should be updated to represent the contents of the
     *               item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final PreviewOrderViewHolder viewHolder  = (PreviewOrderViewHolder) holder;
        final PrimaryProduct product = products.get(position);
        // Preview rows cannot change quantity. GONE hides the layout's plus and minus controls and
        // removes their space.
        viewHolder.qtyAdd.setVisibility(View.GONE);
        viewHolder.qtySubtract.setVisibility(View.GONE);
        viewHolder.productName.setText(product.getProductName());
        viewHolder.productCode.setText(product.getPartNo());
        viewHolder.unitPrice.setText(currency+AppUtils.formatPrice(product.getUnitPrice()));
        viewHolder.totalPrice.setText(currency+AppUtils.formatPrice(product.getTotalPrice()));
        // The count is copied from the product on every bind, so a recycled holder never shows a
        // previous row's quantity.
        viewHolder.quantity = product.getQuantity();
        viewHolder.productQty.setText(String.valueOf(viewHolder.quantity));

        if(product.isIsStainless()){
            viewHolder.stainlessStar.setVisibility(View.VISIBLE);
        }else{
            viewHolder.stainlessStar.setVisibility(View.INVISIBLE);
        }

        // A non-empty rollout code takes precedence over the stock flag. getRollOutCode() must not
        // be null here. In every branch, exactly one of the two availability views is visible.
        if (!product.getRollOutCode().equals("")){
            viewHolder.availabilityTxt.setVisibility(View.VISIBLE);
            viewHolder.noAvailabilityTxt.setVisibility(View.INVISIBLE);
            viewHolder.availabilityTxt.setText(ImageLoader.getRolloutLabel(context));
        }
        else if(product.isAvailability()){
            viewHolder.availabilityTxt.setVisibility(View.VISIBLE);
            viewHolder.noAvailabilityTxt.setVisibility(View.INVISIBLE);

            viewHolder.availabilityTxt.setText(context.getResources().getString(R.string.in_stock));

        }
        else {
            viewHolder.availabilityTxt.setVisibility(View.INVISIBLE);
            viewHolder.noAvailabilityTxt.setVisibility(View.VISIBLE);

            viewHolder.noAvailabilityTxt.setText(context.getResources().getString(R.string.awaiting_stock));

        }

        ImageLoader.load(context,product.getImage(),viewHolder.productImage);

    }



    /**
     * Holder for a preview row. quantity mirrors the product's count set at bind.
     */
    public class PreviewOrderViewHolder extends RecyclerView.ViewHolder {
        public ImageView productImage;
        public TextView productName;
        public TextView productCode;
        public TextView unitPrice;
        public TextView totalPrice;
        public ImageView qtyAdd;
        public ImageView qtySubtract;
        public TextView productQty;
        public TextView availabilityTxt;
        public TextView noAvailabilityTxt;
        public int quantity;
        public TextView stainlessStar;

        /**
         * The layout root must be a RelativeLayout containing these ids.
         */
        public PreviewOrderViewHolder (RelativeLayout view) {
            super(view);
            productName = view.findViewById(R.id.product_name);
            unitPrice = view.findViewById(R.id.unit_price);
            productCode = view.findViewById(R.id.product_code);
            totalPrice = view.findViewById(R.id.total_price);
            availabilityTxt = view.findViewById(R.id.availability_txt);
            noAvailabilityTxt = view.findViewById(R.id.no_availability_txt);
            stainlessStar = view.findViewById(R.id.stainless_star);
            productImage = view.findViewById(R.id.product_image);
            LinearLayout linearLayout = view.findViewById(R.id.linearLayout);
            productQty = view.findViewById(R.id.product_qty);
            qtyAdd = view.findViewById(R.id.qty_add);
            qtySubtract = view.findViewById(R.id.qty_subtract);

        }
    }

    /**
     * The currency symbol is read once and prefixed to both price labels.
     */
    public PreviewOrderAdapter(Context context, ArrayList<PrimaryProduct> products , PreviewOrderFragment callback ) {
        this.products = products;
        this.context = context;
        currency = AppUtils.getCurrencySymbol(context);
    }

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    @Override
    public int getItemCount() {
        // Requires a non-null list; a null list throws here.
        return products.size();
    }


}
