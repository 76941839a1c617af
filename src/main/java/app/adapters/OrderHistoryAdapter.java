/*
 * Lists past orders in a RecyclerView, one row per OrderHistoryVo. Each row shows the underlined
 * order number, the total with currency, the date, a web-or-direct type label and the customer
 * name. Tapping a row starts an order-detail request through OrderDetailClickListener, which
 * reaches the presenter through fragment.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.models.OrderHistoryVo;

import app.text.StringUtils;
import app.ui.fragment.OrderHistoryFragment;
import app.util.AppUtils;

import java.util.ArrayList;

public class OrderHistoryAdapter extends RecyclerView.Adapter {
    public OrderHistoryFragment fragment;
    public ArrayList<OrderHistoryVo> orders;
    public String currency;
    public Context context;

    public OrderHistoryAdapter(OrderHistoryFragment fragment, ArrayList<OrderHistoryVo> orders) {
        this.fragment = fragment;
        // The resource strings and the currency symbol come from the activity's base context, read
        // once here. fragment.activity must already be set when the adapter is built.
        context = fragment.activity.getBaseContext();
        this.orders = orders;
        currency = AppUtils.getCurrencySymbol(context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before orders arrive.
        return (orders == null) ? 0 : orders.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = StringUtils.inflate(parent, R.layout.item_order, parent, false);
        return new OrderHistoryAdapter.OrderViewHolder((RelativeLayout) view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OrderHistoryAdapter.OrderViewHolder order = (OrderHistoryAdapter.OrderViewHolder) holder;
        OrderHistoryVo orderItem = orders.get(position);
        order.orderNoText.setText(orderItem.getOrderNo());
        // OR-ing the underline flag into the current flags is idempotent, so rebinding a recycled
        // row keeps it set and never toggles it off.
        order.orderNoText.setPaintFlags(order.orderNoText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        order.orderValueText.setText(currency + AppUtils.formatPrice(orderItem.getTotal()));
        order.orderDateText.setText(orderItem.getOrderDate());
        // Only the exact, case-sensitive type code "W" shows the web label; every other value
        // shows direct.
        if (orderItem.getOrderType().equals("W")) {
            order.orderTypeText.setText(context.getResources().getString(R.string.web));
        } else {
            order.orderTypeText.setText(context.getResources().getString(R.string.direct));
        }
        order.orderedByText.setText(orderItem.getCustomerName());
        // The listener captures this row's OrderHistoryVo, so a tap fetches details for the order
        // bound at that moment.
        order.itemContainer.setOnClickListener(new OrderDetailClickListener(this, orderItem));
    }

    public class OrderViewHolder extends RecyclerView.ViewHolder {
        public TextView orderNoText, orderValueText, orderDateText, orderTypeText, orderedByText;
        public RelativeLayout itemContainer;

        public OrderViewHolder(RelativeLayout view) {
            super(view);
            orderNoText = view.findViewById(R.id.order_no);
            orderValueText = view.findViewById(R.id.order_value);
            orderDateText = view.findViewById(R.id.order_date);
            orderTypeText = view.findViewById(R.id.order_type);
            orderedByText = view.findViewById(R.id.ordered_by);
            itemContainer = view.findViewById(R.id.item_container);
        }
    }
}
