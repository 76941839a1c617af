/*
 * Shows warranty information for the holder's fragment once the warranty request returns. On the
 * UI thread the returned file link is stored on the fragment, then the isPdf flag picks the path.
 * A value of 0 loads the link in the fragment's web view. Any other value downloads it with the
 * system DownloadManager, leaves the screen with onBackPressed and shows a progress toast. Errors
 * are shown as a snackbar on the fragment's main layout and logged.
 */
package app.bridge;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import app.network.ResponseCallback;
import app.ui.fragment.WarrantyInformationFragment;
import app.util.AppUtils;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.models.response.WarrantyInformationResponse;

import retrofit2.Response;

public class WarrantyCallback implements ResponseCallback<WarrantyInformationResponse> {

    public final WarrantyHolder holder;

    public WarrantyCallback(WarrantyHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(final Response<WarrantyInformationResponse> apiResponse) {
        holder.fragment.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WarrantyInformationResponse warrantyInformationResponse = apiResponse.body();
                WarrantyInformationFragment fragment = holder.fragment;
                WarrantyInformationResponse.WarrantyInformationData responseData =
                        warrantyInformationResponse.getResponseData();
                // With no response data nothing happens, and the fragment's warrantyInfo keeps its
                // previous value.
                if (responseData != null) {
                    // The link is stored even when it is null, which then skips both branches
                    // below and leaves the screen unchanged.
                    fragment.warrantyInfo = responseData.getFileLink();
                    int isPdf = responseData.getIsPdf();
                    String fileUrl = fragment.warrantyInfo;
                    // Non-PDF links are shown in the web view, anything else is downloaded
                    if (fileUrl != null && isPdf == 0) {
                        fragment.webView.loadUrl(fileUrl);
                    } else if (fileUrl != null) {
                        // Reached when isPdf is non-zero and the link is present.
                        Uri uri = Uri.parse(fragment.warrantyInfo);
                        // The DownloadManager is fetched from the activity and kept on the
                        // fragment before the request is queued.
                        fragment.downloadManager =
                                (DownloadManager) fragment.activity.getSystemService(Context.DOWNLOAD_SERVICE);
                        DownloadManager.Request request = new DownloadManager.Request(uri);
                        // Mobile data, Wi-Fi and roaming are all allowed, so the download is not
                        // held back by network type.
                        request.setAllowedNetworkTypes(
                                DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                        request.setAllowedOverRoaming(true);
                        request.allowScanningByMediaScanner();
                        // The system notification stays visible while the download runs and after
                        // it completes.
                        request.setNotificationVisibility(
                                DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                        request.setTitle("Downloading");
                        request.setDescription("Downloading File");
                        // Every download is saved under the same name, hki.pdf, in the public
                        // Downloads folder, whatever the link's own file name is.
                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "hki.pdf");
                        // enqueue only hands the request to the system service, so the screen is
                        // left and the toast shown without waiting for the file.
                        fragment.downloadManager.enqueue(request);
                        fragment.activity.onBackPressed();
                        Activity activity = fragment.activity;
                        Toast.makeText(activity, activity.getString(R.string.download_in_progress),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public void onError(final String error) {
        holder.fragment.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppUtils.showSnackbar(holder.fragment.mainLayout, error);
            }
        });

        // Logging runs on the calling thread, independently of the snackbar posted above.
        Log.e("error", error);
    }
}
