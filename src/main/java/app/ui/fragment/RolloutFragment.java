/*
 * Shows the rollout programmes stored in RolloutTable in a RecyclerView. When a programme is
 * chosen, it requests that programme's products from the API, with a RolloutCallback that gets the
 * FragmentHolder. The LoadingView methods double as the adapter's callbacks: showError opens a
 * programme, showDialog starts a form download and requestPermission asks for storage write
 * access. onCreateView must run first, since it sets the activity, holder and mainLayout that each
 * request needs.
 */
package app.ui.fragment;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.RolloutAdapter;
import app.bridge.FragmentHolder;
import app.bridge.RolloutCallback;
import app.callbacks.LoadingView;
import app.network.RetrofitClient;
import app.util.DownloadHandler;

import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.uxcam.UXCam;
import com.welvivel.hkionline.MainControllerApplication;
import com.welvivel.hkionline.R;
import com.welvivel.hkionline.api.ApiRequest;
import com.welvivel.hkionline.models.RolloutProductVo;
import com.welvivel.hkionline.storage.sqldatabase.RolloutTable;
import com.welvivel.hkionline.views.activity.HomeActivity;

import java.util.ArrayList;

/**
 * The rollout tab: the rollout programmes stored by the home call. Opening a programme (a row,
 * or the "rollout_program_id" argument) loads its products, which RolloutCallback shows.
 */
public class RolloutFragment extends BaseHomeFragment implements LoadingView {

    public View rootView;
    public RelativeLayout mainLayout;
    public RecyclerView recyclerView;
    public FragmentHolder holder;
    public ArrayList<RolloutProductVo> rolloutProducts;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        UXCam.occludeSensitiveScreen(false);
        rootView = inflater.inflate(R.layout.fragment_rollout, container, false);
        activity = (HomeActivity) getActivity();
        mainLayout = rootView.findViewById(R.id.main_layout);
        holder = new FragmentHolder(this, mainLayout);
        recyclerView = rootView.findViewById(R.id.rollout_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The programmes are read from the database once, when the view is created, and the
        // adapter gets this fragment for its clicks.
        recyclerView.setAdapter(new RolloutAdapter(activity, new From<>(new Select(), RolloutTable.class).queryList(), this));
        // Arguments may be absent here. When a programme id is present, that programme is loaded
        // at once, after the adapter is already set.
        if (getArguments() != null && getArguments().containsKey("rollout_program_id")) {
            setRolloutProgram(getArguments().getString("rollout_program_id"));
        }
        ((MainControllerApplication) activity.getApplication()).logScreen(activity, "Rollout Screen");
        return rootView;
    }

    public void setRolloutProgram(String programId) {
        // Each call sends a new request through a fresh service and callback; holder and
        // mainLayout have to be set before this runs.
        RetrofitClient.createService(activity, ApiRequest.class).rollout(programId)
                .request(new RolloutCallback(holder), activity, mainLayout, true);
    }

    /** A programme row was clicked. */
    @Override
    public void showError(String programId) {
        setRolloutProgram(programId);
    }

    /** A form link was clicked: the form is downloaded under the given name. */
    @Override
    public void showDialog(String url, String fileName) {
        // The download handler gets this fragment and is not kept in any field.
        new DownloadHandler(activity, this, url, fileName);
    }

    @Override
    public void requestPermission() {
        // Request code 1 is used, and because the fragment's own requestPermissions is called, the
        // result goes to this fragment's onRequestPermissionsResult.
        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    @Override
    public void hideLoading() {
        // This only hides the host activity's progress bar.
        activity.hideProgressBar();
    }
}
