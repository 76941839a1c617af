/*
 * Builds the home tab's views, wires four section tiles to tab switches or a link, and starts the
 * home request whose HomeCallback fills the views through a HomeViewHolder. The fragment also
 * serves as the LoadingView for the home screen's callbacks: showError opens a rollout programme,
 * showDialog starts a form download, requestPermission asks for storage access and hideLoading
 * hides the activity's progress bar. It relies on the hosting activity being a HomeActivity, whose
 * tab methods it calls.
 */
package app.ui.fragment;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.bridge.HomeCallback;
import app.bridge.HomeViewHolder;
import app.callbacks.LoadingView;
import app.network.RetrofitClient;
import app.util.AppUtils;
import app.util.DownloadHandler;
import app.util.TabType;

import com.uxcam.UXCam;
import com.welvivel.hkionline.MainControllerApplication;
import com.welvivel.hkionline.R;
import com.welvivel.hkionline.api.ApiRequest;
import com.welvivel.hkionline.models.RollOutsVO;
import com.welvivel.hkionline.views.activity.HomeActivity;

import java.util.ArrayList;

/**
 * The home tab: catalogues, new arrivals, best sellers, the express shop and the rollout
 * programmes, filled by HomeCallback from the home call. A rollout row opens its programme in
 * the rollout tab; a form link downloads the form.
 */
public class HomeFragment extends BaseHomeFragment implements LoadingView, View.OnClickListener {

    public View rootView;
    public RelativeLayout mainLayout;
    public GridView catalogRecyclerView;
    public RecyclerView rolloutRecyclerView;
    public LinearLayout rolloutsLayout, bestSellingLayout, newArrivalLayout, hkiExpressLayout;
    public ImageView hkiExpressImage, newArrivalImage, bestSellingImage;
    public ArrayList<RollOutsVO> rolloutsList = new ArrayList<>();
    /**
     * Stays null until something assigns it, and while null the express tile ignores clicks.
     */
    public String hkiExpressUrl;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Marks this screen as not sensitive, so the screen-recording library may capture it.
        UXCam.occludeSensitiveScreen(false);
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        // The cast throws ClassCastException if any other activity hosts the fragment; the
        // activity field comes from BaseHomeFragment.
        activity = (HomeActivity) getActivity();
        mainLayout = rootView.findViewById(R.id.main_layout);
        catalogRecyclerView = rootView.findViewById(R.id.catalog_recycler_view);
        rolloutRecyclerView = rootView.findViewById(R.id.rollout_recycler_view);
        rolloutsLayout = rootView.findViewById(R.id.rollouts_layout);
        bestSellingLayout = rootView.findViewById(R.id.best_selling_layout);
        newArrivalLayout = rootView.findViewById(R.id.new_arrival_layout);
        hkiExpressLayout = rootView.findViewById(R.id.hki_express_layout);
        hkiExpressImage = rootView.findViewById(R.id.hki_express_image);
        newArrivalImage = rootView.findViewById(R.id.new_arrival_image);
        bestSellingImage = rootView.findViewById(R.id.best_selling_image);
        rolloutsLayout.setOnClickListener(this);
        bestSellingLayout.setOnClickListener(this);
        newArrivalLayout.setOnClickListener(this);
        hkiExpressLayout.setOnClickListener(this);
        // The home request starts on every onCreateView, so a recreated view fetches the data
        // again; the callback gets a HomeViewHolder over this fragment and mainLayout, and
        // afterwards the screen is logged as Home Screen through the application class.
        RetrofitClient.createService(activity, ApiRequest.class).home()
                .request(new HomeCallback(new HomeViewHolder(this, mainLayout)), activity, mainLayout, true);
        ((MainControllerApplication) activity.getApplication()).logScreen(activity, "Home Screen");
        return rootView;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Three tiles switch tabs by TabType code; the express tile opens hkiExpressUrl instead.
        if (id == R.id.new_arrival_layout) {
            activity.selectTabByCode(TabType.TAB_NEW_ARRIVAL.getCode());
        } else if (id == R.id.best_selling_layout) {
            activity.selectTabByCode(TabType.TAB_BEST_SELLING.getCode());
        } else if (id == R.id.rollouts_layout) {
            activity.selectTabByCode(TabType.TAB_ROLLOUT.getCode());
        } else if (id == R.id.hki_express_layout && hkiExpressUrl != null) {
            AppUtils.openUrl(activity, hkiExpressUrl);
        }
    }

    /** A rollout row was clicked: its programme opens in the rollout tab. */
    @Override
    public void showError(String programId) {
        // The programme id goes into the new fragment's arguments under rollout_program_id, and
        // the fragment is handed to the activity together with the rollout tab's code.
        RolloutFragment fragment = new RolloutFragment();
        Bundle args = new Bundle();
        args.putString("rollout_program_id", programId);
        fragment.setArguments(args);
        activity.setTabWithFragment(TabType.TAB_ROLLOUT.getCode(), fragment);
    }

    /** A rollout form link was clicked: the form is downloaded under the given name. */
    @Override
    public void showDialog(String url, String fileName) {
        // The DownloadHandler receives this fragment as its LoadingView and does its work on its
        // own; the instance is not kept here.
        new DownloadHandler(activity, this, url, fileName);
    }

    @Override
    public void requestPermission() {
        // Request code 1; the user's answer arrives in this fragment's onRequestPermissionsResult.
        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    @Override
    public void hideLoading() {
        // Hides the activity's shared progress bar rather than a view of this fragment.
        activity.hideProgressBar();
    }
}
