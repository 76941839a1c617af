/*
 * Handles the warranty information request. On success it shows the drawer's warranty item only
 * when the response carries a non-empty file link; on error it only logs the message.
 */
package app.ui.listeners;

import android.util.Log;
import android.view.MenuItem;

import app.network.ResponseCallback;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.models.response.WarrantyInformationResponse;
import com.welvivel.hkionline.views.activity.HomeActivity;

import retrofit2.Response;

public class WarrantyInformationCallback implements ResponseCallback<WarrantyInformationResponse> {

    private final HomeActivity activity;

    public WarrantyInformationCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<WarrantyInformationResponse> response) {
        // Menu changes are posted to the UI thread because views must be changed there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WarrantyInformationResponse warrantyInformationResponse = response.body();
                MenuItem warrantyInformationItem = activity.navigationView.getMenu().findItem(R.id.navigation_item_warranty_information);
                // A null body leaves the item's visibility as it was; a body with a null or empty
                // link hides the item.
                if (warrantyInformationResponse != null) {
                    String filePath = warrantyInformationResponse.getResponseData().getFileLink();
                    warrantyInformationItem.setVisible(filePath != null && !filePath.isEmpty());
                }
            }
        });
    }

    @Override
    public void onError(String message) {
        Log.e("error", message);
    }
}
