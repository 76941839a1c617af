/*
 * Supplies catalog rows to a list-style view: each row shows a catalog's title and image, and
 * tapping a row opens a CatalogFragment for that catalog in the home activity's catalog tab.
 * getView inflates a row once, caches its child views in a CatalogViewHolder stored as the view's
 * tag, and rebinds text, image and click handler on every call. The catalog list and the
 * HomeFragment whose activity switches the tab are passed in at construction.
 */
package app.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.models.CatalogVO;
import com.welvivel.hkionline.views.activity.HomeActivity;
import com.welvivel.hkionline.views.customviews.CircularImageViewBorder;

import app.ui.fragment.BaseHomeFragment;
import app.ui.fragment.CatalogFragment;
import app.ui.fragment.HomeFragment;
import app.util.TabType;
import app.image.ImageLoader;

import java.util.ArrayList;

public class CatalogAdapter extends BaseAdapter {

    public ArrayList<CatalogVO> catalogs;
    public Context context;
    public HomeFragment listener;


    public CatalogAdapter(HomeActivity context, ArrayList<CatalogVO> catalogs,
                          HomeFragment listener) {
        this.context = context;
        this.catalogs = catalogs;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the hosting view shows nothing instead of failing.
        return catalogs == null ? 0 : catalogs.size();
    }

    @Override
    public Object getItem(int i) {
        return catalogs.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final CatalogViewHolder holder;
        // A null view means no recycled row is available; otherwise the holder saved by setTag on
        // first inflation is reused, avoiding repeated findViewById lookups.
        if (view == null) {
            holder = new CatalogViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_catalogue_layout, viewGroup, false);
            holder.container = view.findViewById(R.id.child_container);
            holder.image = view.findViewById(R.id.catalogue_image);
            holder.title = view.findViewById(R.id.catalogue_title);

            view.setTag(holder);
        } else {
            holder = (CatalogViewHolder) view.getTag();
        }
        final CatalogVO catalog = catalogs.get(i);
        holder.title.setText(catalog.getmTitle());
        ImageLoader.loadImage(context, catalog.getmImageUrl(), holder.image);
        // The listener is replaced on each bind, so a recycled row opens the catalog it now shows,
        // not the one it showed before.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseHomeFragment homeFragment = listener;
                String catalogId = catalog.getmCatalogId();
                Fragment fragment = new CatalogFragment();
                Bundle bundle = new Bundle();
                // The catalog id travels in the fragment's argument bundle under
                // "store_area_code", set before the fragment is handed to setTabWithFragment.
                bundle.putString("store_area_code", catalogId);
                fragment.setArguments(bundle);
                homeFragment.activity.setTabWithFragment(TabType.TAB_CATALOG.getCode(), fragment);
            }
        });

        return view;
    }

    public class CatalogViewHolder {
        public RelativeLayout container;
        public TextView title;
        public CircularImageViewBorder image;
    }


}
