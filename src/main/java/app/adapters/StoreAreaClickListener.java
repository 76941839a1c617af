/*
 * When a catalogue row is tapped, asks the catalogue fragment to load the store area named by that
 * row's catalog id.
 */
package app.adapters;

import android.view.View;

import com.welvivel.hkionline.storage.sqldatabase.StoreAreaTable;

public class StoreAreaClickListener implements View.OnClickListener {
    public final CatalogueAdapter adapter;
    public final StoreAreaTable table;

    public StoreAreaClickListener(CatalogueAdapter catalogueAdapter, StoreAreaTable storeAreaTable) {
        this.adapter= catalogueAdapter;
        this.table = storeAreaTable;
    }

    @Override
    public void onClick(View v) {
        adapter.presenter.loadStoreArea(table.getCatalogId());
    }
}
