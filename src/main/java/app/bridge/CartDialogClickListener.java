/*
 * Dialog button listener for cart actions. On click it dismisses the dialog, applies a push-right
 * transition on the home activity and asks the ProductCartHelper to fetch product relations for
 * the stored cart request. All five values are captured at construction and passed through
 * unchanged.
 */
package app.bridge;

import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.models.request.CartPostRequest;
import com.welvivel.hkionline.views.activity.HomeActivity;

import app.callbacks.ProductActionsView;

public class CartDialogClickListener implements DialogInterface.OnClickListener {

    public final ProductCartHelper owner;
    public final Context context;
    public final ProductActionsView cartHolder;
    public final ViewGroup container;
    public final CartPostRequest request;

    public CartDialogClickListener(ProductCartHelper owner, Context context, ProductActionsView cartHolder, ViewGroup container,
                            CartPostRequest request) {
        this.owner = owner;
        this.context = context;
        this.cartHolder = cartHolder;
        this.container = container;
        this.request = request;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ((HomeActivity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        owner.fetchProductRelation(cartHolder, context, container, request);
    }
}
