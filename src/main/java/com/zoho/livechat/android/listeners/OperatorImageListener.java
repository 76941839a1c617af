package com.zoho.livechat.android.listeners;

import android.graphics.drawable.Drawable;

/**
 * A host app's listener of an operator's picture; null when there is none.
 */
public interface OperatorImageListener {

    void onSuccess(Drawable image);
}
