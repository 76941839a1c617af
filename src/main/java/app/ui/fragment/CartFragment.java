/*
 * Shows the user's cart, or the items of an approved pending order, as a list with a running total
 * and a checkout button. On creation it requests either the pending list or the current cart
 * through RetrofitClient, using callbacks built on a CartItemRemover presenter. Given a cart
 * response, onCartLoaded does several things: it rebuilds the adapter, recomputes the total and
 * the count, flattens every product into primaryProducts, and applies any exceed errors. Checkout
 * is held behind an alert while not all mandatory items are in the cart. The error methods mark
 * products in the shared primaryProducts list and redraw through the adapter, so they depend on
 * onCartLoaded having run first.
 */
package app.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.text.StringUtils;

import app.adapters.CartAdapter;
import app.bridge.CartItemRemover;
import app.bridge.CartLoadCallback;
import app.bridge.CartPostCallback;
import app.bridge.CartRefreshCallback;
import app.bridge.CheckoutGetCallback;
import app.bridge.MandatoryCallback;
import app.network.RetrofitClient;
import app.util.AppUtils;

import com.welvivel.hkionline.MainControllerApplication;
import com.welvivel.hkionline.R;
import com.welvivel.hkionline.api.ApiRequest;
import com.welvivel.hkionline.models.request.ApprovedPendingOrderPostRequest;
import com.welvivel.hkionline.models.request.CartPostRequest;
import com.welvivel.hkionline.models.request.EditProductRelationRequest;
import com.welvivel.hkionline.models.response.CartGetResponse;
import com.welvivel.hkionline.models.response.CheckoutErrorResponse;
import com.welvivel.hkionline.models.response.ExceedErrorsData;
import com.welvivel.hkionline.models.response.addToCartRelation.PrimaryProduct;
import com.welvivel.hkionline.models.response.addToCartRelation.ShoppingCartModelWithPrimarySecondaryDataItem;
import com.welvivel.hkionline.views.activity.HomeActivity;
import com.welvivel.hkionline.views.customviews.CustomTextView;
import com.uxcam.UXCam;

import java.util.ArrayList;
import java.util.List;

public class CartFragment extends BaseHomeFragment implements View.OnClickListener {
    public CartItemRemover presenter;
    public View rootView;
    public RelativeLayout mainLayout;
    public RecyclerView recyclerView;
    public RecyclerView.Adapter adapter;
    public RecyclerView.LayoutManager layoutManager;
    public ArrayList<ShoppingCartModelWithPrimarySecondaryDataItem> cartItems = new ArrayList<>();
    /**
     * The sum of getTotalPrice over every product in the cart, attached ones included;
     * updateTotals recomputes it from zero.
     */
    public double totalPrice;
    public CustomTextView totalTxt;
    /**
     * Copied from the server's all-mandatory-items flag; when it is false, tapping checkout shows
     * an alert instead of going ahead.
     */
    public boolean mandatoryChecked;
    public CustomTextView checkoutButton;
    /**
     * The number of products counted by updateTotals, one for each primary or attached product
     * whatever its quantity.
     */
    public int itemCount;
    public String currencySymbol;
    public CustomTextView cartTxt;
    public CustomTextView emptyTxt;
    public RelativeLayout checkoutContainer;
    /**
     * Starts true, and becomes false once onCartLoaded finds a product that is unavailable and has
     * an empty roll-out code.
     */
    public boolean allAvailable = true;
    /**
     * Set from the approved_pending_list argument; it decides which list onCreateView requests.
     */
    public boolean approvedPendingList = false;
    public String pendingOrderId;

    /**
     * A flat list of every primary and attached product across cartItems; it is rebuilt on each
     * load and used to place exceed errors.
     */
    public ArrayList<PrimaryProduct> primaryProducts;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        UXCam.occludeSensitiveScreen(false);

        rootView = inflater.inflate(R.layout.fragment_cart, container, false);

        activity = (HomeActivity) getActivity();

        mainLayout = (RelativeLayout) rootView.findViewById(R.id.main_layout);
        // The presenter holds this fragment and mainLayout, and the requests below reach the
        // activity and the container through it.
        presenter = new CartItemRemover(this, mainLayout);
        primaryProducts = new ArrayList<PrimaryProduct>();
        recyclerView = rootView.findViewById(R.id.cart_recycler_view);
        // setHasFixedSize tells RecyclerView that changes to the adapter's contents do not change
        // the view's own size.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);

