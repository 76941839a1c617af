/*
 * Shows the result of placing an order, choosing among three layouts from the fragment arguments:
 * an awaiting-approval message, a queued order with a temporary number, or a placed order with its
 * number and links to history and repeat. Outside the approval case, it either clears the server
 * cart at once or first offers a repeat-order dialog. The dialog is shown when the local
 * user-store table holds more than one row, after a flag is set in preferences. The repeat button
 * opens checkout with the same argument bundle this screen received.
 */
package app.ui.fragment;

import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.Select;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.bridge.CartGetCallback;
import app.bridge.ContainerHolder;
import app.network.RetrofitClient;
import app.prefs.PrefsHelper;
import app.util.AppUtils;
import app.util.TabType;

import com.welvivel.hkionline.MainControllerApplication;
import com.welvivel.hkionline.R;
import com.welvivel.hkionline.api.ApiRequest;
import com.welvivel.hkionline.storage.sqldatabase.UserStoreTable;
import com.welvivel.hkionline.views.activity.HomeActivity;
import com.uxcam.UXCam;

import java.util.List;

public class OrderCompleteFragment extends BaseHomeFragment implements View.OnClickListener {

    /**
     * 0 when the arguments lack "order_no"; combined with a non-null tempOrderNo this selects the
     * queued layout.
     */
    public int orderNo;
    public boolean requestApproval;
    public String tempOrderNo;
    public String orderStatus;
    public ContainerHolder presenter;

    // UI references.
    public View rootView;
    public TextView orderNoText;
    public TextView trackOrderText;
    public TextView orderQueueText;
    public TextView historyButton;
    public TextView requestApprovalText;
    public TextView requestThankText;
    public TextView thankText;
    public TextView invoiceText;
    public RelativeLayout mainLayout;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
            @Nullable final Bundle savedInstanceState) {

        UXCam.occludeSensitiveScreen(false);
        // Inflate the layout for this fragment.
        rootView = inflater.inflate(R.layout.fragment_order_complete, container, false);

        activity = (HomeActivity) getActivity();

        mainLayout = (RelativeLayout) rootView.findViewById(R.id.main_layout);
        presenter = new ContainerHolder(this, mainLayout);
        orderNoText = (TextView) rootView.findViewById(R.id.order_no);
        invoiceText = (TextView) rootView.findViewById(R.id.invoice_txt);
        trackOrderText = (TextView) rootView.findViewById(R.id.track_order_txt);
        orderQueueText = (TextView) rootView.findViewById(R.id.order_queue_txt);
        historyButton = (TextView) rootView.findViewById(R.id.btn_order_history);
        requestApprovalText = (TextView) rootView.findViewById(R.id.request_approval_txt);
        requestThankText = (TextView) rootView.findViewById(R.id.request_thanku_txt);
        thankText = (TextView) rootView.findViewById(R.id.thanku_txt);
        String orderString;
        // Only the row count of this list matters; it decides below between the repeat-order
        // dialog and clearing the cart straight away.
        List<UserStoreTable> allStoreUsers = new From<>(new Select(), UserStoreTable.class).queryList();
        Bundle args = getArguments();
        if (args != null) {
            orderNo = args.getInt("order_no");
            tempOrderNo = args.getString("temp_order_no");
            orderStatus = args.getString("order_status");
            requestApproval = args.getBoolean("request_approval");
        }

        // Status "p" in any case, e.g. "P", together with request_approval true shows only the
        // approval texts. No click listeners are attached and the cart is not cleared in this
        // branch.
        if (orderStatus != null && orderStatus.equalsIgnoreCase("p")
                && requestApproval) {
            requestApprovalText.setVisibility(View.VISIBLE);
            requestThankText.setVisibility(View.VISIBLE);
            trackOrderText.setVisibility(View.GONE);
            historyButton.setVisibility(View.GONE);
            orderQueueText.setVisibility(View.GONE);
            thankText.setVisibility(View.GONE);
            invoiceText.setVisibility(View.GONE);
        } else {
            // Example: order_no missing or 0 and temp_order_no "T12" gives the temp_order_no
            // label, a space and "T12". If both keys are absent, the else branch runs and shows
            // the order_no label followed by 0.
            if (orderNo == 0 && tempOrderNo != null) {
                trackOrderText.setVisibility(View.GONE);
                historyButton.setVisibility(View.GONE);
                orderQueueText.setVisibility(View.VISIBLE);
                orderString = getString(R.string.temp_order_no) + " " + tempOrderNo;
            } else {
                trackOrderText.setVisibility(View.VISIBLE);
                historyButton.setVisibility(View.VISIBLE);
                orderQueueText.setVisibility(View.GONE);
                // The order_no label is joined to the number with no separator, e.g. label + 1042.
                orderString = getString(R.string.order_no) + orderNo;
            }
            orderNoText.setText(orderString);

            rootView.findViewById(R.id.btn_order_history).setOnClickListener(this);
            rootView.findViewById(R.id.repeat_order_btn).setOnClickListener(this);

            // With two or more rows the dialog takes the place of the direct clearCart call. With
            // zero or one row, or a null list, the cart is cleared immediately.
            if (allStoreUsers != null && allStoreUsers.size() > 1) {
                PrefsHelper.getInstance().putBoolean2(activity.getApplicationContext(), "new_order_created",
                        true);
                String msg = getResources().getString(R.string.tracking_txt);
                String queueMsg = getResources().getString(R.string.repeat_order_alert);
                // The message stacks the tracking text, the order line built above and the repeat
                // alert, separated by blank lines.
                new AlertDialog.Builder(activity ,R.style.AppCompatAlertDialogStyle)
                        .setMessage(msg + "\n\n" + orderString + "\n\n" + queueMsg)
                        .setPositiveButton(R.string.repeat, new DialogRefreshListener(this))
                        .setNegativeButton(R.string.cancel_btn, new DialogDismissListener(this))
                        .show();
            } else {
                clearCart();
            }

        }

        ((MainControllerApplication) activity.getApplication()).logScreen(activity, "Order Complete Screen");
        return rootView;
    }

    /**
     * The shared cart counter and the activity's count are reset first. Then removeFromCart is
     * sent with an empty string, and its result is handled by CartGetCallback through the holder,
     * which supplies the activity and the container.
     */
    public void clearCart() {
        AppUtils.cartCount = 0;
        activity.updateCartCount();
        ContainerHolder presenter = this.presenter;
        RetrofitClient.createService(presenter.owner.activity, ApiRequest.class).removeFromCart("")
                .request(new CartGetCallback(presenter), presenter.owner.activity, presenter.container, true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_order_history:
                activity.openOrderSearch();
                break;
            case R.id.repeat_order_btn:
                openCheckout();
                break;
        }
    }

    /**
     * Hands CheckoutFragment2 this fragment's own argument bundle, so checkout sees the same
     * order_no, temp_order_no, order_status and request_approval keys.
     */
    public final void openCheckout() {
        Fragment fragment = new CheckoutFragment2();
        fragment.setArguments(getArguments());
        activity.navigateTo(TabType.TAB_MIXED.name(), fragment, true, true, "checkoutFragmentTag", AppUtils.Direction.LEFT_RIGHT);
    }
}
