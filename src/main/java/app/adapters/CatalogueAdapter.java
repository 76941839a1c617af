/*
 * Shows catalogue store areas as rows with a circular image and a title, and sends the catalog id
 * of a tapped area to the owning CatalogFragment. The list passed in is kept by reference, not
 * copied, so changes the caller makes to it are seen by later counts and binds. Each bind installs
 * a StoreAreaClickListener bound to that row's table entry, which calls back into the fragment
 * through the adapter's presenter field.
 */
package app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.storage.sqldatabase.StoreAreaTable;
import com.welvivel.hkionline.views.customviews.CircularImageViewBorder;

import app.ui.fragment.CatalogFragment;
import app.text.StringUtils;
import app.image.ImageLoader;

import java.util.List;

public class CatalogueAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference from the constructor; getItemCount fails if it is null.
     */
    public List<StoreAreaTable> catalogues;
    /**
     * Read by StoreAreaClickListener to load the tapped area.
     */
    public CatalogFragment presenter;
    public Context context;

    public class CatalogueViewHolder extends RecyclerView.ViewHolder {
        public CircularImageViewBorder image;
        public TextView title;
        public RelativeLayout childContainer;

        public CatalogueViewHolder(RelativeLayout v) {
            super(v);
            childContainer = (RelativeLayout) v.findViewById(R.id.child_container);
            image = (CircularImageViewBorder) v.findViewById(R.id.catalogue_image);
            title = (TextView) v.findViewById(R.id.catalogue_title);
        }
    }

    public CatalogueAdapter(CatalogFragment fragment, List<StoreAreaTable> catalogues) {
        this.catalogues = catalogues;
        this.presenter = fragment;
        // The fragment's activity field must already be set when this adapter is built. Its base
        // context, not the activity itself, is used for image loading.
        this.context = fragment.activity.getBaseContext();
    }

    @Override
    public int getItemCount() {
        return catalogues.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast requires item_catalogue_layout to have a RelativeLayout root.
        RelativeLayout v = (RelativeLayout) StringUtils.inflate(parent, R.layout.item_catalogue_layout, parent, false);
        return new CatalogueViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final CatalogueViewHolder viewHolder = (CatalogueViewHolder) holder;
        final StoreAreaTable table = catalogues.get(position);
        viewHolder.title.setText(table.getTitle());

        ImageLoader.loadCircularImage(context, table.getImageUrl(), viewHolder.image);

        // A new listener per bind keeps a recycled holder's click aimed at the area it now shows.
        viewHolder.childContainer.setOnClickListener(new StoreAreaClickListener(this, table));
    }
}
