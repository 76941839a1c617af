/*
 * Downloads a file from a URL into a folder on external storage, then asks another app to open it
 * as a PDF. The constructor starts the download at once if write permission is held. Otherwise it
 * either asks through the LoadingView or shows PermissionDialogFragment, whose grant callback
 * resumes the download. A boolean stored under the permission's own name records whether the
 * permission has been asked for before. DownloadTask writes the file on a background thread and
 * records its name in downloadedName, which onPostExecute reads to build the path and the view
 * intent.
 */
package app.util;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.callbacks.LoadingView;
import app.image.ImageLoader;
import app.prefs.PrefsHelper;
import app.views.dialogs.PermissionDialogFragment;

import com.welvivel.hkionline.views.activity.HomeActivity;

import java.io.File;
import java.io.IOException;

public class DownloadHandler implements PermissionDialogFragment.PermissionListener {

    public HomeActivity activity;
    public LoadingView listener;

    public String url;
    public String fileName;
    public String downloadedName;

    public DownloadHandler(HomeActivity activity, LoadingView listener, final String url, final String fileName) {
        this.activity = activity;
        this.url = url;
        this.fileName = fileName;
        this.listener = listener;

        if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            startDownload();
        } else {

            // The flag defaults to true, so the first attempt requests the permission directly and
            // then stores false. Later attempts go through the rationale check instead.
            if (PrefsHelper.getInstance().getBoolean2(activity.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE, true)) {
                listener.requestPermission();
                PrefsHelper.getInstance().putBoolean2(activity.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE, false);
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                listener.requestPermission();
            } else {
                // This branch runs when a request was made before and no rationale is to be shown.
                // The handler sets itself as the dialog's static listener, so onPermissionGranted
                // can restart the download.
                PermissionDialogFragment dialog = new PermissionDialogFragment();
                PermissionDialogFragment.listener = this;
                dialog.show(activity.getSupportFragmentManager(), "permissiion");
            }

        }
    }

    /**
     * A null or empty url skips both the task and the progress bar. onPostExecute hides the bar
     * once the task ends.
     */
    public void startDownload() {
        if(null != url && !url.equals("")) {
            new DownloadTask().execute(url, fileName);
            activity.showProgressBar("Downloading File...");
        }

    }

    @Override
    public void onPermissionGranted() {

        // The loading view is hidden before the download starts.
        listener.hideLoading();
        startDownload();
    }


    /**
     * From Marshmallow (API 23) onwards permissions are granted at runtime; on older
     * versions the permission is always reported as granted.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean hasPermission(String permission) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            return true;
        }
        return ContextCompat.checkSelfPermission(activity.getApplicationContext(),
                permission) == PackageManager.PERMISSION_GRANTED;
    }


    public class DownloadTask extends AsyncTask<String, Void, Void> {

        @Override
        public Void doInBackground(String... sUrl) {
            // The arguments arrive as url then fileName, the order that startDownload passes to
            // execute.
            String downloadURL = sUrl[0];
            String fileName = sUrl[1];
            // The name is stored on the outer handler because onPostExecute receives no result
            // from this method.
            downloadedName = fileName;

            String root = Environment.getExternalStorageDirectory().toString();
            File myDir = new File(root, "hki_online");
            // The mkdir result is not checked. If the folder already exists, the call just returns
            // false.
            myDir.mkdir();

            File file = new File(myDir, fileName);
            try {
                // An IOException here is only printed, and the download is still attempted into
                // the same File.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

            ImageLoader.downloadFile(downloadURL, file);

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);

            String filename = downloadedName;
            activity.hideProgressBar();

            // Get Absolute Path in External Sdcard
            String pdfPath = Environment.getExternalStorageDirectory() + "/hki_online/" + filename;
            File pdfFile = new File(pdfPath);

            // Get URI and MIME type for file
            // From API 24 another app may only be handed a content URI, as ChatFragment.openFile does.
            Uri pdfURI = Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".siqfileprovider", pdfFile) : Uri.fromFile(pdfFile);
            // The MIME type is fixed to PDF, whatever the downloaded file contains.
            String mimeType = "application/pdf";
            Intent pdfOpenintent = new Intent(Intent.ACTION_VIEW);
            pdfOpenintent.setDataAndType(pdfURI, mimeType);

            // FLAG_GRANT_READ_URI_PERMISSION gives the receiving app read access to the URI built
            // above.
            pdfOpenintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // Any exception from starting the viewer is caught and ignored, for example when no
            // installed app handles PDFs.
            try {
                activity.startActivity(pdfOpenintent);
            }
            catch (Exception e) { }
        }

        @Override
        public void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }
    }
}
