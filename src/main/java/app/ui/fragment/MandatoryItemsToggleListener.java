package app.ui.fragment;

import android.view.View;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.views.fragments.RecommendedItemsFragment;

public class MandatoryItemsToggleListener implements View.OnClickListener { // OnClick toggle the mandatory items list collapse or expand
    public final RecommendedItemsFragment fragment; // The fragment which contains the mandatory items list

    public MandatoryItemsToggleListener(RecommendedItemsFragment f) { // Assign fragment
        fragment = f;
    }

    @Override
    public void onClick(View v) {

        // The fragment's flag is the only record of state. The view's visibility is never read
        // back.
        if (fragment.mandatoryItemsExpanded) { // If the list is expanded, then collapse
            fragment.mandatoryItemsExpanded = false;
            fragment.mandatoryItemsRecyclerView.setVisibility(View.GONE);
            // Flag, visibility and icon change together: ic_collapse while hidden, ic_expand while
            // shown.
            fragment.mandatoryItemsListIV.setImageResource(R.drawable.ic_collapse);
        } else { // Expand
            fragment.mandatoryItemsExpanded = true;
            fragment.mandatoryItemsRecyclerView.setVisibility(View.VISIBLE);
            fragment.mandatoryItemsListIV.setImageResource(R.drawable.ic_expand);
        }
    }
}
