package app.bridge;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.models.response.FavoritePostResponse;
import com.welvivel.hkionline.views.activity.HomeActivity;

import app.util.AppUtils;
import retrofit2.Response;

/**
 * UI-thread runnable posted after a product is successfully removed from favorites.
 *
 * <p>Updates the favorites count, refreshes the home screen favorites UI,
 * notifies the product listener, and shows a success snackbar.</p>
 *
 * <p>Part of {@link ProductCartHelper}.</p>
 */
public class FavoriteRemoveUiRunnable implements Runnable {

    public final FavoriteRemoveCallback callback;
    public final Response apiResponse;

    /**
     * @param callback    the outer callback providing context, view, and container
     * @param apiResponse the Retrofit response from the remove-from-favorites API call
     */
    public FavoriteRemoveUiRunnable(FavoriteRemoveCallback callback, Response apiResponse) {
        this.callback = callback;
        this.apiResponse = apiResponse;
    }

    @Override
    public void run() {
        // Expects the success response to carry a body with response data.
        FavoritePostResponse postResponse = (FavoritePostResponse) apiResponse.body();
        // The count is taken from the server, not decremented locally, then the home screen is
        // refreshed; the context must be a HomeActivity.
        AppUtils.favoriteCount = postResponse.getResponseData().getFavoriteCount();
        ((HomeActivity) callback.context).updateFavoriteCount();
        callback.view.onFavoriteRemoved(postResponse);
        // There is a single success message here, with no already-removed case.
        AppUtils.showSnackbar(callback.container, (callback.context.getResources().getString(R.string.remove_fvt_success)).replace("$FAVORITE", AppUtils.getFavouritesLabel(callback.context)));
    }
}
