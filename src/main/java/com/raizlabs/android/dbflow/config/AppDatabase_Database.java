/*
 * Describes the app's DBFlow database to the holder that registers it. The constructor hands one
 * model adapter per table to the holder, and the name and version come from the AppDatabase
 * constants.
 */
package com.raizlabs.android.dbflow.config;

import com.welvivel.hkionline.storage.sqldatabase.AppDatabase;
import com.welvivel.hkionline.storage.sqldatabase.EquipmentTypeTable_Table;
import com.welvivel.hkionline.storage.sqldatabase.FriendTable_Table;
import com.welvivel.hkionline.storage.sqldatabase.LanguageTable_Table;
import com.welvivel.hkionline.storage.sqldatabase.RolloutTable_Table;
import com.welvivel.hkionline.storage.sqldatabase.StoreAreaTable_Table;
import com.welvivel.hkionline.storage.sqldatabase.UserStoreTable_Table;
import com.welvivel.hkionline.storage.sqldatabase.VendorTable_Table;

/**
 * Definition of AppDatabase (name and version from it) with its seven tables.
 */
public final class AppDatabase_Database extends DatabaseDefinition {

    /**
     * Each adapter is built with this definition, which ties its table to this database. A table
     * class left out of this list gets no adapter registered here.
     */
    public AppDatabase_Database(DatabaseHolder holder) {
        addModelAdapter(new EquipmentTypeTable_Table(this), holder);
        addModelAdapter(new FriendTable_Table(this), holder);
        addModelAdapter(new LanguageTable_Table(this), holder);
        addModelAdapter(new RolloutTable_Table(this), holder);
        addModelAdapter(new StoreAreaTable_Table(this), holder);
        addModelAdapter(new UserStoreTable_Table(this), holder);
        addModelAdapter(new VendorTable_Table(this), holder);
    }

    @Override
    public String getDatabaseName() {
        return AppDatabase.NAME;
    }

    @Override
    public int getDatabaseVersion() {
        // Raising AppDatabase.VERSION is what makes SQLite treat an older stored database as
        // needing an upgrade.
        return AppDatabase.VERSION;
    }
}