        cartTxt = rootView.findViewById(R.id.cart_txt);
        emptyTxt = rootView.findViewById(R.id.empty_txt);
        checkoutContainer = rootView.findViewById(R.id.checkout_container);
        totalTxt = rootView.findViewById(R.id.txt_total);
        checkoutButton = rootView.findViewById(R.id.btn_checkout);
        checkoutButton.setOnClickListener(this);

        // The currency symbol is read once here and put in front of every total shown later.
        currencySymbol = AppUtils.getCurrencySymbol(activity.getBaseContext());

        Bundle mBundle = getArguments();
        // Without arguments the fragment stays in normal cart mode and has no pending order id.
        if (mBundle != null) {
            approvedPendingList = mBundle.getBoolean("approved_pending_list", false);
            pendingOrderId = mBundle.getString("pending_order_id");
        }

        if (approvedPendingList) {
            // In pending mode with no id, nothing is requested here.
            if (pendingOrderId != null) {
                // The id is kept as a string but sent as an int, so it must be decimal integer
                // text or parseInt throws NumberFormatException.
                int mInt = Integer.parseInt(pendingOrderId);
                ApprovedPendingOrderPostRequest approvedPendingOrderPostRequest = new ApprovedPendingOrderPostRequest();
                approvedPendingOrderPostRequest.setPendingOrderId(mInt);
                // The pending list is handled by CartLoadCallback, while the normal cart below is
                // handled by CartRefreshCallback.
                RetrofitClient.createService(presenter.cartFragment.activity, ApiRequest.class)
                        .getApprovedPendingList(approvedPendingOrderPostRequest)
                        .request(new CartLoadCallback(presenter), presenter.cartFragment.activity, presenter.container, true);
            }
        } else {
            RetrofitClient.createService(presenter.cartFragment.activity, ApiRequest.class).getCart()
                    .request(new CartRefreshCallback(presenter), presenter.cartFragment.activity, presenter.container, true);
        }

        ((MainControllerApplication) activity.getApplication()).logScreen(activity, "My Cart Screen");

