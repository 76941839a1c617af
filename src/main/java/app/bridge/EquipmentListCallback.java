/*
 * Fills the equipment list screen from an equipment-list response on the UI thread. A non-empty
 * list gets a fresh vertical layout manager and an EquipmentListAdapter. Both are stored on the
 * fragment and set on its recycler view, and the empty text is hidden. A null or empty list only
 * makes the empty text visible. Errors are logged without a message to the user.
 */
package app.bridge;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapters.EquipmentListAdapter;
import app.network.ResponseCallback;
import app.ui.fragment.EquipmentListFragment;

import com.welvivel.hkionline.models.EquipmentListVo;
import com.welvivel.hkionline.models.response.EquipmentListResponse;

import java.util.ArrayList;

import retrofit2.Response;

public class EquipmentListCallback implements ResponseCallback<EquipmentListResponse> {

    public final EquipmentHolder holder;

    public EquipmentListCallback(EquipmentHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(final Response<EquipmentListResponse> apiResponse) {
        holder.fragment.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EquipmentListResponse equipmentListResponse = apiResponse.body();
                EquipmentListFragment fragment = holder.fragment;
                ArrayList<EquipmentListVo> equipmentList = equipmentListResponse.getResponseData();
                // With a null or empty list, any adapter the recycler view already has is left in
                // place, and only the empty text changes.
                if (equipmentList != null && equipmentList.size() > 0) {
                    LinearLayoutManager manager = new LinearLayoutManager(fragment.activity);
                    // The manager and adapter are also kept in fragment fields, so the fragment
                    // holds the same instances the recycler view uses.
                    fragment.layoutManager = manager;
                    fragment.equipmentRecyclerView.setLayoutManager(manager);
                    EquipmentListAdapter adapter = new EquipmentListAdapter(fragment, equipmentList);
                    fragment.equipmentAdapter = adapter;
                    fragment.equipmentRecyclerView.setAdapter(adapter);
                    fragment.emptyText.setVisibility(View.GONE);
                } else {
                    fragment.emptyText.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    @Override
    public void onError(String error) {
        Log.e("error", error);
    }
}
