/*
 * Click handler that passes a rollout record's program id to the rollout adapter listener's
 * showError on each tap of the view it is attached to.
 */
package app.adapters;

import android.view.View;

import com.welvivel.hkionline.storage.sqldatabase.RolloutTable;

public class RolloutProgramClickListener implements View.OnClickListener {

    public final RolloutAdapter handler;
    public final RolloutTable table;

    public RolloutProgramClickListener(RolloutAdapter handler, RolloutTable table) {
        this.handler = handler;
        this.table = table;
    }

    @Override
    public void onClick(View v) {
        handler.listener.showError(table.getProgramId());
    }

}
