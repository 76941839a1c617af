/*
 * Lets the user pick store areas, equipment types and vendors (manufacturers) to filter by, then
 * returns the picks to the caller as comma-joined id strings. onCreate reads the current picks
 * from the intent extras "store_areas", "equipment_types" and "vendors". It marks the matching
 * store areas loaded from the local database, then requests filter data from the server through
 * loadFilters. Three tab buttons switch which of the three lists is visible, and filterByText
 * narrows only that visible list by title. Apply returns the three selected-id lists with
 * RESULT_OK, while Clear empties them and reloads; the selected* lists are the state these steps
 * share.
 */
package com.welvivel.hkionline.views.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.StoreAreaFilterAdapter;
import app.adapters.VendorFilterAdapter;
import app.adapters.FilterAdapter;
import app.network.RetrofitClient;
import app.bridge.FiltersViewHolder;
import app.bridge.FiltersCallback;
import app.util.AppUtils;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.From;
import app.main.core.watchers.search.FilterSearchWatcher;

import com.welvivel.hkionline.MainControllerApplication;
import com.welvivel.hkionline.R;
import com.welvivel.hkionline.api.ApiRequest;
import com.welvivel.hkionline.models.EquipmentTypeVO;
import com.welvivel.hkionline.models.VendorVO;
import com.welvivel.hkionline.storage.sqldatabase.StoreAreaTable;
import com.welvivel.hkionline.views.customviews.CustomTextView;
import com.uxcam.UXCam;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Registers itself with setOnClickListener(this) and overrides onClick, so BaseActivity must
 * implement View.OnClickListener; every button on the screen is handled in onClick below.
 */
public class FiltersActivity extends BaseActivity {


    /**
     * loadFilters takes its activity and container for the request and wraps it in the
     * FiltersCallback that receives the response.
     */
    public FiltersViewHolder presenter;
    public RecyclerView manufacturerRecyclerView, equipmentTypeRecyclerView, storeAreaRecyclerView;
    /**
     * Declared as the base RecyclerView.Adapter, but filterByText and Clear cast them to
     * StoreAreaFilterAdapter, FilterAdapter and VendorFilterAdapter, so any other type assigned
     * here makes those casts throw ClassCastException; onCreate sets only storeAreaAdapter.
     */
    public RecyclerView.Adapter vendorAdapter, equipmentTypeAdapter, storeAreaAdapter;
    public RecyclerView.LayoutManager manufacturerLayoutManager, equipmentTypeLayoutManager, storeAreaLayoutManager;

    /**
     * Every row of StoreAreaTable, loaded in onCreate; the same list goes to the store-area
     * adapter and is what Clear deselects and restores.
     */
    public List<StoreAreaTable> storeAreas = new ArrayList<>();
    public ArrayList<EquipmentTypeVO> equipmentTypes = new ArrayList<>();
    public ArrayList<VendorVO> vendors = new ArrayList<>();
    public CustomTextView storeAreaButton, equipmentTypeButton, manufacturerButton;
    public CustomTextView clearButton;
    public ImageView closeIcon, searchClearButton;
    public boolean showAll = true;
    public EditText searchBar;
    /**
     * Chosen ids for each category, kept as strings; filled from the launch intent and joined back
     * with commas for loadFilters and for Apply.
     */
    public ArrayList<String> selectedStoreAreas, selectedEquipmentTypes, selectedVendors;
    public LinearLayout mainLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing false leaves this screen visible in UXCam session recordings.
        UXCam.occludeSensitiveScreen(false);
        setContentView(R.layout.activity_filter);

        mainLayout = findViewById(R.id.main_layout);

        presenter = new FiltersViewHolder(this, mainLayout);
        searchBar = findViewById(R.id.search_bar);
        searchClearButton = findViewById(R.id.fliter_search_cross_btn);

        storeAreaRecyclerView =  findViewById(R.id.store_area_recycler_view);
        storeAreaRecyclerView.setHasFixedSize(true);
        equipmentTypeRecyclerView =  findViewById(R.id.equipment_type_recycler_view);
        equipmentTypeRecyclerView.setHasFixedSize(true);
        manufacturerRecyclerView =  findViewById(R.id.manufacturer_recycler_view);
        manufacturerRecyclerView.setHasFixedSize(true);

        storeAreaLayoutManager = new LinearLayoutManager(this);
        equipmentTypeLayoutManager = new LinearLayoutManager(this);
        manufacturerLayoutManager = new LinearLayoutManager(this);

        storeAreaRecyclerView.setLayoutManager(storeAreaLayoutManager);
        equipmentTypeRecyclerView.setLayoutManager(equipmentTypeLayoutManager);
        manufacturerRecyclerView.setLayoutManager(manufacturerLayoutManager);

