package app.shop.core.ui.fragment;

import android.widget.ExpandableListView;

import com.welvivel.hkionline.views.fragments.OptionsFragment;

/**
 * Redraws the group headers of the fragment's list when a group is expanded by the user.
 */
public class OptionsGroupExpandListener implements ExpandableListView.OnGroupExpandListener {

    public final OptionsFragment fragment;

    public OptionsGroupExpandListener(OptionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        fragment.adapter.notifyDataSetChanged();
    }
}
