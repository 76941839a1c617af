/*
 * Starts a general request whose outcome goes to a ResponseCallback.
 */
package app.network;

import android.content.Context;
import android.view.ViewGroup;

public interface DialogCall<T> {
    void request(ResponseCallback<T> callback, Context context, ViewGroup container, boolean showProgress);
}
