/*
 * Shows vendors in a two-column grid with alphabetical section markers. Without arguments it
 * requests the list from the server with browseBy and leaves the result to BrowseVendorsCallback.
 * With arguments it takes the list, the store area code and the equipment type code from them and
 * fills the grid directly through populateVendorList. handle repeats the header setup so that the
 * header matches whichever mode the fragment was opened in.
 */
package app.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.VendorAdapter;
import app.bridge.BrowseVendorsCallback;
import app.bridge.VendorsHolder;
import app.network.RetrofitClient;
import app.util.Category;

import app.text.StringUtils;

import com.welvivel.hkionline.MainControllerApplication;
import com.welvivel.hkionline.R;
import com.welvivel.hkionline.api.ApiRequest;
import com.welvivel.hkionline.models.VendorVO;
import com.welvivel.hkionline.views.activity.HomeActivity;
import com.welvivel.hkionline.views.customviews.CustomTextView;
import com.uxcam.UXCam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class VendorsFragment extends BaseHomeFragment {

    public ArrayList<VendorVO> vendors;
    /**
     * Empty by default. Both codes stay empty in the request sent when there are no arguments, and
     * are replaced only when the matching argument keys are present.
     */
    public String storeAreaCode = "";
    public String equipmentTypeCode = "";

    // UI references.
    public CustomTextView emptyText;
    public RecyclerView.Adapter vendorsAdapter;
    public View rootView;
    public VendorsHolder presenter;
    public RecyclerView vendorsRecycler;
    public GridLayoutManager gridLayoutManager;
    public RelativeLayout mainLayout;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
            @Nullable final Bundle savedInstanceState) {

        UXCam.occludeSensitiveScreen(false);
        // Inflate the layout for this fragment.
        rootView = inflater.inflate(R.layout.fragment_vendors, container, false);
        activity = (HomeActivity) getActivity();


        mainLayout = (RelativeLayout) rootView.findViewById(R.id.main_layout);
        presenter = new VendorsHolder(this, mainLayout);

        emptyText = (CustomTextView) rootView.findViewById(R.id.empty_txt);

        vendorsRecycler = (RecyclerView) rootView.findViewById(R.id.vendors_recycler_view);

        gridLayoutManager = new GridLayoutManager(activity, 2);
        vendorsRecycler.setLayoutManager(gridLayoutManager);

        // Only a missing bundle selects the server request. A bundle without "vendors_list" still
        // takes the second branch and shows an empty list.
        if (getArguments() == null) {
            VendorsHolder presenter = this.presenter;
            RetrofitClient.createService(presenter.fragment.activity, ApiRequest.class)
                    .browseBy(Category.CATEGORY_EQUIPMENT_TYPE.getCode(), storeAreaCode, equipmentTypeCode, "")
                    .request(new BrowseVendorsCallback(presenter), presenter.fragment.activity, presenter.container, true);
        } else {
            activity.setHeaderVisibility(View.GONE, 0, 0, View.INVISIBLE, 0);
            vendors = getArguments().containsKey("vendors_list")
                    ? getArguments().getParcelableArrayList("vendors_list")
                    : new ArrayList<>();
            if (getArguments().containsKey("store_area_code")) {
                storeAreaCode = getArguments().getString("store_area_code");
            }
            if (getArguments().containsKey("equipment_type_code")) {
                equipmentTypeCode = getArguments().getString("equipment_type_code");
            }
            populateVendorList();
        }
        ((MainControllerApplication) activity.getApplication()).logScreen(activity, "Manufacturer Screen");
        return rootView;
    }

    /**
     * Expects vendors to be set already. Each title must be non-empty, since substring(0, 1)
     * throws on an empty string.
     */
    public final void populateVendorList() {
        ArrayList<VendorVO> vendors = this.vendors;

        // First list position of each section letter; titles not starting with a letter go under "#".
        HashMap<String, Integer> sectionLetters = new LinkedHashMap<>();

        for (int i = 0; i < vendors.size(); i++) {
            String sectionValue = vendors.get(i).getTitle().substring(0, 1);
            // Only ASCII letters count; a first character that is a digit, a symbol or an accented
            // letter falls under "#".
            if (!(sectionValue.matches(".*[A-Z].*")) && !(sectionValue.matches(".*[a-z].*"))) {
                sectionValue = "#";
            } else {
                sectionValue = sectionValue.toUpperCase();
            }

            // Only the first occurrence is stored, so each key maps to the lowest index whose
            // title starts with that letter.
            if (!sectionLetters.containsKey(sectionValue))
                sectionLetters.put(sectionValue, i);
        }

        vendorsAdapter = new VendorAdapter(this, this.vendors, sectionLetters);
        vendorsRecycler.setAdapter(vendorsAdapter);
        StringUtils.setupRecyclerView(vendorsRecycler);

        if (this.vendors != null && this.vendors.size() > 0) {
            emptyText.setVisibility(View.GONE);
        } else {
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With arguments, this re-applies the header setting chosen in onCreateView. Without arguments
     * it passes View.VISIBLE and View.GONE as the last two values.
     */
    @Override
    public void handle(Context context, String title) {
        super.handle(context, title);
        if (getArguments() == null) {
            activity.setHeaderVisibility(View.GONE, 0, 0, View.VISIBLE, View.GONE);
        } else {
            activity.setHeaderVisibility(View.GONE, 0, 0, View.INVISIBLE, 0);
        }
    }

}
