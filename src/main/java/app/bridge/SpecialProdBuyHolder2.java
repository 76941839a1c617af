/*
 * Groups a SpecialProdBuyActivity and its container with store spinner state: the spinner, its
 * StoreSpinnerAdapter2 and the user store rows behind it. The constructor sets only the activity
 * and container, so the other three fields start null.
 */
package app.bridge;

import android.view.ViewGroup;
import android.widget.Spinner;

import app.adapters.StoreSpinnerAdapter2;

import com.welvivel.hkionline.storage.sqldatabase.UserStoreTable;
import com.welvivel.hkionline.views.activity.SpecialProdBuyActivity;

import java.util.List;

public class SpecialProdBuyHolder2 {

    public SpecialProdBuyActivity activity;
    public ViewGroup container;
    public StoreSpinnerAdapter2<UserStoreTable> storeAdapter;
    public List<UserStoreTable> userStores;
    public Spinner storeSpinner;

    public SpecialProdBuyHolder2(SpecialProdBuyActivity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

}
