/*
 * Runs a product search for the search result screen and shows what it returns. searchProducts
 * sends the sort order, page size, start index and action type through the Retrofit ApiRequest
 * service. On success, on the UI thread, it clears the search bar and replaces the fragment's
 * product list and adapter. It then loads special products, updates the count, switches between
 * the list and the empty text, and hides the progress bar. The cart methods forward to the
 * inherited ProductCartHelper with the fragment, its activity and its container.
 */
package app.bridge;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;

import app.adapters.ProductListAdapter;
import app.network.ResponseCallback;
import app.network.RetrofitClient;
import app.ui.fragment.SearchResultFragment;

import com.welvivel.hkionline.api.ApiRequest;
import com.welvivel.hkionline.models.ProductVo;
import com.welvivel.hkionline.models.request.CartPostRequest;
import com.welvivel.hkionline.models.response.ProductSearchResponse;

import java.util.ArrayList;

import retrofit2.Response;

public class ProductSearchHandler extends ProductCartHelper {

    public ViewGroup container;
    public SearchResultFragment owner;

    public ProductSearchHandler(SearchResultFragment owner, ViewGroup container) {
        this.owner = owner;
        this.container = container;
    }

    public void searchProducts(String sortBy, String pageSize,
                               String startIndex, String actionType) {

        // A new service instance is created for each search from the fragment's activity.
        ApiRequest apiRequest = RetrofitClient.createService(owner.activity, ApiRequest.class);

        apiRequest.prodSearch(sortBy, pageSize, startIndex, actionType).request(new ResponseCallback<ProductSearchResponse>() {
            @Override
            public void onSuccess(Response<ProductSearchResponse> response) {
                owner.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ProductSearchResponse productSearchResponse = response.body();
                        SearchResultFragment fragment = owner;
                        ArrayList<ProductVo> productList = productSearchResponse.getResponseData();
                        fragment.searchBar.setText("");
                        // A fresh adapter is built for each response, so earlier results are
                        // replaced, not merged with the new ones.
                        fragment.products = productList;
                        fragment.adapter = new ProductListAdapter(fragment.activity.getBaseContext(), fragment.products, fragment);
                        fragment.mRecyclerView.setAdapter(fragment.adapter);
                        fragment.mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                        // special products are marked once the list's adapter is in place
                        refreshProducts();
                        // The value passed to setCartCount is the number of products this search
                        // returned.
                        fragment.setCartCount(productList.size());
                        // An empty result hides the list and shows the empty text. One or more
                        // items reverse that.
                        if (productList.size() <= 0) {
                            fragment.mRecyclerView.setVisibility(View.GONE);
                            fragment.emptyText.setVisibility(View.VISIBLE);
                        } else {
                            fragment.emptyText.setVisibility(View.GONE);
                            fragment.mRecyclerView.setVisibility(View.VISIBLE);
                        }
                        fragment.activity.hideProgressBar();
                    }
                });
            }

            @Override
            public void onError(String error) {
                // Failures are only logged, with no change to the list or its views.
                Log.e("error", error);
            }
        }, owner.activity, container, true);
    }

    public void refreshProducts() {
        super.loadSpecialProducts(owner, owner.activity, container);
    }

    /**
     * Passes every argument to onBuyClick unchanged, with this search fragment as owner.
     */
    public void addToCart(CartPostRequest cartPostRequest, boolean deliveringStatus,
                          boolean removeFavStatus, boolean addFavStatus, String prodCode, String qty) {
        super.onBuyClick(owner, owner.activity, container,
                cartPostRequest,
                deliveringStatus,
                removeFavStatus,
                addFavStatus,
                prodCode,
                qty);
    }

    public void removeFromCart(String prodCode) {
        // Forwards the product code to the inherited addFavorite.
        super.addFavorite(owner, owner.activity, container,
                prodCode);
    }

    public void updateCartItem(String prodCode) {
        // Forwards the product code to the inherited removeFavorite.
        super.removeFavorite(owner, owner.activity, container,
                prodCode);
    }

}
