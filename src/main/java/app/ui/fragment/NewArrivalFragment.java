/*
 * Lists new-arrival products and lets the user sort them and act on each one. onCreateView builds
 * a NewArrivalHandler with this fragment and starts loading. The handler calls back through
 * ProductActionsView, whose methods here open product details on the new-arrival tab, launch
 * MandatoryActivity for mandatory cart items and update favourite state in the list adapter. Taps
 * on a sort option sort the ProductListAdapter held in adapter, then close the sort panel and move
 * the tick to that option. Since every sort and favourite path casts adapter, it must hold a
 * ProductListAdapter before any of them runs.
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
import app.bridge.NewArrivalHandler;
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

public class NewArrivalFragment extends BaseHomeFragment implements ProductActionsView, View.OnClickListener {

    public View rootView;
    public RelativeLayout mainLayout,sortContainer,sortByChildContainer,bgTransparent;
    public NewArrivalHandler presenter;
    public RecyclerView newArrivalRecyclerView;
    /**
     * Declared as a plain RecyclerView.Adapter, but each sort and favourite path casts it to
     * ProductListAdapter.
     */
    public RecyclerView.Adapter adapter;
    public RecyclerView.LayoutManager layoutManager;
    public ArrayList<ProductVo> products=new ArrayList<>();
    public CustomTextView sortPartAsc,sortPartDes,sortDescriptionAsc,sortDescriptionDes,sortPriceAsc,
    sortPriceDes,sortOrder,emptyText;
    /**
     * The option that currently carries the selected tick; null until the first sort choice.
     */
    public TextView selectedSortView;

    public NewArrivalFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Passes false to UXCam's occlusion flag, so this screen is not marked sensitive.
        UXCam.occludeSensitiveScreen(false);

        rootView =inflater.inflate(R.layout.fragment_new_arrival, container, false);
        activity =  ((HomeActivity) getActivity());

        mainLayout = rootView.findViewById(R.id.main_layout);
        presenter = new NewArrivalHandler(NewArrivalFragment.this,mainLayout);
        newArrivalRecyclerView =rootView.findViewById(R.id.new_arrival_recycler_view);
        layoutManager = new LinearLayoutManager(activity);
        newArrivalRecyclerView.setLayoutManager(layoutManager);
        presenter.loadNewArrivals();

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

        sortContainer.setOnClickListener(NewArrivalFragment.this);
        sortPartAsc.setOnClickListener(this);
        sortPartDes.setOnClickListener(this);
        sortDescriptionAsc.setOnClickListener(this);
        sortDescriptionDes.setOnClickListener(this);
        sortPriceAsc.setOnClickListener(this);
        sortPriceDes.setOnClickListener(this);
        // Turns off nested scrolling for the list, so it takes no part in nested scrolling with a
        // parent.
        newArrivalRecyclerView.setNestedScrollingEnabled(false);
        ((MainControllerApplication)activity.getApplication()).logScreen(activity,"New Arrivals Screen");
        return rootView;
    }

    @Override
    public void showProductDetail(String productCode) {
        Fragment fragment =new ProductDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("part_number", productCode);
        fragment.setArguments(bundle);
        // Pushed onto the new-arrival tab by name rather than the current tab, with the product
        // code under part_number.
        activity.addFragmentToTab(TabType.TAB_NEW_ARRIVAL.name(), fragment, true,true,"prodDetailFragmentTag", AppUtils.Direction.LEFT_RIGHT);
    }

    @Override
    public void addToCart(CartPostRequest cartPostRequest,boolean fromCart,boolean fromFavorites,boolean fromNewArival,String irremovableItemId,String irremovableProductGroup) {
        // Forwards every flag unchanged; this fragment keeps no cart state of its own.
        presenter.addToCart(cartPostRequest,fromCart,fromFavorites,fromNewArival,irremovableItemId,irremovableProductGroup);
    }

    @Override
    public void onCartUpdated(CartPostResponse response) {

    }

    @Override
    public void onMandatoryItems(CartMandatoryItemsResponse response) {
        // Started from the host activity with request code 1001, so the result goes to that
        // activity's onActivityResult, not to this fragment.
        Intent mandatoryIntent = new Intent(getActivity(), MandatoryActivity.class);
        mandatoryIntent.putExtra("cartMandatoryItemsResponse", response);
        getActivity().startActivityForResult(mandatoryIntent, 1001);
    }

    @Override
    public void showSpecialProducts(ArrayList<SpecialProductVo> spashItems) {
        ((ProductListAdapter)adapter).setSpecialProducts(spashItems);
    }

    /**
     * Both favourite callbacks take the part number from the response data. An add passes false to
     * updateFavorite and a remove passes true.
     */
    @Override
    public void onFavoriteAdded(FavoritePostResponse response) {
        ((ProductListAdapter)adapter).updateFavorite(response.getResponseData().getPartNo(),
                false);
    }

    @Override
    public void onFavoriteRemoved(FavoritePostResponse response) {
        ((ProductListAdapter)adapter).updateFavorite(response.getResponseData().getPartNo(),
                true);
    }



    @Override
    public void showMessage(String message) {
        // The adapter's favourite click hands the part number of a part not yet a favourite.
        presenter.addFavorite(message);
    }

    @Override
    public void showToast(String message) {
        // The adapter's favourite click hands the part number of a favourite.
        presenter.removeFavorite(message);
    }

    @Override
    public void setCartCount(int count) {
    }


    /**
     * Each sort option sorts first and then reaches toggleSortPanel, so tapping the current option
     * again still re-sorts and closes the panel. The container only toggles, and any other id
     * returns without toggling.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sort_part_asc: {
                ((ProductListAdapter)adapter).sortByPartNo();
            }
            break;
            case R.id.sort_part_des: {
                ((ProductListAdapter)adapter).sortByPartNoDesc();
            }
            break;
            case R.id.sort_description_asc: {
                ((ProductListAdapter)adapter).sortByName();
            }
            break;
            case R.id.sort_description_des: {
                ((ProductListAdapter)adapter).sortByNameDesc();
            }
            break;
            case R.id.sort_price_asc: {
                ((ProductListAdapter)adapter).sortByPriceAsc();
            }
            break;
            case R.id.sort_price_des: {
                ((ProductListAdapter)adapter).sortByPriceDesc();
            }
            break;

            case R.id.sort_container: {

            }
            break;

            default:
                return;
        }

        toggleSortPanel(v);
    }

    /**
     * The panel and the transparent backdrop are shown or hidden together. Only TextViews move the
     * tick; the container is a RelativeLayout, so tapping it only opens or closes the panel.
     */
    public final void toggleSortPanel(View view) {
        if (sortByChildContainer.getVisibility() == View.VISIBLE) {
            sortByChildContainer.setVisibility(View.GONE);
            bgTransparent.setVisibility(View.GONE);

        } else {
            sortByChildContainer.setVisibility(View.VISIBLE);
            bgTransparent.setVisibility(View.VISIBLE);
        }

        if (view instanceof TextView) {
            TextView currentSortView = (TextView) view;
            // Options are compared by trimmed label text. Example: tapping price ascending twice
            // ticks it the first time; the second time the texts match and the ticks stay as they
            // are.
            if (selectedSortView != null && selectedSortView.getText().toString().trim().equals(currentSortView.getText().toString().trim())) {
                return;
            }
             // The sort_order label takes the chosen option's text, that option gets the selected
             // tick, and the previous option's tick goes back to normal.
             sortOrder.setText(currentSortView.getText().toString());
            currentSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tick_selected, 0);
            if (selectedSortView != null) {
                selectedSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tick_normal, 0);
            }
            selectedSortView = currentSortView;
        }
    }

}
