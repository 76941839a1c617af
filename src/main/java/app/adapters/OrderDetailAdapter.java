/*
 * Lists the lines of an order history detail, one row per OrderHistoryDetailVo, showing
 * description, unit price, quantity, a localized status, the shipment tracking number or a
 * placeholder, and the subtotal. Prices are the item's own symbol followed by AppUtils.formatPrice
 * output.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.models.response.OrderHistoryDetailVo;

import java.util.ArrayList;

import app.util.AppUtils;
import app.ui.fragment.OrderDetailFragment;

public class OrderDetailAdapter extends RecyclerView.Adapter {

    /**
     * Taken from the fragment's activity base context and used to read string resources in
     * onBindViewHolder.
     */
    public Context context;
    public ArrayList<OrderHistoryDetailVo> details;

    public OrderDetailAdapter(OrderDetailFragment fragment, ArrayList<OrderHistoryDetailVo> list) {
        this.context = fragment.activity.getBaseContext();
        this.details = list;
        AppUtils.getCurrencySymbol(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // The layout root must be a RelativeLayout, since the holder constructor takes one and the
        // cast fails otherwise.
        View linearLayout = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_order_detail, viewGroup, false);
        return new OrderDetailHolder((RelativeLayout) linearLayout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OrderDetailHolder myHolder = (OrderDetailHolder) holder;
        // Rows are read by position from details, so the list must be non-null whenever rows are
        // bound.
        OrderHistoryDetailVo detail = details.get(position);
        myHolder.descriptionView.setText(detail.getProductdescription());
        // OR-ing keeps the view's other paint flags while adding the underline.
        myHolder.descriptionView.setPaintFlags(myHolder.descriptionView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        myHolder.unitPriceView.setText(String.valueOf((detail.getSymbol() + AppUtils.formatPrice(detail.getUnitPrice()))));
        myHolder.qtyView.setText(String.valueOf(new StringBuilder("").append(detail.getQty())));
        // Status codes o, p and c are matched case-insensitively. Any other code clears
        // statusView. A null status throws.
        if (detail.getStatus().equalsIgnoreCase("o"))
            myHolder.statusView.setText(context.getResources().getString(R.string.pending));
        else if (detail.getStatus().equalsIgnoreCase("p"))
            myHolder.statusView.setText(context.getResources().getString(R.string.partially_dispatched));
        else if (detail.getStatus().equalsIgnoreCase("c"))
            myHolder.statusView.setText(context.getResources().getString(R.string.dispatched));
        else
            myHolder.statusView.setText("");

        // An empty tracking number falls back to the na string; a null one throws on equals.
        if (!detail.getShipmentTrackingNo().equals("")) {
            myHolder.trackingView.setText(detail.getShipmentTrackingNo());
            myHolder.trackingView.setPaintFlags(myHolder.trackingView.getPaintFlags()|Paint.UNDERLINE_TEXT_FLAG);
        } else
            myHolder.trackingView.setText(context.getResources().getString(R.string.na));

        // Subtotal comes from the detail itself, not from unit price times quantity.
        myHolder.subtotalView.setText(detail.getSymbol() + AppUtils.formatPrice(detail.getSubTotal()));

    }
    /**
     * A null list counts as empty, so the view shows no rows.
     */
    @Override
    public int getItemCount() {
        //returns the number of elements the RecyclerView will display
        return details==null ? 0:details.size();
    }

    public class OrderDetailHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once in the constructor and reused on every bind.
         */
        public TextView descriptionView, unitPriceView, qtyView, statusView, trackingView, subtotalView;

        public OrderDetailHolder(final RelativeLayout itemRelativeLayout) {
            super(itemRelativeLayout);
            descriptionView = itemRelativeLayout.findViewById(R.id.prod_description);
            unitPriceView = itemRelativeLayout.findViewById(R.id.unit_price);
            qtyView = itemRelativeLayout.findViewById(R.id.qty);
            statusView = itemRelativeLayout.findViewById(R.id.order_status);
            trackingView = itemRelativeLayout.findViewById(R.id.shipmnt_tracking_no);
            subtotalView = itemRelativeLayout.findViewById(R.id.subtotal);
        }
    }
}
