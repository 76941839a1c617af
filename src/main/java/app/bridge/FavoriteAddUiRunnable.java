package app.bridge;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.models.response.FavoritePostResponse;
import com.welvivel.hkionline.views.activity.HomeActivity;

import app.util.AppUtils;
import retrofit2.Response;

/**
 * UI-thread runnable posted after a product is successfully added to favorites.
 *
 * <p>Updates the favorites count, refreshes the home screen favorites UI,
 * notifies the product listener, and shows a success or "already added" snackbar
 * depending on the response flag.</p>
 *
 * <p>Part of {@link ProductCartHelper}.</p>
 */
public class FavoriteAddUiRunnable implements Runnable {

    public final FavoriteAddCallback callback;
    public final Response apiResponse;

    /**
     * @param callback    the outer callback providing context, view, and container
     * @param apiResponse the Retrofit response from the add-to-favorites API call
     */
    public FavoriteAddUiRunnable(FavoriteAddCallback callback, Response apiResponse) {
        this.callback = callback;
        this.apiResponse = apiResponse;
    }

    @Override
    public void run() {
        // Expects the success response to carry a body with response data.
        FavoritePostResponse postResponse = (FavoritePostResponse) apiResponse.body();
        // Stores the server's count in the shared field before the home screen refresh; the
        // context must be a HomeActivity.
        AppUtils.favoriteCount = postResponse.getResponseData().getFavoriteCount();
        ((HomeActivity) callback.context).updateFavoriteCount();
        callback.view.onFavoriteAdded(postResponse);
        // An already-added product still counts as success and only the message differs. $FAVORITE
        // in both strings becomes the configured favourites label.
        if (postResponse.getResponseData().isAlreadyAdded()) {
            AppUtils.showSnackbar(callback.container, (callback.context.getResources().getString(R.string.already_fvt_list)).replace("$FAVORITE", AppUtils.getFavouritesLabel(callback.context)));
        } else {
            AppUtils.showSnackbar(callback.container, (callback.context.getResources().getString(R.string.add_fvt_success)).replace("$FAVORITE", AppUtils.getFavouritesLabel(callback.context)));
        }
    }
}
