/*
 * Shows pending orders in a RecyclerView, one row per order with its request number, modified date
 * and customer name. Each bind attaches new edit and delete listeners that hold the adapter and
 * that row's order, and taps reach the fragment through those listeners. The list is held by
 * reference and may be null, which counts as empty.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.models.PendingOrderVo;

import java.util.ArrayList;

import app.ui.fragment.PendingOrderFragment;
import app.util.AppUtils;

public class PendingOrderAdapter extends RecyclerView.Adapter {

    public Context context;

    public PendingOrderFragment presenter;

    public ArrayList<PendingOrderVo> orders;


    public class PendingOrderViewHolder extends RecyclerView.ViewHolder {

        public ImageView editIcon ,deleteIcon;
        public TextView orderRequestNo ,requestDate , requestedBy;

        public PendingOrderViewHolder(RelativeLayout view) {
            super(view);

            editIcon = view.findViewById(R.id.iv_edit);
            deleteIcon = view.findViewById(R.id.iv_delete);
            orderRequestNo = view.findViewById(R.id.order_request_no);
            requestDate = view.findViewById(R.id.request_date);
            requestedBy = view.findViewById(R.id.requested_by);
            RelativeLayout itemContainer  = view.findViewById(R.id.item_container);
        }
    }


    public PendingOrderAdapter(PendingOrderFragment presenter  , ArrayList<PendingOrderVo> orders) {
        this.presenter = presenter;
        // The context is the base context of the fragment's activity, so that activity must
        // already be set when the adapter is built.
        this.context = presenter.activity.getBaseContext();
        this.orders = orders;


        String currency = AppUtils.getCurrencySymbol(context);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View myView = inflater.inflate(R.layout.pendig_order_adapter, parent, false);

        // The layout root must be a RelativeLayout; any other root type makes this cast throw.
        PendingOrderViewHolder pendingOrderViewHolder = new PendingOrderViewHolder((RelativeLayout) myView);

        return pendingOrderViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final PendingOrderViewHolder viewHolder = (PendingOrderViewHolder) holder;
        PendingOrderVo orderDetails = orders.get(position);
        // Each bind rewrites all three text fields, so a recycled row never keeps text from the
        // order it showed before.
        viewHolder.orderRequestNo.setText(orderDetails.getPendingOrderId());
        viewHolder.requestDate.setText(orderDetails.getModifiedDate());
        viewHolder.requestedBy.setText(orderDetails.getCustomerName());

        // New listeners are made on every bind so they capture the order now at this position, not
        // one left from an earlier bind.
        viewHolder.deleteIcon.setOnClickListener(new PendingOrderDeleteClickListener(PendingOrderAdapter.this ,orderDetails));
        viewHolder.editIcon.setOnClickListener(new PendingOrderClickListener(PendingOrderAdapter.this ,orderDetails));

    }

    @Override
    public int getItemCount() {
        if (orders == null) {
            return 0;
        }
        return orders.size();
    }
}
