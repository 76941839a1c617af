/*
 * Shows the user's favourite products in a list with a sort menu and an empty-state message.
 * onCreateView looks up the views, creates a CartHolder around this fragment and the main layout,
 * then starts the getFavorite request, whose FavoritesCallback gets that presenter. The presenter
 * reports back through the ProductActionsView methods: cart adds go to the presenter, a favourite
 * response removes the matching row, and setCartCount shows or hides the empty text. Every sort
 * and favourite handler casts adapter to ProductListAdapter, so adapter must hold one before any
 * of them runs.
 */
package app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivel.hkionline.MainControllerApplication;
import com.welvivel.hkionline.R;
import com.welvivel.hkionline.api.ApiRequest;
import com.welvivel.hkionline.models.ProductVo;
import com.welvivel.hkionline.models.SpecialProductVo;
import com.welvivel.hkionline.models.request.CartPostRequest;
import com.welvivel.hkionline.models.response.CartPostResponse;
import com.welvivel.hkionline.models.response.FavoritePostResponse;
import com.welvivel.hkionline.models.response.getProductRelation.CartMandatoryItemsResponse;
import com.welvivel.hkionline.views.activity.HomeActivity;
import com.welvivel.hkionline.views.activity.MandatoryActivity;
import com.welvivel.hkionline.views.customviews.CustomTextView;
import com.uxcam.UXCam;

import app.adapters.ProductListAdapter;
import app.bridge.CartHolder;
import app.bridge.FavoritesCallback;
import app.callbacks.ProductActionsView;
import app.network.RetrofitClient;
import app.util.AppUtils;

import java.util.ArrayList;

public class FavoriteFragment extends BaseHomeFragment implements ProductActionsView, View.OnClickListener {

    public View rootView;
    public CartHolder presenter;
    public RelativeLayout mainLayout, sortContainer, sortByContainer, bgTransparent;
    public RecyclerView favouriteRecycler;
    /**
     * Declared as a plain adapter, but every use in this class casts it to ProductListAdapter.
     */
    public RecyclerView.Adapter adapter;
    public RecyclerView.LayoutManager layoutManager;
    public CustomTextView sortPartAsc, sortPartDes, sortDescriptionAsc, sortDescriptionDes, sortPriceAsc, sortPriceDes, sortOrder, emptyText;
    public ArrayList<ProductVo> products = new ArrayList<>();
    /**
     * The sort option that currently shows the selected tick; null until the first option is
     * picked.
     */
    public TextView selectedSortOption;

    public FavoriteFragment() {

    }


    /**
     * Passes the request and special-product details to CartHolder unchanged.
     */
    @Override
    public void addToCart(CartPostRequest cartItem, boolean isSpecial,
                          boolean isReturnable, boolean hasSpecial, String specialUrl, String specialName) {
        presenter.addToCart(cartItem, isSpecial, isReturnable, hasSpecial, specialUrl, specialName);
    }

    @Override
    public void onCartUpdated(CartPostResponse response) {
        // nothing for favourites
    }

    /**
     * Does not display msg; it is handed to the presenter as a filter value.
     */
    @Override
    public void showMessage(String msg) {
        presenter.applyFilter(msg);
    }

