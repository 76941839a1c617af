/*
 * Shows the equipment list for a store and date range. onCreate copies the fromDate, toDate and
 * store arguments into fields, then onCreateView inflates the list layout, builds an
 * EquipmentHolder over this fragment and its main layout, and requests the list through Retrofit
 * with an EquipmentListCallback on that holder. The request runs each time the view is created,
 * and the screen is logged for analytics.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.EquipmentListAdapter;
import app.bridge.EquipmentHolder;
import app.bridge.EquipmentListCallback;
import app.network.RetrofitClient;

import com.welvivel.hkionline.MainControllerApplication;
import com.welvivel.hkionline.R;
import com.welvivel.hkionline.api.ApiRequest;
import com.welvivel.hkionline.views.activity.HomeActivity;
import com.welvivel.hkionline.views.customviews.CustomTextView;
import com.uxcam.UXCam;

public class EquipmentListFragment extends BaseHomeFragment {
    public View rootView;
    public RelativeLayout mainLayout;
    public RecyclerView equipmentRecyclerView;
    public CustomTextView emptyText;
    public EquipmentHolder equipmentPresenter;
    public RecyclerView.LayoutManager layoutManager;
    public EquipmentListAdapter equipmentAdapter;

    /**
     * Filled in onCreate, which runs before onCreateView, so they are set when the request is
     * built; each stays null if there are no arguments or its key is absent.
     */
    public String fromDate, toDate, storeCode;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Sensitive-screen occlusion is turned off for this screen
        UXCam.occludeSensitiveScreen(false);
        rootView = inflater.inflate(R.layout.fragment_equipment_list, container, false);
        //Access within BaseHomeFragment
        activity = (HomeActivity) getActivity();
        //Main Layout
        mainLayout = rootView.findViewById(R.id.main_layout);
        //EquipmentHolder Initialization
        equipmentPresenter = new EquipmentHolder(this, mainLayout);
        //Recycler View
        equipmentRecyclerView = rootView.findViewById(R.id.equip_recycler_view);
        //Empty Text
        emptyText = rootView.findViewById(R.id.empty_txt);
        //Presenter call
        EquipmentHolder callService = equipmentPresenter;
        //Calling an API
        String storeCode = this.storeCode;
        String fromDate = this.fromDate;
        String toDate = this.toDate;
        // The service is built from the holder's fragment activity, and the reply goes to an
        // EquipmentListCallback wrapping the same holder, with its container passed alongside.
        RetrofitClient.createService(callService.fragment.activity, ApiRequest.class).getEquipmentList(toDate, fromDate, storeCode).request(new EquipmentListCallback(callService), callService.fragment.activity, callService.container, true);
        //Analytics Call
        ((MainControllerApplication) activity.getApplication()).logScreen(activity, "My Equipment List Screen");
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            fromDate = bundle.getString("fromDate");
            toDate = bundle.getString("toDate");
            storeCode = bundle.getString("store");
        }
    }
}
