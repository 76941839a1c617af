/*
 * Confirms before deleting a pending order. A tap shows a yes/no dialog: yes runs
 * DeletePendingOrderListener with the order id, no runs DismissDialogListener, and both are bound
 * to the PendingOrderFragment.
 */
package app.adapters;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.models.PendingOrderVo;

import app.ui.fragment.DeletePendingOrderListener;
import app.ui.fragment.DismissDialogListener;
import app.ui.fragment.PendingOrderFragment;

public class PendingOrderDeleteClickListener implements View.OnClickListener {
    public final PendingOrderAdapter parent;
    public final PendingOrderVo pendingOrder;

    public PendingOrderDeleteClickListener(PendingOrderAdapter adapter, PendingOrderVo pendingOrderVo) {
        parent = adapter;
        pendingOrder = pendingOrderVo;
    }

    @Override
    public void onClick(View v) {
        // A row without a pending order id does nothing on tap, since there is no order to delete.
        if (pendingOrder.getPendingOrderId() != null) {
            final PendingOrderFragment presenter = parent.presenter;
            final String orderId = pendingOrder.getPendingOrderId();
            // The dialog uses the fragment's activity as context and the AppCompat alert style.
            // Nothing is deleted until the positive button is pressed.
            new AlertDialog.Builder(
                    presenter.activity,
                    R.style.AppCompatAlertDialogStyle
            )
                    .setMessage(R.string.delete_confirmation)
                    .setPositiveButton(
                            R.string.yes,
                            new DeletePendingOrderListener(presenter, orderId)
                    ).setNegativeButton(
                    R.string.no,
                    new DismissDialogListener(presenter)
            ).show();
        }
    }
}
