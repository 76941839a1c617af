/*
 * Callback that performs an action given a context and an animation name.
 */
package app.callbacks;

import android.content.Context;

public interface ActionHandler {

    public void handle(Context context, String animation);
}