        return rootView;
    }

    /**
     * Rebuilds all cart state from one response. Example: two cart entries, the first with one
     * mandatory add-on, give cartItems of size 2, primaryProducts of [first primary, its
     * mandatory, second primary] and itemCount 3.
     */
    public void onCartLoaded(CartGetResponse cartGetResponse) {
        CartGetResponse.CartGetResponseData cartGetResponseData = cartGetResponse.getResponseData();
        mandatoryChecked = cartGetResponseData.isAllMandatoryItemAdded();

        // The response list is cast, so it must be an ArrayList; the old cart list is replaced,
        // not merged.
        cartItems = (ArrayList<ShoppingCartModelWithPrimarySecondaryDataItem>) cartGetResponseData
                .getShoppingCartModelWithPrimarySecondaryData();
        // A new adapter is created on each load and given the new list before it is set on the
        // RecyclerView.
        adapter = new CartAdapter(activity.getBaseContext(), this);
        ((CartAdapter) adapter).items = cartItems;
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);
        StringUtils.setupRecyclerView(recyclerView);
        itemCount = 0;
        updateTotals(cartItems);

        // Cleared first so that repeated loads do not duplicate products. For each entry the order
        // is primary, mandatory, optional, recommended opt-in, then recommended opt-out, and each
        // null list is skipped.
        primaryProducts.clear();
        for (int eachCart = 0; eachCart < cartItems.size(); eachCart++) {
            primaryProducts.add(cartItems.get(eachCart).getPrimaryProduct());
            if ((cartItems.get(eachCart).getMandatory() != null))
                primaryProducts.addAll(cartItems.get(eachCart).getMandatory());
            if ((cartItems.get(eachCart).getOptional() != null))
                primaryProducts.addAll(cartItems.get(eachCart).getOptional());
            if ((cartItems.get(eachCart).getRecommendedOptIn() != null))
                primaryProducts.addAll(cartItems.get(eachCart).getRecommendedOptIn());
            if ((cartItems.get(eachCart).getRecommendedOptOut() != null))
                primaryProducts.addAll(cartItems.get(eachCart).getRecommendedOptOut());
        }

        // Stops at the first product that is unavailable and has an empty roll-out code. If
        // primaryProducts is empty the loop does not run, and allAvailable keeps its earlier
        // value.
        for (int eachProduct = 0; eachProduct < primaryProducts.size(); eachProduct++) {
            if (!primaryProducts.get(eachProduct).isAvailability() &&
                    primaryProducts.get(eachProduct).getRollOutCode().equals("")) {
                allAvailable = false;
                break;
            } else
                allAvailable = true;
        }

        // Each showExceedErrors call clears all flags and then applies the whole error list.
        if (cartGetResponse.getExceedErrorsData() != null && cartGetResponse.getExceedErrorsData().size() > 0) {
            CheckoutErrorResponse checkoutErrorResponse = new CheckoutErrorResponse();
            checkoutErrorResponse.setExceedErrorsData(cartGetResponse.getExceedErrorsData());
            for (int exceed = 0; exceed < checkoutErrorResponse.getExceedErrorsData().size(); exceed++) {
                showExceedErrors(checkoutErrorResponse);
            }
        }
    }

    /**
     * Pushes the detail screen onto the activity's current tab rather than onto a fixed one.
     */
    public void openProductDetail(String partNumber) {
        Fragment fragment = new ProductDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("part_number", partNumber);
        fragment.setArguments(bundle);
        activity.addFragmentToTab(activity.mCurrentTabName, fragment, true, true, "prodDetailFragmentTag",
                AppUtils.Direction.LEFT_RIGHT);
    }

    @Override
    public void onClick(View v) {
        // Only the checkout button is handled; other clicks do nothing.
        if (v.getId() == R.id.btn_checkout) {
            // The checkout request is sent only when mandatoryChecked is true; otherwise the alert
            // is shown.
            if (!mandatoryChecked) {
                new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle)
                        .setMessage(R.string.checkout_mandatory_item_alert)
                        .setPositiveButton(R.string.str_continue, new DismissAndBackListener(this))
                        .setNegativeButton(R.string.ok, new DismissClickListener(this)).show();
            } else
                getCheckoutDetails();
        }
    }

    /**
     * Requests the checkout info; the reply goes to a CheckoutGetCallback built on the presenter.
     */
    public final void getCheckoutDetails() {
        RetrofitClient.createService(presenter.cartFragment.activity, ApiRequest.class).getCheckoutInfo()
                .request(new CheckoutGetCallback(presenter), presenter.cartFragment.activity, presenter.container, true);
    }

    public final void updateItemCount(int cartCount) {
        // A count of zero or less shows the empty text. The checkout area is hidden with
        // INVISIBLE, so it keeps its space in the layout.
        if (cartCount > 0) {
            emptyTxt.setVisibility(View.GONE);
            checkoutContainer.setVisibility(View.VISIBLE);
        } else {
            emptyTxt.setVisibility(View.VISIBLE);
            checkoutContainer.setVisibility(View.INVISIBLE);
        }
        // The count is written to the shared AppUtils.cartCount before the activity is told to
        // update its cart count.
        AppUtils.cartCount = cartCount;
        activity.updateCartCount();
        // The title is the my_cart string followed by the count in brackets; for example, with 3
        // products it ends in (3).
        cartTxt.setText(getActivity().getResources().getText(R.string.my_cart) + "(" + cartCount + ")");
    }

    /**
     * Null or empty input gives a count of 0 and a total of 0. Example: one entry whose primary
     * total is 10.0, with two mandatory products at 2.5 each, gives a totalPrice of 15.0 and an
     * itemCount of 3.
     */
    public void updateTotals(ArrayList<ShoppingCartModelWithPrimarySecondaryDataItem> cartItems) {
        // Reset on each call so that totals never build up across loads.
        totalPrice = 0;
        double tempAmount;
        if (cartItems != null && cartItems.size() > 0) {
            itemCount = 0;
            for (int i = 0; i < cartItems.size(); i++) {
                // Each getTotalPrice value is added as returned, with nothing multiplied in here.
                tempAmount = cartItems.get(i).getPrimaryProduct().getTotalPrice();
                totalPrice += tempAmount;
                itemCount++;

                List<PrimaryProduct> mandatoryProducts = cartItems.get(i).getMandatory();
                if (mandatoryProducts != null && mandatoryProducts.size() > 0) {
                    for (int j = 0; j < mandatoryProducts.size(); j++) {
                        totalPrice += mandatoryProducts.get(j).getTotalPrice();
                        itemCount++;
                    }
                }

                List<PrimaryProduct> optinalProducts = cartItems.get(i).getOptional();
                if (optinalProducts != null && optinalProducts.size() > 0) {
                    for (int j = 0; j < optinalProducts.size(); j++) {
                        totalPrice += optinalProducts.get(j).getTotalPrice();
                        itemCount++;
                    }
                }

                List<PrimaryProduct> recommendedOptInProducts = cartItems.get(i).getRecommendedOptIn();
                if (recommendedOptInProducts != null && recommendedOptInProducts.size() > 0) {
                    for (int j = 0; j < recommendedOptInProducts.size(); j++) {
                        totalPrice += recommendedOptInProducts.get(j).getTotalPrice();
                        itemCount++;
                    }
                }

                List<PrimaryProduct> recommendedOptOutProducts = cartItems.get(i).getRecommendedOptOut();
                if (recommendedOptOutProducts != null && recommendedOptOutProducts.size() > 0) {
                    for (int j = 0; j < recommendedOptOutProducts.size(); j++) {
                        totalPrice += recommendedOptOutProducts.get(j).getTotalPrice();
                        itemCount++;
                    }
                }

            }
            // The product count drives the empty view, the checkout area and the title.
            updateItemCount(itemCount);
        } else {
            updateItemCount(0);
        }
        // The total is shown even for an empty cart, as the currency symbol followed by the
        // formatted zero.
        totalTxt.setText(currencySymbol + AppUtils.formatPrice(totalPrice));
    }

    /**
     * When mandatory is true, the user must confirm in a dialog before removal; otherwise the
     * product is removed at once. Both paths pass the same cart id and product id to the
     * presenter.
     */
    public void removeProduct(final long cartId, final long mProductId, boolean mandatory) {
        if (mandatory)
            new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle)
                    .setMessage(R.string.delete_primary_product)
                    .setPositiveButton(R.string.yes_remove, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            presenter.removeFromCart(cartId, mProductId);
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // cancel the dialog box
                            dialog.dismiss();
                        }
                    })
                    .show();
        else
            presenter.removeFromCart(cartId, mProductId);
    }

    /**
     * The request object is passed to the callback as well as sent, so the reply handler also
     * receives what was posted.
     */
    public void addToCart(CartPostRequest cartPostRequest) {
        RetrofitClient.createService(presenter.cartFragment.activity, ApiRequest.class).addToCart(cartPostRequest)
                .request(new CartPostCallback(presenter, cartPostRequest), presenter.cartFragment.activity, presenter.container, true);
    }

    /**
     * Sends the relation change; the reply goes to a MandatoryCallback built on the presenter.
     */
    public void editProductRelation(EditProductRelationRequest editProductRelationRequest) {
        RetrofitClient.createService(presenter.cartFragment.activity, ApiRequest.class).editProductRelation(editProductRelationRequest)
                .request(new MandatoryCallback(presenter), presenter.cartFragment.activity, presenter.container, true);
    }

    /**
     * Needs onCartLoaded to have run, because it redraws through the adapter that onCartLoaded
     * creates. Every product whose part number equals an error's part number is flagged, so
     * repeated copies of one part all show the error, and errors with no match change nothing.
     */
    public void showExceedErrors(CheckoutErrorResponse checkoutErrorResponse) {
        clearErrors();
        if (checkoutErrorResponse.getExceedErrorsData() != null && checkoutErrorResponse.getExceedErrorsData().size() > 0) {
            for (int i = 0; i < checkoutErrorResponse.getExceedErrorsData().size(); i++) {
                ExceedErrorsData exceedErrorsData = checkoutErrorResponse.getExceedErrorsData().get(i);
                if (primaryProducts != null && primaryProducts.size() > 0) {
                    for (int p = 0; p < primaryProducts.size(); p++) {
                        if (primaryProducts.get(p).getPartNo().equals(exceedErrorsData.getPartNumber())) {
                            primaryProducts.get(p).setShowError(true);
                            primaryProducts.get(p).setErrorText(exceedErrorsData.getError());
                            // The max quantity is shown only when the error asks for it, but the
                            // limit is stored either way.
                            primaryProducts.get(p).setShowMaxQuantity(exceedErrorsData.isIsDisplayQuantity());
                            primaryProducts.get(p).setMaxQuantity(exceedErrorsData.getQuantityLimit());
                        }
                    }
                }
            }
        }
        ((CartAdapter) adapter).items = cartItems;
        adapter.notifyDataSetChanged();
    }

    /**
     * Resets all four error fields on every collected product and then redraws; like
     * showExceedErrors, it needs the adapter created by onCartLoaded.
     */
    public void clearErrors() {
        for (int p = 0; p < primaryProducts.size(); p++) {
            primaryProducts.get(p).setShowError(false);
            primaryProducts.get(p).setErrorText("");
            primaryProducts.get(p).setShowMaxQuantity(false);
            primaryProducts.get(p).setMaxQuantity(0L);
        }
        ((CartAdapter) adapter).items = cartItems;
        adapter.notifyDataSetChanged();
    }
}
