/*
 * Binds cart lines to RecyclerView rows. Each row shows a primary product's name, part number,
 * prices, quantity, stock state and image, plus up to four nested lists of related products, each
 * driven by its own CartAdapter2. Every bind creates new listener objects that capture the adapter
 * and the current product or position, and those listeners call back into the owning CartFragment.
 * Quantity taps are coalesced by postCartUpdate through one Handler shared by all rows. That
 * Handler later runs a CartPostRunnable, which sends the final quantity to the fragment.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.models.CartItemType;
import com.welvivel.hkionline.models.response.addToCartRelation.PrimaryProduct;
import com.welvivel.hkionline.models.response.addToCartRelation.ShoppingCartModelWithPrimarySecondaryDataItem;

import app.image.ImageLoader;
import app.text.StringUtils;
import app.ui.fragment.CartFragment;
import app.util.AppUtils;

import java.util.ArrayList;

public class CartAdapter extends RecyclerView.Adapter {
    /**
     * Callback target for the row listeners: product detail, cart updates, removal and relation
     * editing go through this fragment. It is also handed to each nested CartAdapter2.
     */
    public CartFragment fragment;
    /**
     * Cart lines in display order, assigned by the caller. getItemCount, onBindViewHolder and
     * CartRelationClickListener read it directly, so it must be non-null before the list binds.
     */
    public ArrayList<ShoppingCartModelWithPrimarySecondaryDataItem> items;
    public Context context;
    /**
     * Looked up once in the constructor and prefixed to every formatted price, including totals
     * recomputed by CartQuantityDecrementListener.
     */
    public String currency;
    /**
     * Null until the first postCartUpdate call creates it, then shared by all rows. It uses the
     * looper of the thread that created it, which is the UI thread when the call comes from a
     * click.
     */
    public Handler handler;

    public CartAdapter(Context context, CartFragment fragment) {
        this.context = context;
        this.fragment = fragment;
        currency = AppUtils.getCurrencySymbol(context);
    }

    // Debounces quantity changes: only the last change to a product within 500 ms is posted to the cart
    public static void postCartUpdate(CartAdapter adapter,
                                      PrimaryProduct product,
                                      int quantity) {
        // On the first call nothing can be pending yet, so the handler is only created; later
        // calls cancel before reposting.
        if (adapter.handler == null) {
            adapter.handler = new Handler();
        } else {
            // This clears only the pending post for this product, so other rows' updates are kept.
            adapter.handler.removeCallbacksAndMessages(product);
        }
        // The product instance is the token, so cancellation matches this exact PrimaryProduct
        // object. Example: taps at 0, 200 and 400 ms leave only the last runnable, which fires at
        // 900 ms with the third tap's quantity. If taps are more than 500 ms apart, the earlier
        // update goes out first.
        adapter.handler.postAtTime(
                new CartPostRunnable(
                        adapter,
                        product,
                        quantity
                ),
                product,
                SystemClock.uptimeMillis() + 500L
        );
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast requires item_cart_list's root to be a RelativeLayout, which is what the holder
        // constructor takes.
        View view = StringUtils.inflate(parent, R.layout.item_cart_list, parent, false);
        return new CartViewHolder((RelativeLayout) view);
    }

    @Override
    @SuppressLint("RecyclerView")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CartViewHolder cart = (CartViewHolder) holder;
        final PrimaryProduct product = items.get(position).getPrimaryProduct();
        cart.productNameText.setText(product.getProductName());
        cart.productCodeText.setText(product.getPartNo());
        cart.unitPriceText.setText(currency + AppUtils.formatPrice(product.getUnitPrice()));
        cart.totalPriceText.setText(currency + AppUtils.formatPrice(product.getTotalPrice()));
        // Resets the holder's working quantity from the product on every bind, so a recycled
        // holder never carries another row's taps. The decrement listener then changes this copy,
        // not the product.
        cart.quantity = product.getQuantity();
        cart.quantityText.setText(String.valueOf(cart.quantity));
        // INVISIBLE rather than GONE keeps the star's space, so rows line up whether or not the
        // part is stainless.
        if (product.isIsStainless()) {
            cart.stainlessStar.setVisibility(View.VISIBLE);
        } else {
            cart.stainlessStar.setVisibility(View.INVISIBLE);
        }
        String label;
        // A non-empty rollout code takes precedence over the availability flag: the rollout label
        // goes into the in-stock text view, and stock status is not consulted.
        if (!product.getRollOutCode().equals("")) {
            cart.availabilityText.setVisibility(View.VISIBLE);
            cart.noAvailabilityText.setVisibility(View.INVISIBLE);
            label = ImageLoader.getRolloutLabel(context);
            cart.availabilityText.setText(label);
        } else {
            // In each branch exactly one of the two availability views is shown; the other is
            // INVISIBLE, so its space is kept.
            if (product.isAvailability()) {
                cart.availabilityText.setVisibility(View.VISIBLE);
                cart.noAvailabilityText.setVisibility(View.INVISIBLE);
                label = context.getResources().getString(R.string.in_stock);
                cart.availabilityText.setText(label);
            } else {
                cart.availabilityText.setVisibility(View.INVISIBLE);
                cart.noAvailabilityText.setVisibility(View.VISIBLE);
                label = context.getResources().getString(R.string.awaiting_stock);
                cart.noAvailabilityText.setText(label);
            }
        }
        ImageLoader.load(context, product.getImage(), cart.productImage);
        // A line past its part's maximum (CartFragment.showExceedErrors) shows why, and the limit.
        cart.quantityLayout.setVisibility(product.isShowError() ? View.VISIBLE : View.GONE);
        // The error and max-quantity texts are set even when their views are hidden, so a recycled
        // row never keeps stale values.
        cart.errorText.setText(product.getErrorText());
        cart.qty.setVisibility(product.isShowMaxQuantity() ? View.VISIBLE : View.GONE);
        cart.qty.setText(context.getString(R.string.max_quantity_txt, product.getMaxQuantity()));
        cart.qtyAdd.setOnClickListener(new QuantityIncrementListener(this, cart, product));
        cart.qtySubtract.setOnClickListener(new CartQuantityDecrementListener(this, cart, product));

        cart.editButton.setOnClickListener(new EditProductClickListener(this, product));
        // Captures the bind-time position; on click the listener reads items at that index.
        cart.removeCart.setOnClickListener(new CartRelationClickListener(this, position));

        cart.childContainer.setOnClickListener(new CartPartNoClickListener(this, product));
        // The edit button and the nested-list area appear only when at least one of the four
        // related groups is non-empty. CartRelationClickListener uses the same test for its
        // removal flag.
        if (items.get(position).getMandatory().size() > 0 || items.get(position).getOptional().size() > 0 ||
                items.get(position).getRecommendedOptIn().size() > 0 || items.get(position).getRecommendedOptOut().size() > 0) {
            cart.listContainer.setVisibility(View.VISIBLE);
            cart.editButton.setVisibility(View.VISIBLE);
        } else {
            cart.listContainer.setVisibility(View.GONE);
            cart.editButton.setVisibility(View.GONE);
        }

        // Each non-empty group gets a new vertical LayoutManager and CartAdapter2 on every bind,
        // tagged with its CartItemType. products is assigned after setAdapter, so
        // notifyDataSetChanged is needed to make the nested list draw them. The initial prefetch
        // count lets RecyclerView prepare that many nested items ahead of display.
        if (items.get(position).getMandatory().size() > 0) {
            cart.mandatoryRecycler.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(cart.mandatoryRecycler.getContext(), LinearLayoutManager.VERTICAL, false);
            layoutManager.setInitialPrefetchItemCount(items.get(position).getMandatory().size());
            CartAdapter2 orderItemAdapter = new CartAdapter2(context, fragment, CartItemType.MANDATORY_ITEMS);
            cart.mandatoryRecycler.setLayoutManager(layoutManager);
            cart.mandatoryRecycler.setAdapter(orderItemAdapter);
            orderItemAdapter.products = (ArrayList) items.get(position).getMandatory();
            orderItemAdapter.notifyDataSetChanged();
        } else {
            cart.mandatoryRecycler.setVisibility(View.GONE);
        }

        // Set up like the mandatory group; this group's adapter is tagged MANDATORY_OPTIONS.
        if (items.get(position).getOptional().size() > 0) {
            cart.optionalRecycler.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(cart.optionalRecycler.getContext(), LinearLayoutManager.VERTICAL, false);
            layoutManager.setInitialPrefetchItemCount(items.get(position).getOptional().size());
            CartAdapter2 orderItemAdapter = new CartAdapter2(context, fragment, CartItemType.MANDATORY_OPTIONS);
            cart.optionalRecycler.setLayoutManager(layoutManager);
            cart.optionalRecycler.setAdapter(orderItemAdapter);
            orderItemAdapter.products = (ArrayList) items.get(position).getOptional();
            orderItemAdapter.notifyDataSetChanged();
        } else {
            cart.optionalRecycler.setVisibility(View.GONE);
        }

        if (items.get(position).getRecommendedOptIn().size() > 0) {
            cart.recommendedInRecycler.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(cart.recommendedInRecycler.getContext(), LinearLayoutManager.VERTICAL, false);
            layoutManager.setInitialPrefetchItemCount(items.get(position).getRecommendedOptIn().size());
            CartAdapter2 orderItemAdapter = new CartAdapter2(context, fragment, CartItemType.RECOMMENDED_IN_ITEMS);
            cart.recommendedInRecycler.setLayoutManager(layoutManager);
            cart.recommendedInRecycler.setAdapter(orderItemAdapter);
            orderItemAdapter.products = (ArrayList) items.get(position).getRecommendedOptIn();
            orderItemAdapter.notifyDataSetChanged();
        } else {
            cart.recommendedInRecycler.setVisibility(View.GONE);
        }

        // An empty group is hidden with GONE, so it takes no height in the row.
        if (items.get(position).getRecommendedOptOut().size() > 0) {
            cart.recommendedOutRecycler.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(cart.recommendedOutRecycler.getContext(), LinearLayoutManager.VERTICAL, false);
            layoutManager.setInitialPrefetchItemCount(items.get(position).getRecommendedOptOut().size());
            CartAdapter2 orderItemAdapter = new CartAdapter2(context, fragment, CartItemType.RECOMMENDED_OUT_ITEMS);
            cart.recommendedOutRecycler.setLayoutManager(layoutManager);
            cart.recommendedOutRecycler.setAdapter(orderItemAdapter);
            orderItemAdapter.products = (ArrayList) items.get(position).getRecommendedOptOut();
            orderItemAdapter.notifyDataSetChanged();
        } else {
            cart.recommendedOutRecycler.setVisibility(View.GONE);
        }
    }


    /**
     * Looks up the row's views once at creation, so binding does no searches. quantity is the
     * row's working count.
     */
    public class CartViewHolder extends RecyclerView.ViewHolder {
        public TextView productNameText, unitPriceText,
                productCodeText, totalPriceText, quantityText,
                availabilityText, noAvailabilityText, stainlessStar, errorText, qty;
        public ImageView productImage, qtyAdd, qtySubtract, removeCart, editButton;
        public RelativeLayout childContainer;
        public LinearLayout listContainer, quantityLayout;
        public RecyclerView mandatoryRecycler, optionalRecycler, recommendedInRecycler, recommendedOutRecycler;
        public int quantity = 1;

        public CartViewHolder(RelativeLayout v) {
            super(v);
            productNameText = v.findViewById(R.id.product_name);
            unitPriceText = v.findViewById(R.id.unit_price);
            productCodeText = v.findViewById(R.id.product_code);
            totalPriceText = v.findViewById(R.id.total_price);
            availabilityText = v.findViewById(R.id.availability_txt);
            noAvailabilityText = v.findViewById(R.id.no_availability_txt);
            stainlessStar = v.findViewById(R.id.stainless_star);
            errorText = v.findViewById(R.id.error_text);
            qty = v.findViewById(R.id.max_quantity);
            productImage = v.findViewById(R.id.product_image);
            childContainer = v.findViewById(R.id.child_container);
            qtyAdd = v.findViewById(R.id.qty_add);
            qtySubtract = v.findViewById(R.id.qty_subtract);
            ImageView favouriteButton = v.findViewById(R.id.add_favourite);
            TextView addToCartButton = v.findViewById(R.id.add_cart);
            quantityText = v.findViewById(R.id.product_qty);
            LinearLayout addFavourite = v.findViewById(R.id.add_favourite_container);
            removeCart = v.findViewById(R.id.remove_cart);
            // quantityLayout is the error_layout container, which holds the exceed message and
            // max-quantity text that onBindViewHolder toggles.
            quantityLayout = v.findViewById(R.id.error_layout);
            editButton = v.findViewById(R.id.editIV);
            listContainer = v.findViewById(R.id.listContainer);
            mandatoryRecycler = v.findViewById(R.id.mandatory_recycler_view);
            optionalRecycler = v.findViewById(R.id.optional_recycler_view);
            recommendedInRecycler = v.findViewById(R.id.recommended_in_recycler_view);
            recommendedOutRecycler = v.findViewById(R.id.recommended_out_recycler_view);
        }
    }
}
