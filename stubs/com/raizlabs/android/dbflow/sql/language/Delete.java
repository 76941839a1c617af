// Stand-in for DBFlow 4 (no registry here serves it): called members only, doing the real work
// on Android's SQLite through the app's own generated-style table adapters.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;

public class Delete {

    /** Deletes every row of the table. */
    public static <T> void table(Class<T> table) {
        FlowManager.getWritableDatabaseForTable(table).execSQL(
                "DELETE FROM " + FlowManager.getModelAdapter(table).getTableName());
    }
}
