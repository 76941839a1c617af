/*
 * Drives the quick-order list: one row per ProductVo followed by a single footer row where the
 * user types a part number to look up. Each product row shows name, part number (struck through
 * with its replacement when superseded), price with any rollout or discount, vendor, image, a
 * favorite toggle, a quantity stepper, an add-to-cart button and a remove icon. Row actions go to
 * the ProductActionsView listener, while the footer's lookup goes through the QuickOrderFragment
 * presenter's interactor and a Retrofit call. Removals and favorite changes edit the products list
 * in place.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.text.InputType;
import android.text.Spannable;
import android.text.method.DigitsKeyListener;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.api.ApiRequest;
import com.welvivel.hkionline.models.ProductVo;
import com.welvivel.hkionline.models.request.CartPostRequest;
import com.welvivel.hkionline.views.activity.LoginActivity;

import app.bridge.QuickOrderCallback;
import app.bridge.CartRequestHandler;
import app.callbacks.ProductActionsView;
import app.network.RetrofitClient;
import app.ui.fragment.QuickOrderFragment;
import app.util.AppUtils;
import app.image.ImageLoader;

import java.util.ArrayList;

public class QuickOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<ProductVo> products;
    public Context context;
    public ProductActionsView listener;
    /**
     * Currency symbol read once at construction and prefixed to every price shown.
     */
    public String currency;
    /**
     * A separate list holding the same ProductVo references the adapter started with; later
     * removals from products leave it unchanged, though edits to a shared ProductVo show in both.
     */
    public ArrayList<ProductVo> allProducts;
    public QuickOrderFragment presenter;

    /**
     * products is kept as passed, not copied, so the caller and this adapter see the same list and
     * the same removals.
     */
    public QuickOrderAdapter(QuickOrderFragment presenter, Context context, ArrayList<ProductVo> products, ProductActionsView listener) {
        this.products = products;
        this.context = context;
        this.listener = listener;
        currency = AppUtils.getCurrencySymbol(context);
        this.presenter = presenter;
        allProducts = new ArrayList<>();
        allProducts.addAll(products);
    }

    /**
     * Marks the first product whose part number matches exactly and redraws only that row; an
     * unknown part number changes nothing.
     */
    public void updateFavorite(String partNo, boolean isAddedToFavorite) {
        if (products != null && products.size() > 0)
            for (int i = 0; i < products.size(); i++) {
                if (products.get(i).getPartNo().equals(partNo)) {
                    products.get(i).setAddedInFavorite(isAddedToFavorite);
                    notifyItemChanged(i);
                    break;
                }
            }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer, so an empty list still yields one row: the input footer.
        return products.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The position just past the last product is the footer (type 1); all others are product
        // rows (type 2), matching onCreateViewHolder.
        if (position == products.size())
            return 1;
        else
            return 2;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Any exception while binding is printed and swallowed, leaving that row partly bound
        // instead of crashing the list.
        try {
            if (holder instanceof FooterViewHolder) {
                final FooterViewHolder footerHolder = (FooterViewHolder) holder;
                // Typing is limited to LoginActivity.allowedCharacters, while the raw text input
                // type keeps a normal text keyboard rather than a numeric one.
                footerHolder.quickOrderInput.setKeyListener(DigitsKeyListener.getInstance(LoginActivity.allowedCharacters));
                footerHolder.quickOrderInput.setRawInputType(InputType.TYPE_CLASS_TEXT);
                footerHolder.submitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtils.hideKeyboard(presenter.activity);
                        // Empty input shows the enter_valid_part_no snackbar and sends no request.
                        if (footerHolder.quickOrderInput != null && !footerHolder.quickOrderInput.getText().toString().equals("")) {
                            String partNo = footerHolder.quickOrderInput.getText().toString();
                            ArrayList<ProductVo> quickOrderList = presenter.products;
                            boolean alreadyAdded = false;
                            // The duplicate check runs against the presenter's products list and
                            // ignores case, so typing "ab12" matches an entry "AB12".
                            if (quickOrderList != null && quickOrderList.size() > 0) {
                                for (int i = 0; i < presenter.products.size(); i++) {
                                    if (presenter.products.get(i).getPartNo().equalsIgnoreCase(partNo)) {
                                        alreadyAdded = true;
                                        break;
                                    }
                                }
                            }
                            // Fetch the part only if it is not in the quick order list yet
                            if (!alreadyAdded) {
                                CartRequestHandler interactor = presenter.interactor;
                                // The lookup result is delivered to a QuickOrderCallback wrapping
                                // the same interactor; the call uses the fragment's activity and
                                // the interactor's container.
                                RetrofitClient.createService(interactor.fragment.activity, ApiRequest.class).productForQuickOrder(partNo)
                                        .request(new QuickOrderCallback(interactor), interactor.fragment.activity, interactor.container, true);
                            } else {
                                AppUtils.showSnackbar(presenter.mainLayout, presenter.getResources().getString(R.string.part_already_quick_list));
                            }

                        } else {
                            AppUtils.showSnackbar(presenter.mainLayout, presenter.getString(R.string.enter_valid_part_no));
                        }
                        // The input is cleared after every submit, whether or not a request was
                        // sent.
                        footerHolder.quickOrderInput.setText("");
                    }
                });

            } else if (holder instanceof ProductViewHolder) {
                final ProductViewHolder productHolder = (ProductViewHolder) holder;
                // Product rows index products directly; position equals list index because the
                // footer sits after the last product.
                final ProductVo product = products.get(position);
                productHolder.productName.setText(product.getProductName());

                // Status "o" in any case marks a replaced part. For part "A1" replaced by "B2" the
                // text becomes "A1 <replaced_by> B2" and the strike span covers indices 0 to 2,
                // just "A1".
                if (!(product.getStatus().toLowerCase().equals("o"))) {
                    productHolder.productCode.setText(product.getPartNo());
                } else {
                    String replacedPartNo = AppUtils.selectIfOverride(product.getPartNo(), product.getSubPart(), product.getStatus());
                    String newPartNo = product.getPartNo() + " " + context.getResources().getString(R.string.replaced_by) + " " + replacedPartNo;
                    // The SPANNABLE buffer type is needed so getText can be cast to Spannable and
                    // the strike span added to the stored text.
                    productHolder.productCode.setText(newPartNo, TextView.BufferType.SPANNABLE);
                    Spannable spannable = (Spannable) productHolder.productCode.getText();
                    int start = 0;
                    int end = product.getPartNo().length();
                    spannable.setSpan(new StrikethroughSpan(), start, end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                //Setting PRICE
                if (product.getRolloutPrice() != 0 && (product.getRolloutPrice() != product.getPrice())) {
                    // A non-zero rollout price that differs from the list price wins over any
                    // discount type: rollout 8.00 against price 10.00 shows 8.00 with 10.00 struck
                    // through.
                    productHolder.productPrice.setText(currency + AppUtils.formatPrice(product.getRolloutPrice()));
                    productHolder.oldPrice.setText(currency + AppUtils.formatPrice(product.getPrice()));
                    productHolder.oldPrice.setPaintFlags(productHolder.oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else if (product.getDiscountType() == 0) {
                    productHolder.productPrice.setText(currency + AppUtils.formatPrice(product.getPrice()));
                    // With no discount the old-price text is emptied so a recycled row shows no
                    // stale figure.
                    productHolder.oldPrice.setText("");

                } else if (product.getDiscountType() == 1) {
                    // Type 1 treats discountValue as a percentage rounded to a whole number: 12.6
                    // shows as "13" followed by the percent_off text, with the full price struck
                    // through.
                    productHolder.productPrice.setText(Math.round(product.getDiscountValue()) + context.getResources().getString(R.string.percent_off));
                    productHolder.oldPrice.setText(currency + AppUtils.formatPrice(product.getPrice()));
                    productHolder.oldPrice.setPaintFlags(productHolder.oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else if (product.getDiscountType() == 2) {
                    // Type 2 treats discountValue as the reduced price itself.
                    productHolder.productPrice.setText(currency + AppUtils.formatPrice(product.getDiscountValue()));
                    productHolder.oldPrice.setText(currency + AppUtils.formatPrice(product.getPrice()));
                    productHolder.oldPrice.setPaintFlags(productHolder.oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }


                if (product.isStainless()) {
                    productHolder.stainlessStar.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the star's space, so rows line up whether
                    // or not a product is stainless.
                    productHolder.stainlessStar.setVisibility(View.INVISIBLE);
                }


                productHolder.manufacturer.setText(product.getVendorName());
                ImageLoader.load(context, product.getImageUrl(), productHolder.productImage);

                productHolder.quantity = 1;
                productHolder.productQty.setText("" + productHolder.quantity);

                productHolder.quantityAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The quantity lives on the holder, not on the product. It is reset to 1
                        // on each bind and is what add-to-cart sends.
                        productHolder.quantity = productHolder.quantity + 1;
                        productHolder.productQty.setText("" + productHolder.quantity);
                    }
                });

                productHolder.quantitySubtract.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The quantity never drops below 1; taps at 1 are ignored.
                        if (productHolder.quantity > 1) {
                            productHolder.quantity = productHolder.quantity - 1;
                            productHolder.productQty.setText("" + productHolder.quantity);
                        }

                    }
                });


                // The icon follows isAddedInFavorite on each bind, so updateFavorite's
                // notifyItemChanged is what redraws it after a change.
                if (product.isAddedInFavorite()) {
                    productHolder.favouriteIcon.setImageResource(R.drawable.icon_favorite_selected);
                } else {
                    productHolder.favouriteIcon.setImageResource(R.drawable.icon_favorite);
                }

                productHolder.favouriteContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This tap only reports the part number to the listener, showToast when
                        // already a favorite and showMessage otherwise; the flag itself is changed
                        // through updateFavorite.
                        if (product.isAddedInFavorite()) {
                            listener.showToast(product.getPartNo());
                        } else {
                            listener.showMessage(product.getPartNo());
                        }
                    }
                });

                productHolder.addCartContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        CartPostRequest requestParams = new CartPostRequest();
                        requestParams.setPartNo(product.getPartNo());
                        // Sends the holder's current quantity. Fields after the part number are
                        // read through position, the index captured when this row was last bound.
                        requestParams.setQuantity(productHolder.quantity);
                        requestParams.setUnitPrice(AppUtils.
                                valueOrDefault(products.get(position).getPrice(),
                                        products.get(position).getRolloutPrice()));
                        requestParams.setRolloutProgramCode(products.get(position).getIsRollout());
                        requestParams.setGlobalPartNo(products.get(position).getGlobalPartNo());
                        listener.addToCart(requestParams, products.get(position).isSpecial(),
                                products.get(position).isReturnable(), false, "", "");
                    }
                });


                productHolder.crossIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String partNo = product.getPartNo();
                        // Removal matches by exact part number rather than by position, and only
                        // the first match is removed.
                        if (products != null && products.size() > 0) {
                            for (int i = 0; i < products.size(); i++) {
                                if (products.get(i).getPartNo().equals(partNo)) {
                                    products.remove(i);
                                    notifyItemRemoved(i);
                                    // Rebinding the rows from i onward refreshes the positions
                                    // their click handlers captured, which shift down by one after
                                    // the removal; the footer moves up too.
                                    notifyItemRangeChanged(i, products.size());
                                    // The listener receives the remaining product count, which
                                    // excludes the footer.
                                    listener.setCartCount(products.size());
                                    break;
                                }
                            }
                        }
                    }
                });


            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any other type returns null; getItemViewType only produces 1 and 2.
        if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quick_order_footer, parent, false);
            return new FooterViewHolder(v);
        } else if (viewType == 2) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quick_order, parent, false);
            return new ProductViewHolder(v);
        } else
            return null;
    }


    /**
     * Holds one product row's views plus the quantity being prepared for add-to-cart.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder {

        public TextView productName;
        public ImageView productImage;
        public ImageView crossIcon;
        public TextView manufacturer;
        public TextView productCode;
        public TextView oldPrice;
        public TextView productPrice;
        public TextView stainlessStar;
        public ImageView quantityAdd;
        public ImageView quantitySubtract;
        public ImageView favouriteIcon;
        public TextView productQty;
        public LinearLayout favouriteContainer;
        public LinearLayout addCartContainer;
        public int quantity = 1;

        public ProductViewHolder(View itemView) {
            super(itemView);
            productName = (TextView) itemView.findViewById(R.id.product_name);
            productImage = (ImageView) itemView.findViewById(R.id.product_image);
            crossIcon = (ImageView) itemView.findViewById(R.id.cross_icon);
            manufacturer = (TextView) itemView.findViewById(R.id.product_manufcturer);
            productCode = (TextView) itemView.findViewById(R.id.product_code);
            oldPrice = (TextView) itemView.findViewById(R.id.old_price);
            productPrice = (TextView) itemView.findViewById(R.id.product_price);
            stainlessStar = (TextView) itemView.findViewById(R.id.stainless_star);
            RelativeLayout childContainer = (RelativeLayout) itemView.findViewById(R.id.child_container);
            quantityAdd = (ImageView) itemView.findViewById(R.id.qty_add);
            quantitySubtract = (ImageView) itemView.findViewById(R.id.qty_subtract);
            favouriteIcon = (ImageView) itemView.findViewById(R.id.add_favourite);
            TextView addCart = (TextView) itemView.findViewById(R.id.add_cart);
            productQty = (TextView) itemView.findViewById(R.id.product_qty);
            favouriteContainer = itemView.findViewById(R.id.add_favourite_container);
            addCartContainer = itemView.findViewById(R.id.add_cart_container);

        }
    }

    /**
     * Holds the footer's part-number input and submit button.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public EditText quickOrderInput;
        public TextView submitButton;

        public FooterViewHolder(View itemView) {
            super(itemView);
            quickOrderInput = (EditText) itemView.findViewById(R.id.et_quick_order);
            submitButton = (TextView) itemView.findViewById(R.id.submit_btn);
        }
    }
}
