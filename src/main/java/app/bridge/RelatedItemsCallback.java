/*
 * Opens the related-items list from a product detail screen. On success it builds a
 * ProductListFragment whose arguments carry a title and the returned products, then adds it to the
 * home activity's current tab. An error is only logged, so no list opens.
 */
package app.bridge;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.models.ProductVo;
import com.welvivel.hkionline.models.response.RelatedItemsResponse;
import com.welvivel.hkionline.views.activity.HomeActivity;

import java.util.ArrayList;

import retrofit2.Response;

import app.network.ResponseCallback;
import app.ui.fragment.ProductDetailFragment;
import app.ui.fragment.ProductListFragment;
import app.util.AppUtils;

public class RelatedItemsCallback implements ResponseCallback<RelatedItemsResponse> {

    public final HomeActionHandler holder;

    public RelatedItemsCallback(HomeActionHandler holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(final Response<RelatedItemsResponse> response) {
        holder.fragment.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RelatedItemsResponse relatedItemsResponse =
                        response.body();
                ProductDetailFragment detailFragment = holder.fragment;
                ArrayList<ProductVo> relatedProducts = relatedItemsResponse.getResponseData();
                Fragment listFragment = new ProductListFragment();
                Bundle bundle = new Bundle();
                // The list fragment gets its title and products only through these two bundle
                // keys; the products go in as a parcelable list, and the title comes from the
                // related_item string.
                bundle.putString("screen_title", detailFragment.getContext().getString(R.string.related_item));
                bundle.putParcelableArrayList("products_list", relatedProducts);
                listFragment.setArguments(bundle);
                HomeActivity activity = detailFragment.activity;
                // The fragment is added to whichever tab is current, under the tag
                // "productListFragmentTag" with a left-to-right transition.
                activity.addFragmentToTab(activity.mCurrentTabName, listFragment, true, true,
                        "productListFragmentTag", AppUtils.Direction.LEFT_RIGHT);
            }
        });
    }
    @Override
    public void onError(String error) {
        Log.e("error", error);
    }
}
