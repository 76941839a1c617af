package app.bridge;

import android.content.Context;
import android.view.ViewGroup;

import com.welvivel.hkionline.api.ApiRequest;
import com.welvivel.hkionline.models.request.CartPostRequest;
import com.welvivel.hkionline.models.response.getProductRelation.CartMandatoryItemsResponse;
import com.welvivel.hkionline.models.response.getProductRelation.MandatoryItem;
import com.welvivel.hkionline.models.response.getProductRelation.OptionalItem;
import com.welvivel.hkionline.models.response.getProductRelation.Recommended;

import java.util.List;

import app.callbacks.ProductActionsView;
import app.network.RetrofitClient;
import retrofit2.Response;

/**
 * UI-thread runnable posted after a product-relation API call succeeds.
 *
 * <p>Decides whether the user must be prompted for mandatory / optional / recommended
 * add-ons. If any mandatory, optional, or recommended items exist, the flow pauses
 * and {@link ProductActionsView#onMandatoryItems} is called. If none exist the item
 * is added directly to the cart.</p>
 *
 * <p>Part of {@link ProductCartHelper}.</p>
 */
public class CartAddUiRunnable implements Runnable {

    public final CartAddCallback callback;
    public final Response apiResponse;

    /**
     * @param callback    the outer callback providing helper, view, context, and container
     * @param apiResponse the Retrofit response containing mandatory/optional/recommended data
     */
    public CartAddUiRunnable(CartAddCallback callback, Response apiResponse) {
        this.callback = callback;
        this.apiResponse = apiResponse;
    }

    @Override
    public void run() {
        // A null body or null response data ends the flow silently, with no cart post and no view
        // callback.
        if (apiResponse.body() != null) {
            CartMandatoryItemsResponse cartMandatoryItemsResponses = (CartMandatoryItemsResponse) apiResponse.body();

            if (cartMandatoryItemsResponses.getResponseData() != null) {
                List<MandatoryItem> mandatoryItemList = cartMandatoryItemsResponses.getResponseData().getMandatory();
                List<OptionalItem> optionalItemList = cartMandatoryItemsResponses.getResponseData().getOptional();
                Recommended recommendedItemList = cartMandatoryItemsResponses.getResponseData().getRecommended();

                // Recommended counts as empty when it is null, or when each of its lists is null
                // or empty. Example: opt-in holds 2 items but opt-out is null, so it is not
                // empty and the view is asked to handle the related items.
                if ((mandatoryItemList == null || mandatoryItemList.size() == 0)
                        && (optionalItemList == null || optionalItemList.size() == 0)
                        && (recommendedItemList == null || ((recommendedItemList.getRecommendedOptIn() == null || recommendedItemList.getRecommendedOptIn().size() == 0) && (recommendedItemList.getRecommendedOptOut() == null || recommendedItemList.getRecommendedOptOut().size() == 0)))) {
                    // means no mandatory items and non optional, not recommended so adding to cart without any mandatory relations
                    ProductCartHelper helper = callback.helper;
                    ProductActionsView view = callback.view;
                    Context context = callback.context;
                    ViewGroup container = callback.container;
                    CartPostRequest request = callback.request;
                    // The same request object came from fetchProductRelation; its cart id is set
                    // to 0 again before posting.
                    request.setCartId(0);
                    ApiRequest apiRequest = RetrofitClient.createService(context, ApiRequest.class);
                    // The original helper, view and container are reused, so success updates the
                    // screen that started the buy.
                    apiRequest.addToCart(request).request(new CartPostCallback2(helper, context, view, container), context, container, true);
                } else {
                    // If any related item exists, the whole response goes to the view and nothing
                    // is added to the cart here.
                    callback.view.onMandatoryItems(cartMandatoryItemsResponses); //let the view handle the related items
                }
            }
        }
    }
}