        // Store Area is the starting tab; filterByText picks its adapter by which list is VISIBLE,
        // so exactly one list is kept visible at a time.
        storeAreaRecyclerView.setVisibility(View.VISIBLE);
        equipmentTypeRecyclerView.setVisibility(View.GONE);
        manufacturerRecyclerView.setVisibility(View.GONE);

        storeAreaButton = findViewById(R.id.btn_store_area);
        equipmentTypeButton = findViewById(R.id.btn_equipment_type);
        manufacturerButton = findViewById(R.id.btn_manufacturer);
        closeIcon = findViewById(R.id.close_icon);
        clearButton = findViewById(R.id.clear);

        storeAreaButton.setOnClickListener(this);
        equipmentTypeButton.setOnClickListener(this);
        manufacturerButton.setOnClickListener(this);

        searchClearButton.setOnClickListener(this);
        findViewById(R.id.btn_apply).setOnClickListener(this);
        closeIcon.setOnClickListener(this);
        clearButton.setOnClickListener(this);

        // The launch intent must carry this extra, since split needs a non-null string; "a,b"
        // becomes ["a","b"], and an empty string becomes one empty id.
        String[] storeAreaIds = getIntent().getExtras().getString("store_areas").split(",");
        if (selectedStoreAreas == null) {
            selectedStoreAreas = new ArrayList<>();
        }
        // Ids are stored as sent, untrimmed; the store-area match below trims and lowercases both
        // sides.
        for (String id : storeAreaIds) {
            selectedStoreAreas.add(id);
        }

        String[] equipmentTypeIds = getIntent().getExtras().getString("equipment_types").split(",");
        if (selectedEquipmentTypes == null) {
            selectedEquipmentTypes = new ArrayList<>();
        }
        for (String id : equipmentTypeIds) {
            selectedEquipmentTypes.add(id);
        }

        String[] vendorIds = getIntent().getExtras().getString("vendors").split(",");
        if (selectedVendors == null) {
            selectedVendors = new ArrayList<>();
        }
        for (String id : vendorIds) {
            selectedVendors.add(id);
        }

        // DBFlow query that reads all rows of StoreAreaTable with no condition.
        Select select = new Select();
        storeAreas = new From<>(select, StoreAreaTable.class).queryList();

        if (storeAreas != null) {
            for (int ind = 0; ind < storeAreas.size(); ind++) {
                for (int k = 0; k < selectedStoreAreas.size(); k++) {
                    // Case- and whitespace-insensitive match, so catalog id " AB12 " matches
                    // selected "ab12"; the break stops at the first hit, because one match is
                    // enough to mark the area.
                    if (storeAreas.get(ind).getCatalogId().trim().toLowerCase().equals(selectedStoreAreas.get(k).trim().toLowerCase())) {
                        storeAreas.get(ind).setSelected(true);
                        break;
                    }
                }
            }
        }

        // The adapter gets the list after the selected flags are set, so those flags are already
        // in place when it first binds.
        storeAreaAdapter = new StoreAreaFilterAdapter(this, storeAreas);
        storeAreaRecyclerView.setAdapter(storeAreaAdapter);
        storeAreaRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Sends the current store-area and equipment-type picks to the server; the vendor picks
        // are not part of the request.
        loadFilters();

