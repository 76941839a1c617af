/*
 * Shows every store area kept in the local StoreAreaTable as a three-column grid, with an
 * empty-state text when the table has no rows. When the arguments carry a "store_area_code",
 * onCreateView also calls loadStoreArea. That method sends a browse-by request for the area and
 * hands the response to a BrowseByCallback built around the shared BrowseByHolder. The holder must
 * exist and the activity field must be set before loadStoreArea runs, because the request reads
 * both through the holder.
 */
package app.ui.fragment;

import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.Select;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.CatalogueAdapter;
import app.bridge.BrowseByCallback;
import app.bridge.BrowseByHolder;
import app.network.RetrofitClient;
import app.util.AppUtils;
import app.util.Category;

import app.text.StringUtils;

import com.welvivel.hkionline.MainControllerApplication;
import com.welvivel.hkionline.R;
import com.welvivel.hkionline.api.ApiRequest;
import com.welvivel.hkionline.storage.sqldatabase.StoreAreaTable;
import com.welvivel.hkionline.views.activity.HomeActivity;
import com.welvivel.hkionline.views.customviews.CustomTextView;
import com.uxcam.UXCam;

import java.util.List;

public class CatalogFragment extends BaseHomeFragment {

    /**
     * Rows read from the local store-area table on each onCreateView; given to CatalogueAdapter
     * and checked for the empty state.
     */
    public List<StoreAreaTable> storeAreas;

    // UI references.
    public CustomTextView emptyText;
    public View rootView;
    public RecyclerView catalogRecycler;
    public RecyclerView.Adapter catalogAdapter;
    public BrowseByHolder presenter;
    public GridLayoutManager gridLayoutManager;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
            @Nullable final Bundle savedInstanceState) {

        UXCam.occludeSensitiveScreen(false);
        // Inflate the layout for this fragment.
        rootView = inflater.inflate(R.layout.fragment_catalog, container, false);

        // Must be assigned before loadStoreArea runs, which reaches the activity through
        // presenter.fragment.activity.
        activity = (HomeActivity) getActivity();

        TextView catalogMsgText = (TextView) rootView.findViewById(R.id.catalog_txt);
        catalogMsgText.setText(AppUtils.getCatalogueLabel(activity));
        // Created with a null container, so the browse request in loadStoreArea passes null as its
        // container argument.
        presenter = new BrowseByHolder(this, null);

        if (getArguments() != null && getArguments().containsKey("store_area_code")) {
            loadStoreArea(getArguments().getString("store_area_code"));
        }

        emptyText = (CustomTextView) rootView.findViewById(R.id.empty_txt);

        catalogRecycler = (RecyclerView) rootView.findViewById(R.id.catalog_recycler_view);

        gridLayoutManager = new GridLayoutManager(activity, 3);
        catalogRecycler.setLayoutManager(gridLayoutManager);

        // DBFlow select of all rows with no filter, so the grid lists every stored area in the
        // order the query returns them.
        storeAreas = new From<>(new Select(), StoreAreaTable.class).queryList();
        catalogAdapter = new CatalogueAdapter(this, storeAreas);
        catalogRecycler.setAdapter(catalogAdapter);
        StringUtils.setupRecyclerView(catalogRecycler);

        // A null or zero-size list shows the empty text; one or more rows hide it.
        if (this.storeAreas != null && this.storeAreas.size() > 0) {
            emptyText.setVisibility(View.GONE);
        } else {
            emptyText.setVisibility(View.VISIBLE);
        }
        ((MainControllerApplication) activity.getApplication()).logScreen(activity, "Catalog Screen");
        return rootView;
    }

    public void loadStoreArea(String storeAreaCode) {
        // Both the activity and the container come from the holder that onCreateView creates, so
        // this must only run after that holder exists.
        BrowseByHolder presenter = this.presenter;
        RetrofitClient.createService(presenter.fragment.activity, ApiRequest.class)
                .browseBy(Category.CATEGORY_STOREAREA.getCode(), storeAreaCode, "", "")
                .request(new BrowseByCallback(presenter, storeAreaCode), presenter.fragment.activity, presenter.container, true);

    }
}
