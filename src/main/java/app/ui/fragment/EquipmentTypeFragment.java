/*
 * Shows equipment types handed in by the caller as a two-column grid, with no network request of
 * its own. onCreateView reads the list and an optional store area code from the arguments, binds
 * the list to an EquipmentTypeAdapter that also gets this fragment, and shows the empty text when
 * there is nothing to show. A CategoryHolder is also built over this fragment and its main layout,
 * and the screen is logged for analytics.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.EquipmentTypeAdapter;
import app.bridge.CategoryHolder;
import app.text.StringUtils;

import com.welvivel.hkionline.MainControllerApplication;
import com.welvivel.hkionline.R;
import com.welvivel.hkionline.models.EquipmentTypeVO;
import com.welvivel.hkionline.views.activity.HomeActivity;
import com.welvivel.hkionline.views.customviews.CustomTextView;
import com.uxcam.UXCam;

import java.util.ArrayList;

public class EquipmentTypeFragment extends BaseHomeFragment {
    public View rootView;
    public RelativeLayout mainLayout;
    public RecyclerView recyclerView;
    public CustomTextView emptyText;
    public CategoryHolder presenter;
    public GridLayoutManager gridLayoutManager;
    public RecyclerView.Adapter adapter;
    public ArrayList<EquipmentTypeVO> equipmentTypes;
    /**
     * Stays empty unless the arguments carry store_area_code.
     */
    public String storeAreaCode = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Sensitive-screen occlusion is turned off for this screen
        UXCam.occludeSensitiveScreen(false);
        rootView = inflater.inflate(R.layout.fragment_equipment_type, container, false);
        //Access within BaseHomeFragment
        activity = (HomeActivity) getActivity();
        mainLayout = rootView.findViewById(R.id.main_layout);
        //CategoryHolder Initialization
        presenter = new CategoryHolder(this, mainLayout);
        //Empty Text
        emptyText = rootView.findViewById(R.id.empty_txt);
        //Recycler View
        recyclerView = rootView.findViewById(R.id.equipment_recycler_view);
        //GridLayoutManager
        gridLayoutManager = new GridLayoutManager(activity, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        //List of Equipment type contained in Arguments
        equipmentTypes = getArguments().containsKey("equipment_type_list") ? getArguments().getParcelableArrayList("equipment_type_list") : new ArrayList<>();
        //Store area code if present
        if (getArguments().containsKey("store_area_code")) {
            storeAreaCode = getArguments().getString("store_area_code");
        }
        //EquipmentTypeAdapter
        adapter = new EquipmentTypeAdapter(this, equipmentTypes);
        recyclerView.setAdapter(adapter);
        StringUtils.setupRecyclerView(recyclerView);
        //Empty Text
        if (equipmentTypes != null && equipmentTypes.size() > 0) {
            emptyText.setVisibility(View.GONE);
        } else {
            emptyText.setVisibility(View.VISIBLE);
        }
        //Analytics Call
        ((MainControllerApplication) activity.getApplication()).logScreen(activity, "Equipment Type Screen");
        return rootView;
    }
}
