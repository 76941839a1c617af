/*
 * Click handler that has the rollout adapter's listener show a dialog for a record's form1 value,
 * passed through toUrlEncodedSpaces and tagged with the id plus "_form1", so id 7 gives "7_form1".
 */
package app.adapters;

import android.view.View;

import com.welvivel.hkionline.storage.sqldatabase.RolloutTable;

import app.util.AppUtils;

public class RolloutFormClickListener implements View.OnClickListener {

    public final RolloutAdapter handler;
    public final RolloutTable table;

    public RolloutFormClickListener(RolloutAdapter handler, RolloutTable table) {
        this.handler = handler;
        this.table = table;
    }

    @Override
    public void onClick(View v) {
        handler.listener.showDialog(AppUtils.toUrlEncodedSpaces(table.getForm1()), table.getId() + "_form1");
    }

}
