// Stand-in for DBFlow 4 (no registry here serves it): called members only, doing the real work
// on Android's SQLite through the app's own generated-style table adapters.
package com.raizlabs.android.dbflow.config;

import java.util.HashMap;
import java.util.Map;

/** Maps each table's model class to the database that holds it. */
public abstract class DatabaseHolder {

    public final Map<Class<?>, DatabaseDefinition> databaseForTable = new HashMap<>();

    public void putDatabaseForTable(Class<?> table, DatabaseDefinition databaseDefinition) {
        databaseForTable.put(table, databaseDefinition);
    }
}