        searchBar.addTextChangedListener(new FilterSearchWatcher(this));
        ((MainControllerApplication) getApplication()).logScreen(FiltersActivity.this, "Filter Screen");
    }

    /**
     * Appends value only when it has a non-whitespace character: "  " is skipped and " a" is added
     * untrimmed. A null list is replaced by a new one, so the caller must keep the returned list.
     */
    public final ArrayList<String> addIfNotBlank(ArrayList<String> arrayList, String value) {
        if (arrayList == null) {
            arrayList = new ArrayList<>();
        }
        if (value.trim().length() > 0) {
            arrayList.add(value);
        }
        return arrayList;
    }

    /**
     * Removes the first element equal to value, if there is one; a null list yields a new empty
     * list, which the caller must store.
     */
    public final ArrayList<String> removeItem(ArrayList<String> array, String value) {
        if (array == null) {
            array = new ArrayList<>();
        }
        array.remove(value);
        return array;
    }

    // Filters the visible list by title, showing every item for an empty text.
    public final void filterByText(String filterText) {
        // The cross button shows only while there is text to clear.
        searchClearButton.setVisibility(filterText.equals("") ? View.GONE : View.VISIBLE);
        // Branches are tried in tab order and only the visible list is filtered; if none is
        // visible, nothing but the cross button changes.
        if (storeAreaRecyclerView.getVisibility() == View.VISIBLE) {
            StoreAreaFilterAdapter storeAreaFilter = (StoreAreaFilterAdapter) storeAreaAdapter;
            // Query and titles are both lowercased with the default locale, so "dri" matches
            // "Drill Press".
            String query = filterText.toLowerCase(Locale.getDefault());
            ArrayList<StoreAreaTable> filtered = storeAreaFilter.visibleStoreAreas;
            // The visible list is cleared and rebuilt from the adapter's full list on each call,
            // so every search starts from all items, not from the last result; if the visible list
            // is null, the update is skipped.
            if (filtered != null) {
                filtered.clear();
                if (query.length() == 0) {
                    storeAreaFilter.visibleStoreAreas.addAll(storeAreaFilter.allStoreAreas);
                } else {
                    for (StoreAreaTable storeArea : storeAreaFilter.allStoreAreas) {
                        if (storeArea.getTitle().toLowerCase(Locale.getDefault()).contains(query)) {
                            storeAreaFilter.visibleStoreAreas.add(storeArea);
                        }
                    }
                }
                // A full refresh, because the list contents were replaced wholesale.
                storeAreaFilter.notifyDataSetChanged();
            }
        } else if (equipmentTypeRecyclerView.getVisibility() == View.VISIBLE) {
            // Same scheme for equipment types: filteredTypes is the shown list, rebuilt from the
            // full equipmentTypes.
            FilterAdapter equipmentTypeFilter = (FilterAdapter) equipmentTypeAdapter;
            String query = filterText.toLowerCase(Locale.getDefault());
            ArrayList<EquipmentTypeVO> filtered = equipmentTypeFilter.filteredTypes;
            if (filtered != null) {
                filtered.clear();
                if (query.length() == 0) {
                    equipmentTypeFilter.filteredTypes.addAll(equipmentTypeFilter.equipmentTypes);
                } else {
                    for (EquipmentTypeVO equipmentType : equipmentTypeFilter.equipmentTypes) {
                        if (equipmentType.getTitle().toLowerCase(Locale.getDefault()).contains(query)) {
                            equipmentTypeFilter.filteredTypes.add(equipmentType);
                        }
                    }
                }
                equipmentTypeFilter.notifyDataSetChanged();
            }
        } else if (manufacturerRecyclerView.getVisibility() == View.VISIBLE) {
            // Same scheme for vendors: the adapter's vendors list is what is shown, rebuilt from
            // allVendors.
            VendorFilterAdapter vendorFilter = (VendorFilterAdapter) vendorAdapter;
            String query = filterText.toLowerCase(Locale.getDefault());
            ArrayList<VendorVO> filtered = vendorFilter.vendors;
            if (filtered != null) {
                filtered.clear();
                if (query.length() == 0) {
                    vendorFilter.vendors.addAll(vendorFilter.allVendors);
                } else {
                    for (VendorVO vendor : vendorFilter.allVendors) {
                        if (vendor.getTitle().toLowerCase(Locale.getDefault()).contains(query)) {
                            vendorFilter.vendors.add(vendor);
                        }
                    }
                }
                vendorFilter.notifyDataSetChanged();
            }
        }
    }

    public final void loadFilters() {
        FiltersViewHolder presenter = this.presenter;
        String storeAreaIds = joinValues(selectedStoreAreas);
        String equipmentTypeIds = joinValues(selectedEquipmentTypes);
        // Builds the ApiRequest service and calls getFilters with the joined store-area and
        // equipment-type ids; the response goes to a FiltersCallback bound to the presenter.
        RetrofitClient.createService(presenter.activity, ApiRequest.class).getFilters(storeAreaIds, equipmentTypeIds).request(new FiltersCallback(presenter), presenter.activity, presenter.container, true);
    }

    @Override
    public void onBackPressed() {
      // Finishes without setResult, so the caller gets RESULT_CANCELED and no picks made here are
      // returned.
      finish();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_icon:
                onBackPressed();
                break;
            // Tab switch: show this list, hide the other two, highlight this button in
            // goldenYellow and dim the others. It also empties the search box, sets this tab's
            // hint and hides the keyboard. The next two cases do the same for their own lists.
            case R.id.btn_store_area:
                storeAreaRecyclerView.setVisibility(View.VISIBLE);
                equipmentTypeRecyclerView.setVisibility(View.GONE);
                manufacturerRecyclerView.setVisibility(View.GONE);
                storeAreaButton.setBackgroundColor(getResources().getColor(R.color.goldenYellow));
                storeAreaButton.setTextColor(getResources().getColor(R.color.color_grey_shade1));
                equipmentTypeButton.setBackgroundColor(getResources().getColor(R.color.whiteFive));
                equipmentTypeButton.setTextColor(getResources().getColor(R.color.colorHintText));
                manufacturerButton.setBackgroundColor(getResources().getColor(R.color.whiteFive));
                manufacturerButton.setTextColor(getResources().getColor(R.color.colorHintText));
                // Emptying the box keeps a query typed on one tab from carrying over to the next.
                searchBar.setText("");
                searchBar.setHint(getResources().getString(R.string.search_store_text));
                AppUtils.hideKeyboard(this);
                break;
            case R.id.btn_equipment_type:
                storeAreaRecyclerView.setVisibility(View.GONE);
                equipmentTypeRecyclerView.setVisibility(View.VISIBLE);
                manufacturerRecyclerView.setVisibility(View.GONE);
                equipmentTypeButton.setBackgroundColor(getResources().getColor(R.color.goldenYellow));
                equipmentTypeButton.setTextColor(getResources().getColor(R.color.color_grey_shade1));
                storeAreaButton.setBackgroundColor(getResources().getColor(R.color.whiteFive));
                storeAreaButton.setTextColor(getResources().getColor(R.color.colorHintText));
                manufacturerButton.setBackgroundColor(getResources().getColor(R.color.whiteFive));
                manufacturerButton.setTextColor(getResources().getColor(R.color.colorHintText));
                searchBar.setText("");
                searchBar.setHint(getResources().getString(R.string.search_equipment_text));
                AppUtils.hideKeyboard(this);
                break;
            case R.id.btn_manufacturer:
                storeAreaRecyclerView.setVisibility(View.GONE);
                equipmentTypeRecyclerView.setVisibility(View.GONE);
                manufacturerRecyclerView.setVisibility(View.VISIBLE);
                manufacturerButton.setBackgroundColor(getResources().getColor(R.color.goldenYellow));
                manufacturerButton.setTextColor(getResources().getColor(R.color.color_grey_shade1));
                storeAreaButton.setBackgroundColor(getResources().getColor(R.color.whiteFive));
                storeAreaButton.setTextColor(getResources().getColor(R.color.colorHintText));
                equipmentTypeButton.setBackgroundColor(getResources().getColor(R.color.whiteFive));
                equipmentTypeButton.setTextColor(getResources().getColor(R.color.colorHintText));
                searchBar.setText("");
                searchBar.setHint(getResources().getString(R.string.search_manufacturer_text));
                AppUtils.hideKeyboard(this);
                break;
            // Empties the box and refilters with "", so the visible list shows every item again.
            case R.id.fliter_search_cross_btn:
                searchBar.setText("");
                filterByText("");
                break;
            // Returns the picks under the same three keys onCreate reads, so the caller can pass
            // them back in on the next launch.
            case R.id.btn_apply: {
                Intent intent = new Intent();
                String storeAreas = joinValues(selectedStoreAreas);
                intent.putExtra("store_areas", storeAreas);
                String equipmentTypes = joinValues(selectedEquipmentTypes);
                intent.putExtra("equipment_types", equipmentTypes);
                String vendors = joinValues(selectedVendors);
                intent.putExtra("vendors", vendors);
                setResult(RESULT_OK, intent);
                finish();
                break;
            }
            // Unchecks every store area and puts the full store-area list back in its adapter,
            // undoing any search. It then empties all three pick lists and the search box, and
            // calls loadFilters, which now sends empty id strings.
            case R.id.clear:
                for (int i = 0; i < storeAreas.size(); i++) {
                    storeAreas.get(i).setSelected(false);
                }
                selectedStoreAreas.clear();
                StoreAreaFilterAdapter storeAreaFilter = (StoreAreaFilterAdapter) storeAreaAdapter;
                storeAreaFilter.visibleStoreAreas.clear();
                storeAreaFilter.visibleStoreAreas.addAll(storeAreas);
                storeAreaFilter.notifyDataSetChanged();
                selectedEquipmentTypes.clear();
                selectedVendors.clear();
                showAll = true;
                searchBar.setText("");
                searchClearButton.setVisibility(View.GONE);
                loadFilters();
                break;
            // Any other view id is handled by BaseActivity's onClick.
            default:
                super.onClick(view);
        }
    }


    /**
     * Reverses the split in onCreate: ["a","b"] gives "a,b", and both an empty list and null give
     * "".
     */
    public final String joinValues(ArrayList<String> arrayList) {
        if (arrayList == null) {
            return "";
        }
        return TextUtils.join(",", arrayList);
    }

    /**
     * Logs a "filter_event" analytics event whose bundle uses the keys "catergory" and "text"
     * exactly as spelled here.
     */
    public final void trackFilterEvent(String catergory, String text){
        Bundle bundle = new Bundle();
        bundle.putString("catergory",catergory);
        bundle.putString("text",text);
        ((MainControllerApplication) getApplication()).logEvent("filter_event",bundle);

    }
}
