/*
 * Shows vendors in a grid of item_vendor_layout cells with a title and a logo. Tapping a cell
 * opens that vendor's products through VendorClickListener. Margins are converted from dp to
 * pixels once in the constructor. Each bind picks margins by position parity, so even and odd
 * cells get different spacing. The indexMap passed in is returned unchanged through
 * ItemCountProvider.getCounts.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ItemCountProvider;
import app.ui.fragment.VendorsFragment;
import app.util.AppUtils;
import app.image.ImageLoader;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.models.VendorVO;

import java.util.HashMap;
import java.util.List;

public class VendorAdapter extends RecyclerView.Adapter implements ItemCountProvider {

    public List<VendorVO> vendors;
    /**
     * Handed out as it is by getCounts; this adapter never reads or changes its contents.
     */
    public HashMap<String, Integer> indexMap;
    public Context context;
    public VendorsFragment host;
    public int smallMargin;
    public int mediumMargin;
    public int largeMargin;

    /**
     * Leaves every field null or 0, so vendors and context must be set before this instance is
     * counted or bound.
     */
    public VendorAdapter() {
    }

    public VendorAdapter(VendorsFragment host, List<VendorVO> vendors, HashMap<String, Integer> indexMap) {
        this.vendors = vendors;
        this.host = host;
        this.indexMap = indexMap;

        context = host.activity.getBaseContext();
        // Converted once so binds do not repeat the work. The (int) cast drops any fraction that
        // dpToPx returns.
        smallMargin = (int) AppUtils.dpToPx(5, context);
        mediumMargin = (int) AppUtils.dpToPx(10, context);
        largeMargin = (int) AppUtils.dpToPx(20,context);
        AppUtils.dpToPx(30, context);
    }

    @Override
    public HashMap<String, Integer> getCounts() {
        return indexMap;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_vendor_layout, parent, false);
        return new VendorViewHolder((RelativeLayout) itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        VendorViewHolder holder = (VendorViewHolder) viewHolder;
        VendorVO vendor = vendors.get(position);
        GridLayoutManager.LayoutParams layoutParams;

        // Even positions (0, 2, …) get a small left and a medium right margin. Odd positions get
        // no left margin and a large right margin. Every cell gets the medium top margin and no
        // bottom margin.
        if (position % 2 == 0) {
            // The cast works only when outerLayout is laid out directly by a GridLayoutManager.
            layoutParams = (GridLayoutManager.LayoutParams) holder.outerLayout.getLayoutParams();
            layoutParams.setMargins(smallMargin, mediumMargin, mediumMargin, 0);
        }
        else {
            layoutParams = (GridLayoutManager.LayoutParams) holder.outerLayout.getLayoutParams();
            layoutParams.setMargins(0, mediumMargin,largeMargin, 0);
        }

        // Setting the params back makes the new margins apply to a recycled cell.
        holder.outerLayout.setLayoutParams(layoutParams);
        holder.vendorTitle.setText(vendor.getTitle());
        ImageLoader.load(context, vendor.getLogo(), holder.vendorImage);
        holder.childContainer.setOnClickListener(new VendorClickListener(this, vendor));
    }


    @Override
    public int getItemCount() {
        return vendors.size();
    }


    public class VendorViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout childContainer;
        public RelativeLayout outerLayout;
        public ImageView vendorImage;
        public TextView vendorTitle;

        public VendorViewHolder(RelativeLayout itemView) {
            super(itemView);

            childContainer = (RelativeLayout) itemView.findViewById(R.id.child_container);
            outerLayout = (RelativeLayout) itemView.findViewById(R.id.vendor_outer_layout);
            vendorImage = (ImageView) itemView.findViewById(R.id.vendor_image);
            vendorTitle = (TextView) itemView.findViewById(R.id.vendor_title);
        }
    }
}
