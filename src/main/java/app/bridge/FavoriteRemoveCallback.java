package app.bridge;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.models.response.FavoritePostResponse;

import app.callbacks.ProductActionsView;
import app.network.ResponseCallback;
import app.util.AppUtils;
import retrofit2.Response;

/**
 * Callback for the remove-from-favorites API call.
 *
 * <p>On success, dispatches {@link FavoriteRemoveUiRunnable} to the UI thread to update
 * the favorites count and show a success snackbar. On error, shows a failure snackbar.</p>
 *
 * <p>Part of {@link ProductCartHelper}; implements {@link ResponseCallback} for
 * standard (non-checkout) Retrofit responses.</p>
 */
public class FavoriteRemoveCallback implements ResponseCallback<FavoritePostResponse> {

    /**
     * Must be an Activity, and for the UI runnable a HomeActivity.
     */
    public final Context context;
    public final ProductActionsView view;
    public final ViewGroup container;

    /**
     * @param context   context for UI updates and resource access
     * @param view      callback to notify after favorite is removed
     * @param container used for snackbar display
     */
    public FavoriteRemoveCallback(ProductCartHelper helper, Context context, ProductActionsView view, ViewGroup container) {
        this.context = context;
        this.view = view;
        this.container = container;
    }

    /**
     * Result handling is posted with runOnUiThread, so the context cast to Activity must hold.
     */
    @Override
    public void onSuccess(Response<FavoritePostResponse> response) {
        ((Activity) context).runOnUiThread(new FavoriteRemoveUiRunnable(this, response));
    }

    @Override
    public void onError(String errorMessage) {
        // A failure is only logged and shown. The favourite count and the view are left unchanged,
        // and $FAVORITE in the message becomes the favourites label.
        Log.e("error", errorMessage);
        AppUtils.showSnackbar(container, context.getResources().getString(R.string.remove_fvt_fail).replace("$FAVORITE", AppUtils.getFavouritesLabel(context)));
    }
}
