package app.ui.fragment;

import android.widget.ExpandableListView;

import com.welvivel.hkionline.views.fragments.RecommendedItemsFragment;

/**
 * Redraws the group headers of the fragment's list when a group is expanded by the user.
 */
public class RecommendedGroupExpandListener implements ExpandableListView.OnGroupExpandListener {

    public final RecommendedItemsFragment fragment;

    public RecommendedGroupExpandListener(RecommendedItemsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        fragment.expandableAdapter.notifyDataSetChanged();
    }
}
