/*
 * Builds a product list screen from the fragment's arguments. It inflates the shared product list
 * layout, fills a RecyclerView through ProductListAdapter, and hands cart and favourite actions to
 * a CartActionHandler built with this fragment as its view and mainLayout as its container. The
 * adapter's clicks arrive through the ProductActionsView methods. The response callbacks
 * (onFavoriteAdded, onFavoriteRemoved, showSpecialProducts, onMandatoryItems) update the adapter
 * or open MandatoryActivity. onCreateView must run before any other method, because it sets the
 * activity, presenter and adapter that they use.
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
import app.bridge.CartActionHandler;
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
 * A list of products handed over in the arguments ("products_list", with an optional
 * "screen_title"): a browse result or the related items of a product.
 */
public class ProductListFragment extends BaseHomeFragment implements ProductActionsView {

    public View rootView;
    public RelativeLayout mainLayout;
    public RecyclerView recyclerView;
    public ProductListAdapter adapter;
    public ArrayList<ProductVo> products;
    public CartActionHandler presenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false turns the session recorder's screen occlusion off, so this screen is
        // recorded normally.
        UXCam.occludeSensitiveScreen(false);
        rootView = inflater.inflate(R.layout.fragment_product_list, container, false);
        // The cast throws ClassCastException under any host other than HomeActivity. The other
        // methods use this reference for navigation, and it is also the adapter's context.
        activity = (HomeActivity) getActivity();
        mainLayout = rootView.findViewById(R.id.main_layout);
        // The handler is given this fragment and mainLayout, and it must exist before reload is
        // called at the end of this method.
        presenter = new CartActionHandler(this, mainLayout);
        TextView title = rootView.findViewById(R.id.title);
        // getArguments() is not null-checked, so the fragment has to be created with arguments.
        // Without a title key the header is hidden rather than left blank.
        if (getArguments().containsKey("screen_title")) {
            title.setText(getArguments().getString("screen_title"));
        } else {
            title.setVisibility(View.GONE);
        }
        // A missing list becomes an empty one, so neither the adapter nor the empty-text check
        // below ever sees null.
        products = getArguments().getParcelableArrayList("products_list");
        if (products == null) {
            products = new ArrayList<>();
        }
        recyclerView = rootView.findViewById(R.id.product_list_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new ProductListAdapter(activity, products, this);
        recyclerView.setAdapter(adapter);
        // The empty text reflects the list exactly as handed in. Nothing in this class changes its
        // visibility later, even if the adapter's rows change.
        rootView.findViewById(R.id.empty_txt).setVisibility(products.isEmpty() ? View.VISIBLE : View.GONE);
        // This runs only after the adapter is attached, so anything the handler delivers, such as
        // special products through showSpecialProducts, has an adapter to go to.
        presenter.reload();
        ((MainControllerApplication) activity.getApplication()).logScreen(activity, "Product List Screen");
        return rootView;
    }

    @Override
    public void addToCart(CartPostRequest request, boolean isMandatory, boolean isNonReturnable, boolean isSpecial, String link, String serviceTitle) {
        presenter.postCart(request, isMandatory, isNonReturnable, isSpecial, link, serviceTitle);
    }

    @Override
    public void showProductDetail(String partNo) {
        Fragment fragment = new ProductDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("part_number", partNo);
        fragment.setArguments(bundle);
        // The detail screen is pushed onto whichever tab is currently selected in HomeActivity,
        // with the LEFT_RIGHT transition.
        activity.addFragmentToTab(activity.mCurrentTabName, fragment, true, true, "prodDetailFragmentTag", AppUtils.Direction.LEFT_RIGHT);
    }

    @Override
    public void onMandatoryItems(CartMandatoryItemsResponse response) {
        // Because startActivityForResult is called on the host activity, the result for request
        // code 1001 goes to that activity's onActivityResult, not to this fragment.
        Intent intent = new Intent(getActivity(), MandatoryActivity.class);
        intent.putExtra("cartMandatoryItemsResponse", response);
        getActivity().startActivityForResult(intent, 1001);
    }

    /** Adds the part to the favourites (the adapter's favourite click). */
    @Override
    public void showMessage(String partNo) {
        presenter.showMessage(partNo);
    }

    /** Removes the part from the favourites (the adapter's favourite click). */
    @Override
    public void showToast(String partNo) {
        presenter.showError(partNo);
    }

    @Override
    public void onFavoriteAdded(FavoritePostResponse response) {
        // The part number is read from the response, so the adapter marks the part the server
        // reported.
        adapter.updateFavorite(response.getResponseData().getPartNo(), true);
    }

    @Override
    public void onFavoriteRemoved(FavoritePostResponse response) {
        adapter.updateFavorite(response.getResponseData().getPartNo(), false);
    }

    @Override
    public void showSpecialProducts(ArrayList<SpecialProductVo> specialProducts) {
        adapter.setSpecialProducts(specialProducts);
    }

    /**
     * This screen shows no cart-level update or cart count.
     */
    @Override
    public void onCartUpdated(CartPostResponse cartPostResponse) {
    }

    @Override
    public void setCartCount(int cartCount) {
    }
}
