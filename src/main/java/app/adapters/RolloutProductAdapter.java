/*
 * Shows rollout products in a RecyclerView, each row with image, name, required or optional label,
 * part code, price, stainless marker, favourite icon and a quantity stepper. Each bind builds new
 * listeners for the row tap, the quantity buttons, the favourite and the add-to-cart control, and
 * passes them this adapter and, where needed, the holder, so they read and change the holder's
 * quantity. Favourite state lives on the product objects; updateFavorite changes it and rebinds
 * only the matching row.
 */
package app.adapters;

import app.image.ImageLoader;
import android.content.Context;
import android.text.Spannable;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.models.RolloutProductVo;

import java.util.ArrayList;

import app.callbacks.ProductActionsView;
import app.util.AppUtils;

public class RolloutProductAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<RolloutProductVo> products;
    public ProductActionsView listener;
    public String currency;

    /**
     * Caches one row's views; the holder also carries the stepper's current quantity.
     */
    public class RolloutProductViewHolder extends RecyclerView.ViewHolder {
        public ImageView productImage;
        public TextView productName;
        public TextView productCode;
        public TextView productPrice;
        public ImageView addFavourite;
        public RelativeLayout itemContainer;
        public LinearLayout addFavouriteContainer;

        public ImageView qtyAdd;
        public ImageView qtySubtract;
        public TextView productQty;
        /**
         * The count starts at 1 per holder. Bind resets it to 1, so a recycled holder does not
         * carry another product's count.
         */
        public int quantity = 1;
        public TextView stainlessStar;
        public LinearLayout removeCartContainer;
        public TextView mandatoryTxt;

        public RolloutProductViewHolder(RelativeLayout view) {
            super(view);

            productImage = view.findViewById(R.id.product_image);
            productName = view.findViewById(R.id.product_name);
            productCode = view.findViewById(R.id.product_code);
            productPrice = view.findViewById(R.id.product_price);
            mandatoryTxt = view.findViewById(R.id.mandatory_txt);
            stainlessStar = view.findViewById(R.id.stainless_star);
            addFavourite = view.findViewById(R.id.add_favourite);
            itemContainer = view.findViewById(R.id.item_container);
            qtyAdd = view.findViewById(R.id.qty_add);
            qtySubtract = view.findViewById(R.id.qty_subtract);
            productQty = view.findViewById(R.id.product_qty);

            TextView oldPrice = view.findViewById(R.id.old_price);
            addFavouriteContainer = view.findViewById(R.id.add_favourite_container);
            removeCartContainer = view.findViewById(R.id.remove_cart_container);

        }
    }

    public RolloutProductAdapter(Context context, ArrayList<RolloutProductVo> products , ProductActionsView listener) {
        this.context = context;
        this.products = products;
        this.listener = listener;
        currency = AppUtils.getCurrencySymbol(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View myView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rollout_product, parent, false);

        RolloutProductViewHolder orderDetailsViewHolder = new RolloutProductViewHolder((RelativeLayout) myView);

        return orderDetailsViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final RolloutProductViewHolder viewHolder = (RolloutProductViewHolder) holder;
        final RolloutProductVo product = products.get(position);

        viewHolder.productName.setText(product.getProductName());

        // isReq chooses between the mandatory and the optional label text.
        if( product.isReq()){
            viewHolder.mandatoryTxt.setText(context.getResources().getString(R.string.mandatory_txt));

        }else{
            viewHolder.mandatoryTxt.setText(context.getResources().getString(R.string.optional_txt));

        }


        ImageLoader.loadThumbnail(context, product.getImageUrl(), viewHolder.productImage ,0.1F);

        // Any status other than o, in either case, shows the part number as it is. For status o
        // the text becomes the part, the replaced-by label and the part chosen by
        // selectIfOverride.
        if(!product.getStatus().toLowerCase().equals("o")) {
            viewHolder.productCode.setText(product.getPartNo());
        }else{
            String replacedPart = product.getPartNo() + " " + context.getResources().getString(R.string.replaced_by) + " "+ AppUtils.selectIfOverride(product.getPartNo() , product.getSubPart() , product.getStatus());
            viewHolder.productCode.setText(replacedPart, TextView.BufferType.SPANNABLE);
            Spannable spannable = (Spannable) viewHolder.productCode.getText();
            // The strikethrough runs from character 0 to the part number's length, so only the
            // leading old part is struck; for part ABC, that is the first three characters.
            spannable.setSpan(new StrikethroughSpan(), 0, product.getPartNo().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }


        // The rollout price is used only when it is nonzero and differs from the list price: price
        // 10 with rollout 8 shows 8, while rollout 0 or rollout 10 shows 10.
        if (product.getRolloutPrice()!=0 && product.getRolloutPrice()!=product.getPrice()) {

            if (product.getRolloutPrice()!=0 && product.getRolloutPrice() != product.getPrice()) {
                viewHolder.productPrice.setText(currency+ product.getRolloutPrice());
            }

        } else{
            viewHolder.productPrice.setText(currency+ product.getPrice());
        }

        // The marker is made invisible rather than gone, so the row keeps the same layout in both
        // cases.
        if (product.isStainless()){
            viewHolder.stainlessStar.setVisibility(View.VISIBLE);
        }
        else {
            viewHolder.stainlessStar.setVisibility(View.INVISIBLE);
        }

        // A tap on the row container goes to a part-number listener built with this row's product.
        viewHolder.itemContainer.setOnClickListener(new RolloutPartNoClickListener(RolloutProductAdapter.this,product));

        viewHolder.quantity = 1;
        viewHolder.productQty.setText(String.valueOf(viewHolder.quantity));

        // The stepper listeners get the holder rather than a count, so they change the holder's
        // quantity in place.
        viewHolder.qtyAdd.setOnClickListener(new RolloutQuantityIncrementListener(RolloutProductAdapter.this,viewHolder));
        viewHolder.qtySubtract.setOnClickListener(new RolloutQuantityDecrementListener(RolloutProductAdapter.this,viewHolder));

        // The icon is set in both branches so a recycled row does not keep another product's
        // favourite state.
        if (product.isAddedInFavorite()) {
            viewHolder.addFavourite.setImageResource(R.drawable.icon_favorite_selected);
        } else {
            viewHolder.addFavourite.setImageResource(R.drawable.icon_favorite);
        }

        viewHolder.addFavouriteContainer.setOnClickListener(new RolloutFavouriteClickListener(RolloutProductAdapter.this,product));

        viewHolder.removeCartContainer.setOnClickListener(new RolloutAddToCartClickListener(RolloutProductAdapter.this,product ,viewHolder ,position));

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (products == null) {
            return 0;
        }
        return products.size();
    }


    /**
     * Finds the first product whose part number equals the given value, sets its favourite flag
     * and rebinds only that row so its icon refreshes; a null or empty list, or no match, changes
     * nothing.
     */
    public void updateFavorite(String cartId, boolean isAdded) {
        if (products == null || products.size() <= 0)
            return;
        for (int i = 0; i < products.size(); i++) {
            if (products.get(i).getPartNo().equals(cartId)) {
                products.get(i).setAddedInFavorite(isAdded);
                notifyItemChanged(i);
                return;
            }
        }
    }
}
