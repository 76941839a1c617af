/*
 * Rebuilds the favourites screen from a favourites response on the UI thread. The returned
 * products become the fragment's list. Their count is written to the shared AppUtils.favoriteCount
 * before activity.updateFavoriteCount() is called. A ProductListAdapter over that same list is
 * then attached to the recycler. Finally the fragment's cart count is set and its presenter's
 * refresh is called.
 */
package app.bridge;

import app.text.StringUtils;
import android.util.Log;

import app.adapters.ProductListAdapter;
import app.network.ResponseCallback;
import app.ui.fragment.FavoriteFragment;
import app.util.AppUtils;

import com.welvivel.hkionline.models.response.FavoriteGetResponse;

import retrofit2.Response;

public class FavoritesCallback implements ResponseCallback<FavoriteGetResponse> {

    public final CartHolder holder;

    public FavoritesCallback(CartHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(final Response<FavoriteGetResponse> apiResponse) {
        holder.fragment.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FavoriteGetResponse cartResponse = apiResponse.body();
                FavoriteFragment fragment = holder.fragment;
                fragment.products = cartResponse.getResponseData();
                AppUtils.favoriteCount = fragment.products.size();
                fragment.activity.updateFavoriteCount();
                ProductListAdapter adapter = new ProductListAdapter(fragment.activity.getBaseContext(),
                        fragment.products, fragment, true);
                fragment.adapter = adapter;
                fragment.favouriteRecycler.setAdapter(adapter);
                StringUtils.setupRecyclerView(fragment.favouriteRecycler);
                // The cart count comes from the number of favourites, the same value just stored
                // in AppUtils.favoriteCount.
                fragment.setCartCount(fragment.products.size());
                fragment.presenter.refresh();
            }
        });
    }

    @Override
    public void onError(String error) {
        Log.e("error", error);
    }

}
