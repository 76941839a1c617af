// Stand-in for DBFlow 4 (no registry here serves it): called members only, doing the real work
// on Android's SQLite through the app's own generated-style table adapters.
package com.raizlabs.android.dbflow.sql;

public class QueryBuilder {

    /** Puts a column or table name in backticks, unless it already is. */
    public static String quoteIfNeeded(String name) {
        if (name != null && !(name.startsWith("`") && name.endsWith("`"))) {
            return "`" + name + "`";
        }
        return name;
    }
}
