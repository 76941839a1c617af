/*
 * Starts a checkout request whose outcome goes to a CheckoutResponseCallback.
 */
package app.network;

import android.content.Context;
import android.view.ViewGroup;

public interface CheckoutDialogCall<T> {
    void request(CheckoutResponseCallback<T> checkoutCallback, Context context, ViewGroup container, boolean showProgress);
}
