/*
 * Opens the rollout product screen from the rollout response on the UI thread. The product list is
 * stored on the RolloutFragment and also passed as "rolloutProdList" to a new
 * RolloutProductFragment, which is added to the rollout tab. Errors are only logged.
 */
package app.bridge;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.welvivel.hkionline.models.response.RolloutResponse;
import com.welvivel.hkionline.views.activity.HomeActivity;

import app.network.ResponseCallback;
import app.ui.fragment.RolloutFragment;
import app.ui.fragment.RolloutProductFragment;
import app.util.AppUtils;
import app.util.TabType;

import retrofit2.Response;

/**
 * Rollout callback
 */
public class RolloutCallback implements ResponseCallback<RolloutResponse> {

    /**
     * Used only through its owner, the RolloutFragment whose activity runs the UI work.
     */
    public final FragmentHolder holder;

    public RolloutCallback(FragmentHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(final Response<RolloutResponse> response) {
        holder.owner.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RolloutResponse rolloutResponse = response.body();
                RolloutFragment rolloutFragment = holder.owner;
                rolloutFragment.rolloutProducts = rolloutResponse.getResponseData();
                Fragment fragment = new RolloutProductFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("rolloutProdList", rolloutFragment.rolloutProducts);
                fragment.setArguments(bundle);
                HomeActivity activity = rolloutFragment.activity;
                TabType tabType = TabType.TAB_ROLLOUT;
                // The tab is named by the fixed string "TAB_ROLLOUT" rather than the activity's
                // current tab, so the product screen always lands on the rollout tab.
                activity.addFragmentToTab("TAB_ROLLOUT", fragment, true, true, "rolloutProductFragmentTag",
                        AppUtils.Direction.LEFT_RIGHT);
            }
        });
    }

    @Override
    public void onError(String message) {
        Log.e("error", message);
    }
}
