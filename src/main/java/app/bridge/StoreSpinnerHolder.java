/*
 * Holds an OrderSearchFragment and its container together with store spinner state: the Spinner,
 * its adapter and the UserStoreTable list. The constructor sets only the fragment and container,
 * leaving the spinner fields null. OrderHistoryCallback reads just the fragment.
 */
package app.bridge;

import android.view.ViewGroup;
import android.widget.Spinner;

import app.adapters.StoreSpinnerAdapter2;
import app.ui.fragment.OrderSearchFragment;

import com.welvivel.hkionline.storage.sqldatabase.UserStoreTable;

import java.util.List;

public class StoreSpinnerHolder {

    public OrderSearchFragment fragment;
    public ViewGroup container;
    public StoreSpinnerAdapter2<UserStoreTable> storeAdapter;
    public List<UserStoreTable> userStores;
    public Spinner storeSpinner;

    public StoreSpinnerHolder(OrderSearchFragment fragment, ViewGroup container) {
        this.fragment = fragment;
        this.container = container;
    }

}
