/*
 * Fills a RecyclerView with product rows. Each bind sets the name, part number, price or discount,
 * badges and favourite icon, and wires click listeners that reach the ProductActionsView listener
 * either directly or through helper listener classes. Two lists are kept: products, which is
 * shown, sorted in place and filtered, and originalProducts, a copy taken at construction that
 * updateList filters from. Sorting and filtering change products and then redraw every row, while
 * updateFavorite redraws only the changed row. Per-row state such as quantity and badges lives in
 * each ProductViewHolder and is reset on every bind.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.Spanned;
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
import com.welvivel.hkionline.models.ProductVo;
import com.welvivel.hkionline.models.SpecialProductVo;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Collections;
import java.util.Comparator;

import app.callbacks.ProductActionsView;
import app.util.AppUtils;
import app.image.ImageLoader;

public class ProductListAdapter extends RecyclerView.Adapter {

    /**
     * The list that is shown; it is the caller's own list, so sorting and filtering reorder and
     * empty that list too.
     */
    public final ArrayList<ProductVo> products;
    public final Context context;
    public final String currencySymbol;
    public final ProductActionsView listener;
    /**
     * Holds the same product objects as products did at construction, so a favourite flag set
     * through updateFavorite is still there after a later filter.
     */
    public final ArrayList<ProductVo> originalProducts;
    public ArrayList<SpecialProductVo> specialProducts;
    /**
     * When true, every row shows the selected favourite icon, whatever the product's own flag
     * says.
     */
    public Boolean allFavorite = false;

    /**
     * A null products list is allowed here: originalProducts stays empty and getItemCount returns
     * 0.
     */
    public ProductListAdapter(Context context, ArrayList<ProductVo> products, ProductActionsView listener) {
        this.products = products;
        this.context = context;
        this.listener = listener;
        this.currencySymbol = AppUtils.getCurrencySymbol(context);
        originalProducts = new ArrayList<>();
        if (products != null) {
            originalProducts.addAll(products);
        }
    }

    /**
     * allFavorite is set to true whatever the boolean argument is. Unlike the other constructor,
     * products is copied with no null check, so it must not be null.
     */
    public ProductListAdapter(Context context, ArrayList<ProductVo> products, ProductActionsView listener, boolean isFavourite) {
        this.products = products;
        this.context = context;
        this.listener = listener;
        this.currencySymbol = AppUtils.getCurrencySymbol(context);
        this.allFavorite = true;
        originalProducts = new ArrayList<>();
        originalProducts.addAll(products);
    }

    /**
     * Keeps the given list itself, not a copy.
     */
    public void setSpecialProducts(ArrayList<SpecialProductVo> specialProducts) {
        this.specialProducts = new ArrayList<>();
        this.specialProducts = specialProducts;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout root must be a RelativeLayout, because both the cast and the
        // ProductViewHolder constructor expect one.
        RelativeLayout v = (RelativeLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_product_list, parent, false);

        return new ProductViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The cast holds because onCreateViewHolder only ever creates ProductViewHolder.
        ProductViewHolder productHolder = (ProductViewHolder) holder;
        ProductVo product = products.get(position);
        productHolder.productNameText.setText(product.getProductName());

        // Status "o", in either case, shows the part number struck through, followed by the
        // replaced-by text and the part chosen by AppUtils.selectIfOverride.
        if (!product.getStatus().equalsIgnoreCase("o")) {
            productHolder.partNoText.setText(product.getPartNo());
        } else {
            String s = product.getPartNo() + " " + context.getResources().getString(R.string.replaced_by) + " " + AppUtils.selectIfOverride(product.getPartNo(), product.getSubPart(), product.getStatus());
            // The SPANNABLE buffer type is what lets getText be cast to Spannable. The strike
            // covers only the first partNo.length() characters, so for part A100 only those four
            // characters are struck and the replacement stays plain.
            productHolder.partNoText.setText(s, TextView.BufferType.SPANNABLE);
            Spannable spannable = (Spannable) productHolder.partNoText.getText();
            spannable.setSpan(new StrikethroughSpan(), 0, product.getPartNo().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // A rollout price that is set and differs from the list price wins. For example, price 10
        // and rollout 8 shows 8, with 10 struck through beside it.
        if (product.getRolloutPrice() != 0
                && product.getRolloutPrice() != product.getPrice()) {

            productHolder.priceText.setText(currencySymbol + AppUtils.formatPrice(product.getRolloutPrice()));
            productHolder.oldPriceText.setText(currencySymbol + AppUtils.formatPrice(product.getPrice()));
            productHolder.oldPriceText.setPaintFlags(productHolder.oldPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        else if (product.getRolloutPrice() == 0
                || product.getRolloutPrice() == product.getPrice()) {

            // With no rollout price in play, the discount type picks the display. Type 0 shows the
            // plain price and clears the old price. Type 1 shows a rounded percentage, so 12.6
            // becomes "13" followed by the percent-off text. Type 2 shows the discount value
            // without the currency symbol. Types 1 and 2 show the full price struck through beside
            // it.
            if(product.getDiscountType()==0)
            {
                productHolder.priceText.setText(currencySymbol + AppUtils.formatPrice(product.getPrice()));
                productHolder.oldPriceText.setText("");
            }
            else if(product.getDiscountType()==1)
            {
                productHolder.priceText.setText(Math.round(product.getDiscountValue()) + context.getResources().getString(R.string.percent_off));
                productHolder.oldPriceText.setText(currencySymbol + AppUtils.formatPrice(product.getPrice()));
                productHolder.oldPriceText.setPaintFlags(productHolder.oldPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
            else if(product.getDiscountType()==2)
            {
                productHolder.priceText.setText(AppUtils.formatPrice(product.getDiscountValue()));
                productHolder.oldPriceText.setText(currencySymbol + AppUtils.formatPrice(product.getPrice()));
                productHolder.oldPriceText.setPaintFlags(productHolder.oldPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }
        if(product.isStainless()) {
            productHolder.stainlessStar.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the star's space, so the rest of the row does not
            // shift.
            productHolder.stainlessStar.setVisibility(View.INVISIBLE);
        }
        productHolder.manufacturerText.setText(product.getVendorName());
        ImageLoader.load(context, product.getImageUrl(), productHolder.productImage);

        // Badges and the description are rebuilt from scratch on each bind, so a recycled holder
        // never keeps the previous row's icons or text.
        productHolder.badges = new ArrayList<>();
        String description="";

        // Messages are joined in a fixed order (stainless, special, rollout, returnable) with a
        // blank line between them. For example, a stainless rollout product gets "stainless
        // text\n\nrollout text".
        if (product.isStainless()) {
            productHolder.badges.add(context.getResources().getDrawable(R.drawable.ic_stainless_surcharge));
            description=context.getString(R.string.info_stainless_surcharge_applied_product);
        }

        if(product.isSpecial())
        {
            productHolder.badges.add(context.getResources().getDrawable(R.drawable.ic_special_product));

            if(description.length()>0)
            {
                description+="\n\n"+context.getString(R.string.info_special_product);
            }
            else
            {
                description=context.getString(R.string.info_special_product);
            }

        }

        // Any non-blank rollout value marks the product as rollout; a value of only spaces does
        // not.
        if (!product.getIsRollout().trim().equals("")) {
            productHolder.badges.add(context.getResources().getDrawable(R.drawable.ic_rollout_sign));

            if(description.length()>0)
            {
                description+="\n\n"+context.getString(R.string.info_rollout_product);
            }
            else
            {
                description=context.getString(R.string.info_rollout_product);
            }

        }

        // When isReturnable() is true, the non-refundable icon and the non-returnable message are
        // added.
        if (product.isReturnable()) {
            productHolder.badges.add(context.getResources().getDrawable(R.drawable.ic_non_refundable));

            if(description.length()>0)
            {
                description+="\n\n"+context.getString(R.string.info_non_returnable_product);
            }
            else
            {
                description=context.getString(R.string.info_non_returnable_product);
            }
        }

        // Zero badges hide the icon and one badge shows it as a still image. Two or more are
        // cycled through AppUtils.animateFrames.
        if (productHolder.badges.size() == 0) {
            productHolder.promotionIcon.setVisibility(View.GONE);
        } else {
            if (productHolder.badges.size() == 1) {
                productHolder.promotionIcon.setImageDrawable(productHolder.badges.get(0));
            } else {
                AppUtils.animateFrames(productHolder.promotionIcon, productHolder.badges);
            }

            productHolder.promotionIcon.setVisibility(View.VISIBLE);
        }

        // The listener is attached even when the icon is hidden; it captures this bind's
        // description.
        productHolder.promotionIcon.setOnClickListener(new DiscountBalloonClickListener(this, description, productHolder));

        // A null or empty discount text collapses the view with GONE, so it takes no space in the
        // row.
        if (product.getDiscountText() == null || product.getDiscountText().equals("")) {
            productHolder.discountText.setText("");
            productHolder.discountText.setVisibility(View.GONE);
        } else {
            productHolder.discountText.setText(product.getDiscountText());
            productHolder.discountText.setVisibility(View.VISIBLE);
        }

        productHolder.childContainer.setOnClickListener(new ProductClickListener(this, product));

        // Quantity goes back to 1 on every bind, so a recycled holder does not carry another
        // product's count. The plus and minus listeners receive the holder, so they share its
        // quantity field.
        productHolder.quantity = 1;
        productHolder.quantityText.setText(String.valueOf(productHolder.quantity));
        productHolder.qtyAddButton.setOnClickListener(new IncrementClickListener(this, productHolder));

        productHolder.qtySubtractButton.setOnClickListener(new DecrementClickListener(this, productHolder));

        // allFavorite overrides the per-product flag for every row.
        if (allFavorite || product.isAddedInFavorite()) {
            productHolder.favouriteButton.setImageResource(R.drawable.icon_favorite_selected);
        } else {
            productHolder.favouriteButton.setImageResource(R.drawable.icon_favorite);
        }

        productHolder.favouriteContainer.setOnClickListener(new FavouriteClickListener(this, product));

        // The position passed here is the one at bind time.
        productHolder.cartContainer.setOnClickListener(new AddToCartClickListener(this, product, productHolder, position));
    }

    @Override
    public int getItemCount() {
        // A null products list counts as no rows.
        return products == null ? 0 : products.size();
    }

    /**
     * Names are trimmed and lowercased before a case-insensitive compare, so " beta" sorts after
     * "Alpha". The sort happens in place on products and then every row is redrawn.
     * originalProducts keeps its order, so a later updateList brings back the construction order.
     */
    public void sortByName() {
        Comparator<ProductVo> comparator = new Comparator<ProductVo>() {
            @Override
            public int compare(ProductVo lhs, ProductVo rhs) {
                return lhs.getProductName().trim().toLowerCase().compareToIgnoreCase(rhs.getProductName().trim().toLowerCase());
            }
        };

        Collections.sort(products, comparator);
        notifyDataSetChanged();
    }

    /**
     * Swapping lhs and rhs reverses the name order.
     */
    public void sortByNameDesc() {
        Comparator<ProductVo> comparator = new Comparator<ProductVo>() {
            @Override
            public int compare(ProductVo lhs, ProductVo rhs) {
                return rhs.getProductName().trim().toLowerCase().compareToIgnoreCase(lhs.getProductName().trim().toLowerCase());
            }
        };

        Collections.sort(products, comparator);
        notifyDataSetChanged();
    }

    /**
     * Same trimming and case handling as the name sort, applied to part numbers.
     */
    public void sortByPartNo() {
        Comparator<ProductVo> comparator = new Comparator<ProductVo>() {
            @Override
            public int compare(ProductVo lhs, ProductVo rhs) {
                return lhs.getPartNo().trim().toLowerCase().compareToIgnoreCase(rhs.getPartNo().trim().toLowerCase());
            }
        };

        Collections.sort(products, comparator);
        notifyDataSetChanged();
    }

    /**
     * Swapping lhs and rhs reverses the part-number order.
     */
    public void sortByPartNoDesc() {
        Comparator<ProductVo> comparator = new Comparator<ProductVo>() {
            @Override
            public int compare(ProductVo lhs, ProductVo rhs) {
                return rhs.getPartNo().trim().toLowerCase().compareToIgnoreCase(lhs.getPartNo().trim().toLowerCase());
            }
        };

        Collections.sort(products, comparator);
        notifyDataSetChanged();
    }

    /**
     * Sorts on getPrice only, not the rollout price. A product priced 20 with rollout 5 therefore
     * sorts as 20.
     */
    public void sortByPriceAsc() {
        Comparator<ProductVo> comparator = new Comparator<ProductVo>() {
            @Override
            public int compare(ProductVo lhs, ProductVo rhs) {
                return Double.compare(lhs.getPrice(), rhs.getPrice());
            }
        };

        Collections.sort(products, comparator);
        notifyDataSetChanged();
    }

    /**
     * Swapping lhs and rhs puts the highest list price first.
     */
    public void sortByPriceDesc() {
        Comparator<ProductVo> comparator = new Comparator<ProductVo>() {
            @Override
            public int compare(ProductVo lhs, ProductVo rhs) {
                return Double.compare(rhs.getPrice(), lhs.getPrice());
            }
        };

        Collections.sort(products, comparator);
        notifyDataSetChanged();
    }

    /**
     * Only the first row whose part number matches is updated and redrawn; any later duplicate
     * keeps its old flag. A part number that is not found changes nothing.
     */
    public void updateFavorite(String partNo, boolean isFav) {
        if (products != null && products.size() > 0) {
            for (int i = 0; i < products.size(); i++) {
                if (products.get(i).getPartNo().equals(partNo)) {
                    products.get(i).setAddedInFavorite(isFav);
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    /**
     * Looks up every child view once, when the holder is created. The quantity and badges fields
     * hold per-row state that onBindViewHolder resets.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder {
        public TextView productNameText;
        public TextView manufacturerText;
        public TextView partNoText;
        public TextView stainlessStar;
        public TextView discountText;
        public TextView priceText;
        public TextView oldPriceText;
        public ImageView productImage;
        public RelativeLayout childContainer;
        public ImageView qtyAddButton;
        public ImageView qtySubtractButton;
        public ImageView favouriteButton;
        public LinearLayout favouriteContainer;
        public LinearLayout cartContainer;
        public TextView quantityText;
        public int quantity = 1;
        public ArrayList<Drawable> badges;
        public ImageView promotionIcon;

        public ProductViewHolder(RelativeLayout v) {
            super(v);
            productNameText = v.findViewById(R.id.product_name);
            manufacturerText = v.findViewById(R.id.product_manufcturer);
            partNoText = v.findViewById(R.id.product_code);
            oldPriceText = v.findViewById(R.id.old_price);
            priceText = v.findViewById(R.id.product_price);
            stainlessStar = v.findViewById(R.id.stainless_star);
            productImage = v.findViewById(R.id.product_image);
            childContainer = v.findViewById(R.id.child_container);
            qtyAddButton = v.findViewById(R.id.qty_add);
            qtySubtractButton = v.findViewById(R.id.qty_subtract);
            favouriteButton = v.findViewById(R.id.add_favourite);
            TextView addCart = v.findViewById(R.id.add_cart);
            quantityText = v.findViewById(R.id.product_qty);
            promotionIcon = v.findViewById(R.id.promotion_icon);
            favouriteContainer = v.findViewById(R.id.add_favourite_container);
            cartContainer = v.findViewById(R.id.add_cart_container);
            discountText = v.findViewById(R.id.discount_text);
        }
    }

    /**
     * Shows only the products whose description or part number holds the given text (all of them for an
     * empty text) and reports how many are shown through listener.setCartCount.
     */
    public void updateList(String text) {
        products.clear();
        for (ProductVo product : originalProducts) {
            // Product fields are lowercased with the default locale, but text is compared as
            // given. So "a100" matches part number "A100-X", while "A100" does not.
            if (text.isEmpty()
                    || (product.getDescription() != null && product.getDescription().toLowerCase(Locale.getDefault()).contains(text))
                    || (product.getPartNo() != null && product.getPartNo().toLowerCase(Locale.getDefault()).contains(text))) {
                products.add(product);
            }
        }
        notifyDataSetChanged();
        listener.setCartCount(products.size());
    }

    /**
     * A screen that can send the user to the app's system settings (to grant a permission).
     */
    public interface Listener {
        void openAppSettings();
    }
}
