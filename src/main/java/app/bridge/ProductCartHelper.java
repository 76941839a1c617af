package app.bridge;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.api.ApiRequest;
import com.welvivel.hkionline.models.request.CartMandatoryItemsRequest;
import com.welvivel.hkionline.models.request.CartPostRequest;
import com.welvivel.hkionline.models.request.FavoritePostRequest;
import com.welvivel.hkionline.views.activity.SpecialProdBuyActivity;
import com.welvivel.hkionline.views.activity.SpecialProdBuyDialogActivity;

import app.callbacks.ProductActionsView;
import app.network.RetrofitClient;
import app.prefs.PrefsHelper;
import app.util.AppUtils;

/**
 * Routes product actions (special product list, buy, favorites) to API calls. Each call shows a
 * loader in the given container and reports to callbacks that cast the context to Activity, and
 * for cart and favorite results to HomeActivity, so the context passed in must be one.
 */
public class ProductCartHelper {

    /**
     * Fetches the list of special products available for ANZ users.
     *
     * @param listener  view to notify with the special product list
     * @param context   context for network calls and preferences
     * @param container used by the request for its loading indicator
     */
    public void loadSpecialProducts(ProductActionsView listener, Context context, ViewGroup container) {
        SharedPreferences preferences = PrefsHelper.getInstance().getPrefs(context);
        // Only the matching company type requests the list; any other value, or a missing key,
        // makes no call and the listener hears nothing.
        if (preferences.getString("company_type", "").equalsIgnoreCase("ANZ")) {//for ANZ cover specialProduct list API
            ApiRequest apiRequest = RetrofitClient.createService(context, ApiRequest.class);
            apiRequest.getSpecialProductList().request(new SpecialProductCallback(this, context, listener), context, container, true);
        }
    }

    /**
     * Entry-point when user taps Buy; routes to special-product or standard-product purchase flow.
     *
     * @param listener        callback to notify about cart updates
     * @param context         context for intents and API calls
     * @param container       used for dialogs, snackbars, and loading
     * @param postRequest     cart request payload to be enriched / submitted
     * @param isMandatory     whether to open the special product buy screen instead of adding to the cart
     * @param isNonReturnable whether a confirmation dialog is needed before adding
     * @param isSpecial       whether this product is a special/service product opened in the buy dialog
     * @param link           link passed to the special product buy dialog
     * @param serviceTitle   display name shown in the dialog for special products
     */
    public void onBuyClick(ProductActionsView listener, Context context,
                          ViewGroup container, CartPostRequest postRequest,
                          boolean isMandatory, boolean isNonReturnable,
                          boolean isSpecial, String link, String serviceTitle) {
        // Stays null only on paths that return before startActivity.
        Intent intent = null;
        // Special products skip the price limit and non-returnable checks and go straight to the
        // buy dialog.
        if (isSpecial) {
            intent = new Intent(context, SpecialProdBuyDialogActivity.class);
            intent.putExtra("global_part_number", postRequest.getGlobalPartNo());
            intent.putExtra("link", link);
            intent.putExtra("display_name", serviceTitle);
        } else {
            if (!isMandatory) {
                // A limit of 0 or less turns the check off. Example: limit 500, unit price 600
                // shows the alert and adds nothing; a price of exactly 500 passes, since the test
                // is strict.
                if(AppUtils.getMaxPriceLimit(context) > 0){//if the product price is higher than max limit *0 means no limit available* show alert
                    if(postRequest.getUnitPrice() > AppUtils.getMaxPriceLimit(context)){
                        // The alert ends the flow; its OK button only dismisses it and sets a
                        // transition.
                        new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle).setMessage(R.string.prod_max_limit_message)
                                .setPositiveButton(R.string.ok, new HomeTransitionDialogListener(this, context)).show();
                        return;
                    }
                }
                // A non-returnable item needs Yes before the relation lookup starts; No only
                // dismisses.
                if (isNonReturnable) {
                    new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle).setMessage(R.string.non_returnable_alert)
                            .setPositiveButton(R.string.yes, new CartDialogClickListener(this, context, listener, container, postRequest))
                            .setNegativeButton(R.string.no, new DialogDismissListener(this)).show();
                } else {
                    fetchProductRelation(listener, context, container, postRequest);
                }
                // Both branches above finish asynchronously, so no activity is started on this
                // path.
                return;
            } else {
                // Mandatory products skip both checks and open the buy screen with only the global
                // part number.
                intent = new Intent(context, SpecialProdBuyActivity.class);
                intent.putExtra("global_part_number", postRequest.getGlobalPartNo());
            }
        }
        context.startActivity(intent);
    }

    /** <p>Fetches the mandatory, optional and recommended items related to the product before it is added to the cart.</p>
     *
     * @param listener    callback to notify about cart updates
     * @param context     context for API calls and preferences
     * @param container   used for loading indicator and error snackbar
     * @param postRequest cart request payload
     */
    public final void fetchProductRelation(ProductActionsView listener, Context context, ViewGroup container, CartPostRequest postRequest) {
        // The cart id is set to 0 here, and again in CartAddUiRunnable right before the
        // add-to-cart post.
        postRequest.setCartId(0);

        ApiRequest apiRequest = RetrofitClient.createService(context, ApiRequest.class);
        CartMandatoryItemsRequest productRelation = new CartMandatoryItemsRequest();

        productRelation.setPrice(postRequest.getUnitPrice());
        productRelation.setPartNo(postRequest.getPartNo());
        productRelation.setGlobalPartNo(postRequest.getGlobalPartNo());
        productRelation.setQuantity(postRequest.getQuantity());
        productRelation.setRollOutCode(postRequest.getRolloutProgramCode());
        // Fixed values; only price, part numbers, quantity and rollout code come from the cart
        // request.
        productRelation.setSubPartNo("");
        productRelation.setStatus("A");

        // The same postRequest goes with the callback so it can be posted to the cart when no
        // related items come back.
        apiRequest.getProductRelation(productRelation).request(new CartAddCallback(this, context, listener, container, postRequest), context, container, true);
    }

    /**
     * Adds a product to the user's favorites list.
     *
     * @param listener  callback to notify about the updated favorite count
     * @param context   context for API calls and snackbar
     * @param container used for loading indicator
     * @param partNo    part number of the product to favorite
     */
    public void addFavorite(ProductActionsView listener, Context context, ViewGroup container, String partNo) {
        // Favorites need only the part number.
        FavoritePostRequest postRequest = new FavoritePostRequest();
        postRequest.setPartNo(partNo);

        ApiRequest apiRequest = RetrofitClient.createService(context, ApiRequest.class);
        apiRequest.addToFavorite(postRequest).request(new FavoriteAddCallback(this, context, listener, container), context, container, true);
    }

    /**
     * Removes a product from the user's favorites list.
     *
     * @param listener  callback to notify about the updated favorite count
     * @param context   context for API calls and snackbar
     * @param container used for loading indicator
     * @param partNo    part number of the product to remove from favorites
     */
    public void removeFavorite(ProductActionsView listener, Context context, ViewGroup container, String partNo) {
        FavoritePostRequest postRequest = new FavoritePostRequest();
        postRequest.setPartNo(partNo);

        ApiRequest apiRequest = RetrofitClient.createService(context, ApiRequest.class);
        apiRequest.deleteFromFavorite(postRequest).request(new FavoriteRemoveCallback(this, context, listener, container), context, container, true);
    }
}
