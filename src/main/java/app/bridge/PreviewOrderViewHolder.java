/*
 * Pairs a preview-order fragment with its container view, so both can be handed on as one object.
 */
package app.bridge;

import android.view.ViewGroup;

import com.welvivel.hkionline.views.fragments.PreviewOrderFragment;

public class PreviewOrderViewHolder {

    public ViewGroup container;
    public PreviewOrderFragment fragment;

    public PreviewOrderViewHolder(PreviewOrderFragment fragment, ViewGroup container) {
        this.fragment = fragment;
        this.container = container;
    }
}
