/*
 * Pairs the special product purchase activity with its container. SpecialProdBuyCallback uses the
 * activity to run on the UI thread and to close the screen.
 */
package app.bridge;

import android.view.ViewGroup;

import com.welvivel.hkionline.views.activity.SpecialProdBuyActivity;

public class SpecialProdBuyHolder {
    /**
     * 当前页面容器
     */
    public ViewGroup container;

    /**
     * 当前页面
     */
    public SpecialProdBuyActivity activity;

    public SpecialProdBuyHolder(SpecialProdBuyActivity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }
}
