/*
 * Opens the second form of a rollout: passes its form2 value through AppUtils.toUrlEncodedSpaces
 * and calls the adapter listener's showDialog with a key such as "7_form2" for id 7.
 */
package app.adapters;

import android.view.View;

import com.welvivel.hkionline.storage.sqldatabase.RolloutTable;

import app.util.AppUtils;

public class RolloutForm2ClickListener implements View.OnClickListener {
   public final RolloutTable table;
   public final RolloutAdapter adapter;
   public RolloutForm2ClickListener(RolloutAdapter adapter, RolloutTable table) {
      this.adapter = adapter;
      this.table = table;
   }
   @Override
   public void onClick(View view) {
      this.adapter.listener.showDialog(AppUtils.toUrlEncodedSpaces(this.table.getForm2()),this.table.getId() + "_form2");
   }
}
