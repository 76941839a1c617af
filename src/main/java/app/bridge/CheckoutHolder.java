/*
 * Holds the checkout fragment and its container so that several checkout callbacks can share one
 * reference to the screen they update.
 */
package app.bridge;

import android.view.ViewGroup;
import android.widget.Spinner;

import app.adapters.StoreSpinnerAdapter2;

import com.welvivel.hkionline.storage.sqldatabase.UserStoreTable;
import com.welvivel.hkionline.views.fragments.CheckoutFragment;

import java.util.List;

public class CheckoutHolder {
    /**
     * 当前页面容器
     */
    public ViewGroup container;

    /**
     * 当前页面
     */
    public CheckoutFragment fragment;

    /**
     * The adapter, spinner and store list are public fields for callers to assign. The constructor
     * does not set them.
     */
    public StoreSpinnerAdapter2<UserStoreTable> addressAdapter;
    public Spinner spinner;
    public List<UserStoreTable> addressList;

    public CheckoutHolder(CheckoutFragment fragment, ViewGroup container) {
        this.fragment = fragment;
        this.container = container;
    }
}