    /**
     * Used as a row-count signal for the list: a size of 0 or less shows the empty text, and any
     * positive size hides it.
     */
    @Override
    public void setCartCount(int size) {
        if (size <= 0) {
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.GONE);
        }
    }

    /**
     * Does not display msg; it is handed to the presenter as an order value.
     */
    @Override
    public void showToast(String msg) {
        presenter.applyOrder(msg);
    }


    /**
     * Pushes a new ProductDetailFragment onto the current tab, passing the part number under
     * "part_number", the key that ProductDetailFragment.onCreateView checks before it loads the
     * product.
     */
    @Override
    public void showProductDetail(String partNo) {
        ProductDetailFragment newFragment = new ProductDetailFragment();
        Bundle args = new Bundle();
        args.putString("part_number", partNo);
        newFragment.setArguments(args);
        activity.addFragmentToTab(activity.mCurrentTabName, newFragment,
                true, true, "prodDetailFragmentTag", AppUtils.Direction.LEFT_RIGHT);
    }

    /**
     * On this screen a favourite response removes the product from the list rather than adding it.
     * The loop removes only the first row whose part number equals the response's,
     * case-sensitively, and then returns.
     */
    @Override
    public void onFavoriteAdded(FavoritePostResponse response) {
        ProductListAdapter productAdapter = (ProductListAdapter) adapter;
        String partNo = response.getResponseData().getPartNo();
        ArrayList<ProductVo> items = productAdapter.products;
        // A null or empty list leaves nothing to remove, so the response is ignored.
        if (items != null && items.size() > 0) {
            for (int i = 0; i < productAdapter.products.size(); i++) {
                if (productAdapter.products.get(i).getPartNo().equals(partNo)) {
                    productAdapter.products.remove(i);
                    productAdapter.notifyItemRemoved(i);
                    // Rows after the removed one shift up by one position, so they are rebound
                    // from index i onward.
                    productAdapter.notifyItemRangeChanged(i, productAdapter.products.size());
                    // Reports the new size through the adapter's listener; when that listener is
                    // this fragment, removing the last row passes 0 and the empty text appears.
                    productAdapter.listener.setCartCount(productAdapter.products.size());
                    return;
                }
            }
        }
    }

    @Override
    public void onFavoriteRemoved(FavoritePostResponse response) {

    }

    /**
     * Starts MandatoryActivity from the host activity with request code 1001, so the result goes
     * to the activity's onActivityResult rather than this fragment's.
     */
    @Override
    public void onMandatoryItems(CartMandatoryItemsResponse response) {
        Intent i = new Intent(getActivity(), MandatoryActivity.class);
        i.putExtra("cartMandatoryItemsResponse", response);
        getActivity().startActivityForResult(i, 1001);
    }

    @Override
    public void showSpecialProducts(ArrayList<SpecialProductVo> specialProducts) {
        ((ProductListAdapter) adapter).setSpecialProducts(specialProducts);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        UXCam.occludeSensitiveScreen(false);
        rootView = inflater.inflate(R.layout.fragment_favorite, container, false);
        // activity must be set before the favourites request below, because the request reads
        // presenter.fragment.activity.
        activity = (HomeActivity) getActivity();

        mainLayout = rootView.findViewById(R.id.main_layout);

        // The presenter holds this fragment and the main layout; the request below uses
        // presenter.container as its container.
        presenter = new CartHolder(this, mainLayout);

        favouriteRecycler = rootView.findViewById(R.id.favorite_recycler_view);
        favouriteRecycler.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(activity);
        favouriteRecycler.setLayoutManager(layoutManager);

        // The list request starts before the rest of the views are looked up; its callback reaches
        // this fragment only through the presenter.
        RetrofitClient.createService(presenter.fragment.activity, ApiRequest.class)
                .getFavorite()
                .request(new FavoritesCallback(presenter), presenter.fragment.activity, presenter.container, true);

        sortContainer = rootView.findViewById(R.id.sort_container);
        sortByContainer = rootView.findViewById(R.id.sortby_child_container);
        sortPartAsc = rootView.findViewById(R.id.sort_part_asc);
        sortPartDes = rootView.findViewById(R.id.sort_part_des);
        sortDescriptionAsc = rootView.findViewById(R.id.sort_description_asc);
        sortDescriptionDes = rootView.findViewById(R.id.sort_description_des);
        sortPriceAsc = rootView.findViewById(R.id.sort_price_asc);
        sortPriceDes = rootView.findViewById(R.id.sort_price_des);
        sortOrder = rootView.findViewById(R.id.sort_order);
        bgTransparent = rootView.findViewById(R.id.bg_transparent);

        CustomTextView myFavorite = rootView.findViewById(R.id.my_favorite);
        // Builds the heading from the "my" string, a space, and the favourites label from
        // AppUtils.
        String txtMyFavorite = getResources().getString(R.string.my) + " " + AppUtils.getFavouritesLabel(activity);
        myFavorite.setText(txtMyFavorite);

        emptyText = rootView.findViewById(R.id.empty_txt);
        String emptyString = getResources().getString(R.string.no_favourits_record);
        // The empty-state string carries a $FAVORITE placeholder that is replaced with the same
        // favourites label.
        emptyString = emptyString.replace("$FAVORITE", AppUtils.getFavouritesLabel(activity));
        emptyText.setText(emptyString);

        // The sort header and all six options share onClick, which tells them apart by view id.
        sortContainer.setOnClickListener(this);
        sortPartAsc.setOnClickListener(this);
        sortPartDes.setOnClickListener(this);
        sortDescriptionAsc.setOnClickListener(this);
        sortDescriptionDes.setOnClickListener(this);
        sortPriceAsc.setOnClickListener(this);
        sortPriceDes.setOnClickListener(this);

        // Nested scrolling is turned off so the list does not run its own nested scroll inside the
        // layout.
        favouriteRecycler.setNestedScrollingEnabled(false);

        MainControllerApplication app = (MainControllerApplication) activity.getApplication();
        app.logScreen(activity, "Favourite Screen");

        return rootView;
    }

    /**
     * Each option calls the matching adapter sort and then updateSortSelection. The sort header
     * only toggles the menu, and any other id returns without toggling it.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.sort_container:

                break;
            case R.id.sort_part_asc:

                ((ProductListAdapter) adapter).sortByPartNo();

                break;
            case R.id.sort_part_des:

                ((ProductListAdapter) adapter).sortByPartNoDesc();

                break;
            case R.id.sort_description_asc:
                ((ProductListAdapter) adapter).sortByName();
                break;
            case R.id.sort_description_des:
                ((ProductListAdapter) adapter).sortByNameDesc();
                break;
            case R.id.sort_price_asc:
                ((ProductListAdapter) adapter).sortByPriceAsc();
                break;
            case R.id.sort_price_des:
                ((ProductListAdapter) adapter).sortByPriceDesc();
                break;
            default:
                return;
        }

        updateSortSelection(view);
    }

    /**
     * Every call flips the menu and the dimmed background between visible and gone, so one tap on
     * an option both sorts and closes the menu. When the clicked view is a TextView, its text is
     * compared with the current selection after trimming. For example, tapping the same price
     * option twice closes the menu the second time but leaves the tick and the sort label
     * unchanged. A different option takes the label text and the selected tick, and the previous
     * option goes back to the normal tick.
     */
    public final void updateSortSelection(View view) {

        if (sortByContainer.getVisibility() == View.VISIBLE) {
            sortByContainer.setVisibility(View.GONE);
            bgTransparent.setVisibility(View.GONE);
        } else {
            sortByContainer.setVisibility(View.VISIBLE);
            bgTransparent.setVisibility(View.VISIBLE);
        }

        if (view instanceof TextView) {

            TextView selectedOption = (TextView) view;

            if (this.selectedSortOption != null && this.selectedSortOption.getText().toString().trim().equals(selectedOption.getText().toString().trim()))
                return;

            sortOrder.setText(selectedOption.getText().toString());
            selectedOption.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tick_selected, 0);
            if (this.selectedSortOption != null)
                this.selectedSortOption.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tick_normal, 0);

            this.selectedSortOption = selectedOption;

        }
    }
}
