/*
 * Lists the user's pending orders. onCreateView binds the views, builds a CatalogHolder around
 * mainLayout and requests the pending orders at once, with PendingOrdersCallback handling the
 * reply. showPendingOrders then fills the list or shows an empty message.
 * DeletePendingOrderListener reads the same holder, and its delete request replies through
 * PendingOrderListCallback.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.PendingOrderAdapter;
import app.bridge.CatalogHolder;
import app.bridge.PendingOrdersCallback;
import app.network.RetrofitClient;

import com.welvivel.hkionline.MainControllerApplication;
import com.welvivel.hkionline.R;
import com.welvivel.hkionline.api.ApiRequest;
import com.welvivel.hkionline.models.PendingOrderVo;
import com.welvivel.hkionline.views.activity.HomeActivity;
import com.uxcam.UXCam;

import java.util.ArrayList;

public class PendingOrderFragment extends BaseHomeFragment {
    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public PendingOrderAdapter adapter;
    public CatalogHolder presenter;
    public TextView emptyText;
    public RelativeLayout mainLayout;
    public View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        UXCam.occludeSensitiveScreen(false);
        rootView = inflater.inflate(R.layout.fragment_pending_order, container, false);
        activity = (HomeActivity) getActivity();
        emptyText = rootView.findViewById(R.id.empty_txt);
        mainLayout = rootView.findViewById(R.id.main_layout);
        recyclerView = rootView.findViewById(R.id.pending_order_recycler_view);
        // The holder is built after mainLayout and the views are found, and before the request
        // that depends on it.
        presenter = new CatalogHolder(this, mainLayout);
        // The request is sent every time the view is created, so the list is fetched again each
        // time this view is rebuilt.
        RetrofitClient.createService(presenter.fragment.activity, ApiRequest.class).getPendingOrder()
                .request(new PendingOrdersCallback(presenter), presenter.fragment.activity, presenter.container, true);
        ((MainControllerApplication) activity.getApplication()).logScreen(activity,"Order History Screen");
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
           args.getParcelableArrayList("order_list");
        }
    }

    /**
     * A null or empty list shows the empty_pending_order text instead of a list. Otherwise a new
     * layout manager and adapter are created on each call, replacing any earlier list.
     */
    public void showPendingOrders(ArrayList<PendingOrderVo> list) {
        if (list!=null && list.size() > 0) {
            layoutManager = new LinearLayoutManager(activity);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new PendingOrderAdapter(this, list);
            recyclerView.setAdapter(adapter);
            // Hiding the empty text means a list that was empty before and is filled later shows
            // only the orders.
            emptyText.setVisibility(View.GONE);
        } else {
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText(activity.getResources().getString(R.string.empty_pending_order));
        }
    }
}
