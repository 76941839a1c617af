/*
 * Lists orders handed in through the "order_list" argument, or shows a no-records message when
 * there are none. onCreate copies the list into the orders field first. onCreateView, which runs
 * after it, then decides between the list and the empty text.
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

import app.adapters.OrderHistoryAdapter;
import app.bridge.GroupHolder;

import com.welvivel.hkionline.MainControllerApplication;
import com.welvivel.hkionline.R;
import com.welvivel.hkionline.models.OrderHistoryVo;
import com.welvivel.hkionline.views.activity.HomeActivity;
import com.uxcam.UXCam;

import java.util.ArrayList;

public class OrderHistoryFragment extends BaseHomeFragment {

    /**
     * Set only in onCreate from the arguments; it stays null when no arguments were given, which
     * leads to the empty message.
     */
    public ArrayList<OrderHistoryVo> orders;
    public GroupHolder presenter;

    // UI references.
    public View rootView;
    public OrderHistoryAdapter ordersAdapter;
    public RecyclerView ordersRecycler;
    public RecyclerView.LayoutManager layoutManager;
    public TextView emptyText;
    public RelativeLayout mainLayout;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
            @Nullable final Bundle savedInstanceState) {

        UXCam.occludeSensitiveScreen(false);
        // Inflate the layout for this fragment.
        rootView = inflater.inflate(R.layout.fragment_order_history, container, false);

        activity = (HomeActivity) getActivity();

        emptyText = (TextView) rootView.findViewById(R.id.empty_txt);
        mainLayout = (RelativeLayout) rootView.findViewById(R.id.main_layout);

        ordersRecycler = (RecyclerView) rootView.findViewById(R.id.order_recycler_view);

        // Built with the main layout as its container, in both the list and the empty case.
        presenter = new GroupHolder(this, mainLayout);
        // The layout manager and adapter are attached only when at least one order exists. For a
        // null or empty list the recycler gets neither, and the message is shown instead.
        if (orders != null && orders.size() > 0) {
            layoutManager = new LinearLayoutManager(activity);
            ordersRecycler.setLayoutManager(layoutManager);
            ordersAdapter = new OrderHistoryAdapter(this, orders);
            ordersRecycler.setAdapter(ordersAdapter);
            emptyText.setVisibility(View.GONE);
        } else {
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText(activity.getResources().getString(R.string.no_record_search_msg));
        }
        ((MainControllerApplication) activity.getApplication()).logScreen(activity, "Order History Screen");
        return rootView;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The list is read when the fragment is created, before any view exists. A later
            // recreation of the view therefore reuses the same orders without reading the bundle
            // again.
            orders = args.getParcelableArrayList("order_list");
        }
    }

}
