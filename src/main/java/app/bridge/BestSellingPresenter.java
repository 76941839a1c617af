/*
 * Loads the best-selling product list into BestSellingFragment and forwards cart and favourite
 * actions to the inherited ProductCartHelper methods, always passing the fragment, its activity
 * and the stored container. The request callback writes the products, the adapter and the
 * empty-state visibility straight into the fragment's public fields on the UI thread. It then asks
 * the fragment's presenter to reload, which goes on to load special products.
 */
package app.bridge;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;

import com.welvivel.hkionline.api.ApiRequest;
import com.welvivel.hkionline.models.request.CartPostRequest;
import com.welvivel.hkionline.models.response.BestSellingResponse;

import retrofit2.Response;

import app.adapters.ProductListAdapter;
import app.network.ResponseCallback;
import app.network.RetrofitClient;
import app.ui.fragment.BestSellingFragment;

public class BestSellingPresenter extends ProductCartHelper{

    public BestSellingFragment view;
    public ViewGroup container;

    public BestSellingPresenter(BestSellingFragment view, ViewGroup container) {
        this.view = view;
        this.container = container;
    }

    /**
     * Only the success path updates the screen; an error is just logged, so the list and empty
     * text keep whatever state they had before.
     */
    public void loadBestSelling() {

        RetrofitClient.createService(
                    view.activity,
                    ApiRequest.class)
                    .bestSelling()
                    .request(new ResponseCallback<BestSellingResponse>() {
                        @Override public void onSuccess(final Response<BestSellingResponse> response) {
                            view.activity.runOnUiThread(new Runnable() {
                                @Override public void run() {
                                    view.products = response.body().getResponseData();
                                    view.adapter = new ProductListAdapter(view.activity.getBaseContext(), view.products, view);
                                    view.recyclerView.setAdapter(view.adapter);
                                    view.recyclerView.setItemAnimator(new DefaultItemAnimator());
                                    // The empty text shows only when the list has no items, so
                                    // zero products gives a visible message above an empty list.
                                    view.emptyText.setVisibility((view.products.size() > 0) ? View.GONE : View.VISIBLE);

                                    // Runs after the adapter is set, so special products are
                                    // requested only once the best sellers have arrived.
                                    view.presenter.reload();
                                }
                            });
                        }
                        @Override public void onError(String message) {
                            Log.e("error", message);
                        }
                    }, view.activity, container, true);
    }
    public void reload() {
        super.loadSpecialProducts(view, view.activity, container);
    }

    public void addToCart(CartPostRequest cartPostRequest, boolean isReplace, boolean cartDialogNeeded, boolean known, String oldPartNo, String replacePartNo) {
        super.onBuyClick(view, view.activity, container, cartPostRequest, isReplace, cartDialogNeeded, known, oldPartNo, replacePartNo);
    }
    /**
     * Passes the product id on to the inherited addFavorite with the fragment, its activity and
     * the container.
     */
    public void removeItem(String product_id) {
        super.addFavorite(view, view.activity, container, product_id);
    }

    /**
     * Passes the product id on to the inherited removeFavorite with the fragment, its activity and
     * the container.
     */
    public void searchProducts(String product_id) {
        super.removeFavorite(view, view.activity, container, product_id);
    }
}
