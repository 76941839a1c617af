/*
 * Shows the best-selling product list on the home tab and lets the user re-sort it. onCreateView
 * builds a BestSellingPresenter around the main layout and asks it to load products. The presenter
 * and this fragment talk through the ProductActionsView methods: several pass straight back to the
 * presenter, and others act on the list adapter. Each option in a drop-down sort panel calls a
 * sort method on the adapter, and then updateSortSelection toggles the panel and moves the tick
 * mark. Opening a product pushes a detail fragment onto the best-selling tab.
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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ProductListAdapter;
import app.bridge.BestSellingPresenter;
import app.callbacks.ProductActionsView;
import app.util.AppUtils;
import app.util.TabType;

import com.welvivel.hkionline.MainControllerApplication;
import com.welvivel.hkionline.R;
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

import java.util.ArrayList;

public class BestSellingFragment extends BaseHomeFragment implements ProductActionsView, View.OnClickListener {
    public BestSellingPresenter presenter;
    public View rootView;
    public RelativeLayout mainLayout;
    public RecyclerView recyclerView;
    /**
     * Not assigned in this class; each ((ProductListAdapter) adapter) cast below needs it to hold
     * a ProductListAdapter by the time a callback or sort click arrives.
     */
    public RecyclerView.Adapter adapter;
    public RecyclerView.LayoutManager layoutManager;
    public ArrayList<ProductVo> products = new ArrayList<>();
    public CustomTextView sortPriceAsc, sortPriceDes, sortDescriptionAsc, sortDescriptionDes, sortPartAsc, sortPartDes;
    public CustomTextView sortOrder;
    /**
     * The sort option that currently shows the selected tick; it is null until the first option is
     * picked and is compared by trimmed text so that picking the same option again is ignored.
     */
    public TextView selectedSortView;
    public RelativeLayout sortContainer;
    public RelativeLayout sortByChildContainer;
    public RelativeLayout bgTransparent;
    public CustomTextView emptyText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Tells UXCam that this screen is not to be occluded as sensitive.
        UXCam.occludeSensitiveScreen(false);
        rootView = inflater.inflate(R.layout.fragment_best_selling, container, false);

        activity = (HomeActivity) getActivity();

        mainLayout = (RelativeLayout) rootView.findViewById(R.id.main_layout);
        // The presenter gets this fragment as its view plus mainLayout, and it must exist before
        // loadBestSelling is called a few lines below.
        presenter = new BestSellingPresenter(this, mainLayout);
        recyclerView = rootView.findViewById(R.id.best_selling_recycler_view);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        presenter.loadBestSelling();

        sortContainer = rootView.findViewById(R.id.sort_container);

        sortByChildContainer = rootView.findViewById(R.id.sortby_child_container);

        sortPartAsc = rootView.findViewById(R.id.sort_part_asc);
        sortPartDes = rootView.findViewById(R.id.sort_part_des);
        sortDescriptionAsc = rootView.findViewById(R.id.sort_description_asc);
        sortDescriptionDes = rootView.findViewById(R.id.sort_description_des);
        sortPriceAsc = rootView.findViewById(R.id.sort_price_asc);
        sortPriceDes = rootView.findViewById(R.id.sort_price_des);
        sortOrder = rootView.findViewById(R.id.sort_order);
        bgTransparent = rootView.findViewById(R.id.bg_transparent);
        emptyText = rootView.findViewById(R.id.empty_txt);

        // The container and all six option views share this fragment's onClick, which tells them
        // apart by view id.
        sortContainer.setOnClickListener(this);

        sortPartAsc.setOnClickListener(this);
        sortPartDes.setOnClickListener(this);
        sortDescriptionAsc.setOnClickListener(this);
        sortDescriptionDes.setOnClickListener(this);
        sortPriceAsc.setOnClickListener(this);
        sortPriceDes.setOnClickListener(this);

        // Nested scrolling is turned off so the list does not run its own nested-scroll handling
        // inside a scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);

        ((MainControllerApplication) activity.getApplication()).logScreen(activity, "Best Selling Screen");
        return rootView;
    }

    /**
     * Hands every argument, unchanged and in the same order, to the presenter's addToCart.
     */
    @Override
    public void addToCart(CartPostRequest cartPostRequest, boolean fromProductDetail, boolean cartRelationShown, boolean mandatoryAdded, String mandatoryTabType, String massErrorMsg) {
        presenter.addToCart(cartPostRequest, fromProductDetail, cartRelationShown, mandatoryAdded, mandatoryTabType, massErrorMsg);
    }

    /**
     * Routes the message to the presenter's removeItem rather than displaying it here.
     */
    @Override
    public void showMessage(String message) {
        presenter.removeItem(message);
    }

    /**
     * Left empty, so this screen does nothing when it receives a cart count.
     */
    @Override
    public void setCartCount(int cartCount) {

    }

    /**
     * Routes the string to the presenter's searchProducts instead of showing a toast.
     */
    @Override
    public void showToast(String s) {
        presenter.searchProducts(s);
    }

    @Override
    public void onCartUpdated(CartPostResponse cartPostResponse) {

    }

    @Override
    public void onFavoriteAdded(FavoritePostResponse response) {
        ((ProductListAdapter) adapter).updateFavorite(response.getResponseData().getPartNo(), false);
    }

    @Override
    public void onFavoriteRemoved(FavoritePostResponse response) {
        ((ProductListAdapter) adapter).updateFavorite(response.getResponseData().getPartNo(), true);
    }

    @Override
    public void onMandatoryItems(CartMandatoryItemsResponse response) {
        // startActivityForResult is called on the activity, so the result under request code 1001
        // goes to the host activity and not to this fragment.
        Intent mIntent = new Intent(getActivity(), MandatoryActivity.class);
        // The response travels as an Intent extra under the key cartMandatoryItemsResponse, so its
        // type must be one an Intent can hold, such as Parcelable or Serializable.
        mIntent.putExtra("cartMandatoryItemsResponse", response);
        getActivity().startActivityForResult(mIntent, 1001);
    }

    @Override
    public void onClick(View v) {
        // Each sort option runs its adapter sort and then reaches updateSortSelection.
        // sort_container runs no sort and only toggles the panel there, because it is not a
        // TextView. Unknown ids return without touching the panel.
        switch (v.getId()) {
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
        // Reached after every handled id, so choosing a sort option also closes the open panel.
        updateSortSelection(v);
    }

    /**
     * Toggles the panel first and then updates the tick. Example: with the panel open, tapping the
     * price-ascending option sorts the list, hides the panel and its backdrop, copies the option's
     * text into sortOrder, and moves the selected tick from the old option to this one.
     */
    public final void updateSortSelection(View view) {
        // The panel and its transparent backdrop are always shown or hidden together.
        if(sortByChildContainer.getVisibility() == View.VISIBLE){
            sortByChildContainer.setVisibility(View.GONE);
            bgTransparent.setVisibility(View.GONE);
        }
        else {
            sortByChildContainer.setVisibility(View.VISIBLE);
            bgTransparent.setVisibility(View.VISIBLE);
        }

        // Views that are not text, such as the sort container, stop here after the toggle and
        // leave the selection unchanged.
        if (!(view instanceof TextView)) return;

        TextView checkedTextView = (TextView) view;
        if (selectedSortView != null) {
            String selectedText = selectedSortView.getText().toString().trim();
            String placedText = checkedTextView.getText().toString().trim();
            // The same option was picked again: the adapter has already re-sorted, and the label
            // and tick stay as they are.
            if (selectedText.equals(placedText)) {
                return;
            }
        }
        sortOrder.setText(((TextView)view).getText().toString());
        // Only a right-side drawable is set; passing 0 clears the left, top and bottom ones.
        checkedTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                R.drawable.ic_tick_selected, 0);

        // The previously ticked option goes back to the normal tick icon before the new option is
        // remembered.
        if (selectedSortView != null) {
            selectedSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tick_normal, 0);
        }
        selectedSortView = checkedTextView;

    }

    @Override
    public void showSpecialProducts(ArrayList<SpecialProductVo> special) {
        ((ProductListAdapter) adapter).setSpecialProducts(special);
    }

    @Override
    public void showProductDetail(String partNumber) {
        // Opens the detail screen on the best-selling tab, which is named by TAB_BEST_SELLING. The
        // part number goes in the part_number argument, and the fragment is added with the tag
        // prodDetailFragmentTag and a left-to-right transition.
        Fragment fragment = new ProductDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("part_number", partNumber);
        fragment.setArguments(bundle);
        activity.addFragmentToTab(TabType.TAB_BEST_SELLING.name(), fragment, true, true, "prodDetailFragmentTag", AppUtils.Direction.LEFT_RIGHT);
    }
}
