/*
 * Shows one past order: a heading with the order number, the order total and a vertical list of
 * its line items. Everything comes from the fragment arguments, with no network call. The total is
 * read from the first item of "orderDetailList", so the arguments must carry a non-empty list
 * under that key.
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

import app.adapters.OrderDetailAdapter;
import app.util.AppUtils;

import com.welvivel.hkionline.MainControllerApplication;
import com.welvivel.hkionline.R;
import com.welvivel.hkionline.models.response.OrderHistoryDetailVo;
import com.welvivel.hkionline.views.activity.HomeActivity;
import com.uxcam.UXCam;

import java.util.ArrayList;

public class OrderDetailFragment extends BaseHomeFragment {

    // UI references.
    public View rootView;
    /**
     * Resolved on each view creation and placed directly before the formatted total, e.g. symbol +
     * formatPrice(total).
     */
    public String currencySymbol;
    public TextView orderDetailText;
    public String orderNumber;
    public RecyclerView itemsRecycler;
    public RecyclerView.LayoutManager itemsLayoutManager;
    public ArrayList<OrderHistoryDetailVo> orderDetailList;
    public TextView totalText;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
            @Nullable final Bundle savedInstanceState) {

        UXCam.occludeSensitiveScreen(false);
        // Inflate the layout for this fragment.
        rootView = inflater.inflate(R.layout.fragment_order_detail, container, false);

        activity = (HomeActivity) getActivity();


        RelativeLayout mainLayout = (RelativeLayout) rootView.findViewById(R.id.main_layout);
        totalText = (TextView) rootView.findViewById(R.id.total);
        currencySymbol = AppUtils.getCurrencySymbol(activity.getBaseContext());

        orderDetailText = (TextView) rootView.findViewById(R.id.order_detail);
        itemsRecycler = (RecyclerView) rootView.findViewById(R.id.order_detail_list);
        // Turned off so the list does not join nested scrolling with a scrolling parent.
        // setHasFixedSize below tells RecyclerView that adapter changes do not alter its size.
        itemsRecycler.setNestedScrollingEnabled(false);
        itemsLayoutManager = new LinearLayoutManager(activity);

        Bundle args = getArguments();
        if (args != null) {
            args.getString("order_id");
            orderNumber = args.getString("order_number");
            args.getString("order_type");
            orderDetailList = args.getParcelableArrayList("orderDetailList");

        }

        // The heading is the order_detail label, a space and the order number from the arguments.
        orderDetailText.setText(activity.getResources().getString(R.string.order_detail) + " " + orderNumber);
        // Only the first item's getTotal is shown; the totals of the other items are not read
        // here.
        totalText.setText(currencySymbol + AppUtils.formatPrice(orderDetailList.get(0).getTotal()));

        OrderDetailAdapter itemsAdapter = new OrderDetailAdapter(this, orderDetailList);
        itemsRecycler.setAdapter(itemsAdapter);
        itemsRecycler.setLayoutManager(itemsLayoutManager);
        itemsRecycler.setHasFixedSize(true);

        ((MainControllerApplication) activity.getApplication()).logScreen(activity, "Order History Details Screen");
        return rootView;
    }
}
