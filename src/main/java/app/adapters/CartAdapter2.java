/*
 * Binds cart line items of one CartItemType to rows and wires each row's controls to listener
 * classes that are given this adapter. The item type is fixed at construction and decides which
 * controls a row shows. Mandatory items get a read-only quantity, mandatory options add an edit
 * icon, and recommended items get remove, edit and the plus and minus controls. The products list
 * is not set by the constructor and must be assigned before the RecyclerView asks for a count.
 * postQuantityUpdate keeps one shared Handler that delays quantity changes into CartAddRunnable
 * posts, one pending post per product.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.models.CartItemType;
import com.welvivel.hkionline.models.response.addToCartRelation.PrimaryProduct;
import com.welvivel.hkionline.views.customviews.CustomTextView;

import app.ui.fragment.CartFragment;
import app.util.AppUtils;
import app.text.StringUtils;
import app.image.ImageLoader;

import java.util.ArrayList;

public class CartAdapter2 extends RecyclerView.Adapter {
    /**
     * Must be assigned before the first layout, because getItemCount dereferences it without a
     * null check.
     */
    public ArrayList<PrimaryProduct> products;
    public Context context;
    public CartFragment presenter;
    /**
     * The currency symbol is resolved once at construction and put in front of every formatted
     * price.
     */
    public String currency;
    /**
     * Created by postQuantityUpdate on its first call and reused afterwards, so pending posts can
     * be found and cancelled by product token.
     */
    public Handler handler;
    /**
     * Chooses the row variant in onBindViewHolder; set only in the constructor.
     */
    public CartItemType itemType;

    public class CartViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout childContainer;
        public ImageView productImage, qtyAdd, qtySubtract, removeCart, editIcon;
        public TextView productName, stainlessStar, unitPrice, totalPrice, productCode, availabilityText, noAvailabilityText, productQty;
        public CustomTextView quantityText;
        public LinearLayout finalQtyLayout;
        public RelativeLayout addSubtractLayout;
        public View divider;

        /**
         * Quantity held for this row; it is overwritten from the product on every bind.
         */
        public int quantity = 1;

        public CartViewHolder(RelativeLayout v) {
            super(v);
            productName = v.findViewById(R.id.product_name);
            unitPrice = v.findViewById(R.id.unit_price);
            productCode = v.findViewById(R.id.product_code);
            totalPrice = v.findViewById(R.id.total_price);
            availabilityText = v.findViewById(R.id.availability_txt);
            noAvailabilityText = v.findViewById(R.id.no_availability_txt);
            stainlessStar = v.findViewById(R.id.stainless_star);
            TextView errorText = v.findViewById(R.id.error_text);
            TextView maxQuantity = v.findViewById(R.id.max_quantity);
            productImage = v.findViewById(R.id.product_image);
            childContainer = v.findViewById(R.id.child_container);

            qtyAdd = v.findViewById(R.id.qty_add);
            qtySubtract = v.findViewById(R.id.qty_subtract);
            ImageView addToFav = v.findViewById(R.id.add_favourite);
            TextView addCart = v.findViewById(R.id.add_cart);
            productQty = v.findViewById(R.id.product_qty);

            LinearLayout addFavoriteButton = v.findViewById(R.id.add_favourite_container);
            removeCart = v.findViewById(R.id.remove_cart);
            editIcon = v.findViewById(R.id.editIV);
            LinearLayout errorLayout = v.findViewById(R.id.error_layout);
            finalQtyLayout = v.findViewById(R.id.finalQtyLL);
            addSubtractLayout = v.findViewById(R.id.addSubtractRL);
            quantityText = (CustomTextView) v.findViewById(R.id.quantityTextView);
            divider = v.findViewById(R.id.divider);
        }

    }

    public CartAdapter2(Context context, CartFragment presenter, CartItemType itemType) {
        this.context = context;
        this.presenter = presenter;
        this.itemType = itemType;
        currency = AppUtils.getCurrencySymbol(context);
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated view is cast to RelativeLayout, so item_cart_list must have a
        // RelativeLayout root or this throws ClassCastException.
        RelativeLayout v = (RelativeLayout) StringUtils.inflate(parent, R.layout.item_cart_list, parent, false);
        return new CartViewHolder(v);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final CartViewHolder viewHolder = (CartViewHolder) holder;
        final PrimaryProduct productVo = products.get(position);
        viewHolder.productName.setText(productVo.getProductName());
        viewHolder.productCode.setText(productVo.getPartNo());
        viewHolder.unitPrice.setText(currency + AppUtils.formatPrice(productVo.getUnitPrice()));
        viewHolder.totalPrice.setText(currency + AppUtils.formatPrice(productVo.getTotalPrice()));
        // Reset from the model on each bind because a recycled holder still carries the quantity
        // of the row it showed before.
        viewHolder.quantity = productVo.getQuantity();
        viewHolder.productQty.setText(String.valueOf(viewHolder.quantity));
        // The divider is hidden for every cart row, whatever the item type.
        viewHolder.divider.setVisibility(View.GONE);


        // INVISIBLE keeps the star's layout space reserved, unlike GONE, so rows with and without
        // the star take the same room.
        if (productVo.isIsStainless())
            viewHolder.stainlessStar.setVisibility(View.VISIBLE);
        else
            viewHolder.stainlessStar.setVisibility(View.INVISIBLE);

        // A non-empty rollout code wins over stock availability; only when it is empty does the
        // availability flag choose between in-stock and awaiting-stock text. getRollOutCode() must
        // not return null here, since equals is called on its result.
        if (!productVo.getRollOutCode().equals("")) {
            viewHolder.availabilityText.setVisibility(View.VISIBLE);
            viewHolder.noAvailabilityText.setVisibility(View.INVISIBLE);
            viewHolder.availabilityText.setText(ImageLoader.getRolloutText(context));
        } else if (productVo.isAvailability()) {
            viewHolder.availabilityText.setVisibility(View.VISIBLE);
            viewHolder.noAvailabilityText.setVisibility(View.INVISIBLE);
            viewHolder.availabilityText.setText(context.getResources().getString(R.string.in_stock));
        } else {
            viewHolder.availabilityText.setVisibility(View.INVISIBLE);
            viewHolder.noAvailabilityText.setVisibility(View.VISIBLE);
            viewHolder.noAvailabilityText.setText(context.getResources().getString(R.string.awaiting_stock));
        }

        ImageLoader.loadImage(context, productVo.getImage(), viewHolder.productImage);

        // Each branch sets all four control visibilities. An item type matching none of the
        // branches leaves them as a recycled holder last had them.
        if (itemType == CartItemType.MANDATORY_ITEMS) {
            viewHolder.removeCart.setVisibility(View.GONE);
            viewHolder.editIcon.setVisibility(View.GONE);
            viewHolder.addSubtractLayout.setVisibility(View.GONE);
            viewHolder.finalQtyLayout.setVisibility(View.VISIBLE);
            // Appending an empty string turns the int into text; passing the int on its own would
            // make setText treat it as a string resource id.
            viewHolder.quantityText.setText(productVo.getQuantity() + "");
        } else if (itemType == CartItemType.MANDATORY_OPTIONS) {
            viewHolder.removeCart.setVisibility(View.GONE);
            viewHolder.editIcon.setVisibility(View.VISIBLE);
            viewHolder.addSubtractLayout.setVisibility(View.GONE);
            viewHolder.finalQtyLayout.setVisibility(View.VISIBLE);
            viewHolder.quantityText.setText(productVo.getQuantity() + "");
        } else if (itemType == CartItemType.RECOMMENDED_IN_ITEMS || itemType == CartItemType.RECOMMENDED_OUT_ITEMS) {
            viewHolder.removeCart.setVisibility(View.VISIBLE);
            viewHolder.editIcon.setVisibility(View.VISIBLE);
            viewHolder.addSubtractLayout.setVisibility(View.VISIBLE);
            viewHolder.finalQtyLayout.setVisibility(View.GONE);
        }

        // Fresh listeners are made on each bind so they capture the product and position now bound
        // to this holder.
        viewHolder.qtyAdd.setOnClickListener(new QuantityIncrementListener2(this, viewHolder, productVo));
        viewHolder.qtySubtract.setOnClickListener(new QuantityDecrementListener(this, viewHolder, productVo));
        viewHolder.editIcon.setOnClickListener(new EditProductRelationClickListener(this, productVo));
        // Remove is given the bound position rather than the product, unlike the other listeners
        // here.
        viewHolder.removeCart.setOnClickListener(new RemoveCartClickListener(this, position));
        viewHolder.childContainer.setOnClickListener(new PrimaryProductClickListener(this, productVo));


    }

    // Debounces quantity updates: only the last change within 500 ms is posted for each product
    public static void postQuantityUpdate(final CartAdapter2 adapter, final PrimaryProduct productVo, final int quantity) {
        // new Handler() attaches to the calling thread's Looper, so the first call must come from
        // a Looper thread such as the UI thread. Clearing with the product as token drops only
        // the pending post for this product.
        if (adapter.handler == null)
            adapter.handler = new Handler();
        else
            adapter.handler.removeCallbacksAndMessages(productVo);

        // The product object is the token, so a change for a different product does not cancel
        // this post. For example, taps on one product at 0 ms and 300 ms leave only the second
        // post, which runs at about 800 ms with the later quantity.
        adapter.handler.postAtTime(new CartAddRunnable(adapter, productVo, quantity), productVo, SystemClock.uptimeMillis() + 500);
    }
}
