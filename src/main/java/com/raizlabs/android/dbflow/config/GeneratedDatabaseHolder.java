package com.raizlabs.android.dbflow.config;

/**
 * Registers the app's databases; FlowManager.init loads it by name, as it would the holder that
 * DBFlow's annotation processor writes.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {

    public GeneratedDatabaseHolder() {
        new AppDatabase_Database(this);
    }
}
