/*
 * Loads the new-arrival product list for a NewArrivalFragment and routes its cart and favourite
 * actions to ProductCartHelper. loadNewArrivals sends the request, and on success, on the UI
 * thread, stores the products on the fragment and sets a fresh ProductListAdapter on the recycler
 * view. It then asks the helper to load special products, toggles the empty text and hides the
 * progress bar. The other public methods pass the fragment, its activity and the stored container
 * to the matching superclass method.
 */
package app.bridge;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.welvivel.hkionline.api.ApiRequest;
import com.welvivel.hkionline.models.ProductVo;
import com.welvivel.hkionline.models.request.CartPostRequest;
import com.welvivel.hkionline.models.response.NewArrivalResponse;

import java.util.ArrayList;

import app.adapters.ProductListAdapter;
import app.text.StringUtils;
import app.network.ResponseCallback;
import app.network.RetrofitClient;
import app.ui.fragment.NewArrivalFragment;

import retrofit2.Response;

/**
 * New arrival handle
 */
public class NewArrivalHandler extends ProductCartHelper {

    public NewArrivalFragment fragment;
    public ViewGroup container;

    public NewArrivalHandler(NewArrivalFragment fragment, ViewGroup container) {
        this.fragment = fragment;
        this.container = container;
    }

    public void loadNewArrivals() {
        // On failure the callback only logs, so the hideProgressBar call at the end of onSuccess
        // is not reached on that path.
        RetrofitClient.createService(fragment.activity, ApiRequest.class).newArrival().request(new ResponseCallback<NewArrivalResponse>() {
            @Override
            public void onSuccess(final Response<NewArrivalResponse> response) {
                fragment.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        NewArrivalResponse newArrivalResponse = response.body();
                        final ArrayList<ProductVo> productsList = newArrivalResponse.getResponseData();
                        fragment.products = productsList;
                        ProductListAdapter productListAdapter = new ProductListAdapter(fragment.activity.getBaseContext(), fragment.products, fragment);
                        fragment.adapter = productListAdapter;
                        fragment.newArrivalRecyclerView.setAdapter(productListAdapter);
                        StringUtils.setupRecyclerView(fragment.newArrivalRecyclerView);
                        // special products are marked once the list's adapter is in place
                        showCartFragment();
                        // A null list leaves the empty text untouched. An empty list shows it, and
                        // a list of, say, 3 products hides it.
                        if (productsList != null) {
                            if (productsList.size() > 0) {
                                fragment.emptyText.setVisibility(View.GONE);
                            } else {
                                fragment.emptyText.setVisibility(View.VISIBLE);
                            }
                        }
                        fragment.activity.hideProgressBar();
                    }
                });
            }

            @Override
            public void onError(String message) {
                Log.e("error", message);
            }
        }, fragment.activity, container, true);
    }

    public void showCartFragment() {
        // Called from loadNewArrivals only after the product adapter has been set on the recycler
        // view.
        super.loadSpecialProducts(fragment, fragment.activity, container);
    }

    public void addToCart(CartPostRequest request, boolean clearCart, boolean creditOrder, boolean fromDialog, String message, String cartId) {
        super.onBuyClick(fragment, fragment.activity, container, request, clearCart, creditOrder, fromDialog, message, cartId);
    }

    /**
     * Adds or removes the favourite with the given part number.
     */
    public void addFavorite(String partNumber) {
        super.addFavorite(fragment, fragment.activity, container, partNumber);
    }

    public void removeFavorite(String partNumber) {
        super.removeFavorite(fragment, fragment.activity, container, partNumber);
    }
}
