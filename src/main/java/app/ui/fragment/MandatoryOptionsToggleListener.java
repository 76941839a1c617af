package app.ui.fragment;

import android.view.View;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.views.fragments.RecommendedItemsFragment;

public class MandatoryOptionsToggleListener implements View.OnClickListener { // OnClick toggle the mandatory options list collapse or expand
    public final RecommendedItemsFragment fragment; // The fragment which contains the mandatory options list

    public MandatoryOptionsToggleListener(RecommendedItemsFragment f) { // Assign fragment
        fragment = f;
    }

    @Override
    public void onClick(View v) {

        if (fragment.mandatoryOptionsExpanded) { // If the list is expanded, then collapse
            fragment.mandatoryOptionsExpanded = false;
            fragment.mandatoryOptionsRecyclerView.setVisibility(View.GONE);
            fragment.mandatoryOptionsListIV.setImageResource(R.drawable.ic_collapse);
        } else { // Expand
            fragment.mandatoryOptionsExpanded = true;
            fragment.mandatoryOptionsRecyclerView.setVisibility(View.VISIBLE);
            fragment.mandatoryOptionsListIV.setImageResource(R.drawable.ic_expand);
        }
    }
}
