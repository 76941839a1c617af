/*
 * Requests an order's detail list when an order-history row is tapped, using the order id and
 * type. The response is routed to an OrderDetailCallback built around the fragment's presenter.
 */
package app.adapters;

import android.view.View;

import com.welvivel.hkionline.api.ApiRequest;
import com.welvivel.hkionline.models.OrderHistoryVo;

import app.bridge.GroupHolder;
import app.bridge.OrderDetailCallback;
import app.network.RetrofitClient;

public class OrderDetailClickListener implements View.OnClickListener {
    public final OrderHistoryAdapter parent;
    public final OrderHistoryVo order;

    public OrderDetailClickListener(OrderHistoryAdapter adapter, OrderHistoryVo orderHistoryVo) {
        parent = adapter;
        order = orderHistoryVo;
    }

    @Override
    public void onClick(View v) {
        final String id = order.getOrderId();
        final String orderType = order.getOrderType();
        final String orderNo = order.getOrderNo();
        GroupHolder presenter = parent.fragment.presenter;
        // The service is created from the presenter's owning activity on each click. The order
        // number is not part of the request but is handed to the callback with the id and type.
        // The activity, the presenter's container and true are passed straight to request.
        RetrofitClient.createService(presenter.owner.activity, ApiRequest.class).
                getOrderDetailList(
                        id,
                        orderType
                ).request(new OrderDetailCallback(
                        presenter,
                        id,
                        orderType,
                        orderNo
                ),
                presenter.owner.activity,
                presenter.container,
                true
        );
    }
}
