/*
 * Requests the warranty information from the server as soon as the view is created and passes the
 * result to WarrantyCallback. The request goes through a WarrantyHolder that wraps this fragment
 * and its main layout. A JavaScript-enabled WebView is also set up in the same layout.
 */
package app.ui.fragment;

import android.app.DownloadManager;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import app.bridge.WarrantyCallback;
import app.bridge.WarrantyHolder;
import app.network.RetrofitClient;

import com.welvivel.hkionline.MainControllerApplication;
import com.welvivel.hkionline.R;
import com.welvivel.hkionline.api.ApiRequest;
import com.welvivel.hkionline.views.activity.HomeActivity;
import com.uxcam.UXCam;

public class WarrantyInformationFragment extends BaseHomeFragment {

    public WarrantyHolder presenter;

    public String warrantyInfo;
    // UI references.
    public View rootView;
    public WebView webView;
    public RelativeLayout mainLayout;
    public DownloadManager downloadManager;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
            @Nullable final Bundle savedInstanceState) {

        UXCam.occludeSensitiveScreen(false);
        // Inflate the layout for this fragment.
        rootView = inflater.inflate(R.layout.fragment_warranty_information, container, false);

        activity = (HomeActivity) getActivity();

        mainLayout = (RelativeLayout) rootView.findViewById(R.id.main_layout);
        // The holder must be built after activity is assigned, since the request reads the
        // activity back through presenter.fragment.activity.
        presenter = new WarrantyHolder(this, mainLayout);
        RetrofitClient.createService(presenter.fragment.activity, ApiRequest.class).getWarrantyInformation()
                .request(new WarrantyCallback(presenter), presenter.fragment.activity, presenter.container, true);
        webView = (WebView) rootView.findViewById(R.id.webview);
        // JavaScript is off by default in WebView settings, so this line is needed for any script
        // in loaded content to run.
        webView.getSettings().setJavaScriptEnabled(true);
        // Replaces the current thread's StrictMode policy with one that permits every operation,
        // so StrictMode reports nothing on this thread from here on.
        StrictMode.ThreadPolicy policy =
                new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        ((MainControllerApplication) activity.getApplication()).logScreen(activity, "Warranty Information Screen");
        return rootView;
    }
}
