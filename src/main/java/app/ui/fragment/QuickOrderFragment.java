/*
 * Runs the quick order screen. It starts with an empty product list, shows it through
 * QuickOrderAdapter in the shared product list layout with the title hidden, and sends cart and
 * favourite actions to a CartRequestHandler. The adapter receives this fragment twice, as its
 * fragment and as its ProductActionsView, together with the same products list object this class
 * holds. Favourite responses update the adapter. Special products, cart updates and cart counts
 * are ignored here.
 */
package app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.QuickOrderAdapter;
import app.bridge.CartRequestHandler;
import app.callbacks.ProductActionsView;
import app.util.AppUtils;

import com.uxcam.UXCam;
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

import java.util.ArrayList;

/**
 * Quick order: parts are added to a list by part number (the adapter's footer row) and ordered
 * from there.
 */
public class QuickOrderFragment extends BaseHomeFragment implements ProductActionsView {

    public View rootView;
    public RelativeLayout mainLayout;
    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public QuickOrderAdapter adapter;
    /**
     * The list is never read from arguments; it starts empty and the adapter gets this very
     * object.
     */
    public ArrayList<ProductVo> products = new ArrayList<>();
    public CartRequestHandler interactor;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        UXCam.occludeSensitiveScreen(false);
        // The layout is shared with the product list screen, and its empty-text view is left
        // exactly as the layout defines it.
        rootView = inflater.inflate(R.layout.fragment_product_list, container, false);
        activity = (HomeActivity) getActivity();
        mainLayout = rootView.findViewById(R.id.main_layout);
        // The handler is built before the adapter, so it already exists when a row's cart or
        // favourite click comes back through this fragment.
        interactor = new CartRequestHandler(this, mainLayout);
        rootView.findViewById(R.id.title).setVisibility(View.GONE);
        recyclerView = rootView.findViewById(R.id.product_list_recycler_view);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new QuickOrderAdapter(this, activity, products, this);
        recyclerView.setAdapter(adapter);
        ((MainControllerApplication) activity.getApplication()).logScreen(activity, "Quick Order Screen");
        return rootView;
    }

    @Override
    public void addToCart(CartPostRequest request, boolean isMandatory, boolean isNonReturnable, boolean isSpecial, String link, String serviceTitle) {
        // The request and all flags pass to the handler unchanged.
        interactor.addToCart(request, isMandatory, isNonReturnable, isSpecial, link, serviceTitle);
    }

    @Override
    public void showProductDetail(String partNo) {
        Fragment fragment = new ProductDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("part_number", partNo);
        fragment.setArguments(bundle);
        // The detail screen opens on the tab currently selected in HomeActivity.
        activity.addFragmentToTab(activity.mCurrentTabName, fragment, true, true, "prodDetailFragmentTag", AppUtils.Direction.LEFT_RIGHT);
    }

    @Override
    public void onMandatoryItems(CartMandatoryItemsResponse response) {
        Intent intent = new Intent(getActivity(), MandatoryActivity.class);
        intent.putExtra("cartMandatoryItemsResponse", response);
        // Request code 1001 is delivered to the host activity's onActivityResult, because the
        // activity starts MandatoryActivity, not this fragment.
        getActivity().startActivityForResult(intent, 1001);
    }

    /** Adds the part to the favourites (the adapter's favourite click). */
    @Override
    public void showMessage(String partNo) {
        interactor.addFavorite(partNo);
    }

    /** Removes the part from the favourites (the adapter's favourite click). */
    @Override
    public void showToast(String partNo) {
        interactor.removeFavorite(partNo);
    }

    @Override
    public void onFavoriteAdded(FavoritePostResponse response) {
        // The part number is taken from the response rather than from the click.
        adapter.updateFavorite(response.getResponseData().getPartNo(), true);
    }

    @Override
    public void onFavoriteRemoved(FavoritePostResponse response) {
        adapter.updateFavorite(response.getResponseData().getPartNo(), false);
    }

    /**
     * This screen shows no special products, cart updates or cart count.
     */
    @Override
    public void showSpecialProducts(ArrayList<SpecialProductVo> specialProducts) {
    }

    @Override
    public void onCartUpdated(CartPostResponse cartPostResponse) {
    }

    @Override
    public void setCartCount(int cartCount) {
    }
}
