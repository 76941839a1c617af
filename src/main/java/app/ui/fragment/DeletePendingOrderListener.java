/*
 * Serves as the confirm button of a delete dialog for one pending order. It dismisses the dialog,
 * then asks the server to delete that order, and hands the reply to a PendingOrderListCallback on
 * the fragment's CatalogHolder.
 */
package app.ui.fragment;

import android.content.DialogInterface;

import app.bridge.PendingOrderListCallback;
import app.bridge.CatalogHolder;
import app.network.RetrofitClient;

import com.welvivel.hkionline.api.ApiRequest;
import com.welvivel.hkionline.models.request.DeletePendingOrderPostRequest;

public class DeletePendingOrderListener implements DialogInterface.OnClickListener {
    public final PendingOrderFragment fragment;
    public final String pendingOrderId;
    public DeletePendingOrderListener(PendingOrderFragment fragment, String pendingOrderId) {
        this.fragment = fragment;
        this.pendingOrderId = pendingOrderId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        final DeletePendingOrderPostRequest request = new DeletePendingOrderPostRequest();
        // The order id arrives as a string and is parsed here. A non-numeric id throws
        // NumberFormatException after the dialog has already been dismissed.
        request.setPendingOrderId(Integer.parseInt(pendingOrderId));
        CatalogHolder presenter = fragment.presenter;
        RetrofitClient.createService(presenter.fragment.activity, ApiRequest.class).deletePendingOrder(request)
                .request(new PendingOrderListCallback(presenter), presenter.fragment.activity, presenter.container, true);
    }
}
