package app.ui.fragment;

import android.widget.ExpandableListView;

import com.welvivel.hkionline.views.fragments.RecommendedItemsFragment;

/**
 * Redraws the group headers of the fragment's list when a group is collapsed by the user.
 */
public class RecommendedGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {

    public final RecommendedItemsFragment fragment;

    public RecommendedGroupCollapseListener(RecommendedItemsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
        fragment.expandableAdapter.notifyDataSetChanged();
    }
}
