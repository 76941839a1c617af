// Stand-in for DBFlow 4 (no registry here serves it): called members only, doing the real work
// on Android's SQLite through the app's own generated-style table adapters.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/** SELECT ... FROM a table; queryList loads every row it gives. */
public class From<T> {

    public final Select select;
    public final Class<T> table;

    public From(Select select, Class<T> table) {
        this.select = select;
        this.table = table;
    }

    String getQuery() {
        return "SELECT " + select.columns + " FROM " + FlowManager.getModelAdapter(table).getTableName();
    }

    public List<T> queryList() {
        return load(getQuery(), new String[0]);
    }

    List<T> load(String query, String[] args) {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        DatabaseWrapper wrapper = FlowManager.getWritableDatabaseForTable(table);
        List<T> rows = new ArrayList<>();
        FlowCursor cursor = wrapper.rawQuery(query, args);
        try {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                rows.add(model);
            }
        } finally {
            cursor.close();
        }
        return rows;
    }
}
