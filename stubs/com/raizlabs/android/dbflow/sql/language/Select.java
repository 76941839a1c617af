// Stand-in for DBFlow 4 (no registry here serves it): called members only, doing the real work
// on Android's SQLite through the app's own generated-style table adapters.
package com.raizlabs.android.dbflow.sql.language;

/** SELECT with its column list: all columns, or the one given (COUNT(*) for selectCountOf). */
public class Select {

    public final String columns;

    public Select() {
        this("*");
    }

    Select(String columns) {
        this.columns = columns;
    }
}
