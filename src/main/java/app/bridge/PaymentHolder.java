/*
 * Pairs a PaymentFragment with its container; PayNowCallback reads the fragment on success and
 * shows errors on the container.
 */
package app.bridge;

import android.view.ViewGroup;

import com.welvivel.hkionline.views.fragments.PaymentFragment;

public class PaymentHolder {
    public PaymentFragment fragment;
    public ViewGroup container;

    public PaymentHolder(PaymentFragment fragment, ViewGroup container) {
        this.fragment = fragment;
        this.container = container;
    }
}
