// Stand-in for DBFlow 4 (no registry here serves it): called members only, doing the real work
// on Android's SQLite through the app's own generated-style table adapters.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/** What a table's generated adapter fills in; save and delete run its statements. */
public abstract class ModelAdapter<T> {

    public final DatabaseDefinition databaseDefinition;
    private ModelSaver<T> modelSaver;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public abstract Class<T> getModelClass();

    public abstract String getTableName();

    public abstract OperatorGroup getPrimaryConditionClause(T model);

    public abstract Property getProperty(String columnName);

    public abstract IProperty[] getAllColumnProperties();

    public abstract String getAutoIncrementingColumnName();

    public abstract Number getAutoIncrementingId(T model);

    public abstract void updateAutoIncrement(T model, Number id);

    public abstract void bindToContentValues(ContentValues values, T model);

    public abstract void bindToInsertValues(ContentValues values, T model);

    public abstract void bindToStatement(DatabaseStatement statement, T model);

    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);

    public abstract void bindToUpdateStatement(DatabaseStatement statement, T model);

    public abstract void bindToDeleteStatement(DatabaseStatement statement, T model);

    public abstract boolean exists(T model, DatabaseWrapper wrapper);

    public abstract String getCreationQuery();

    public abstract String getInsertStatementQuery();

    public abstract String getCompiledStatementQuery();

    public abstract String getUpdateStatementQuery();

    public abstract String getDeleteStatementQuery();

    public abstract ModelSaver<T> createSingleModelSaver();

    public abstract T newInstance();

    public abstract void loadFromCursor(FlowCursor cursor, T model);

    public boolean save(T model) {
        if (modelSaver == null) {
            modelSaver = createSingleModelSaver();
            modelSaver.modelAdapter = this;
        }
        return modelSaver.save(model, databaseDefinition.getWritableDatabase());
    }

    /**
     * In this stub, delete runs its statement directly and sends no change notification. DBFlow
     * instead deletes through the model saver and tells registered model listeners of the
     * deletion. Save here likewise notifies no one, while DBFlow's saver announces each save.
     */
    public boolean delete(T model) {
        DatabaseStatement statement = databaseDefinition.getWritableDatabase().compileStatement(getDeleteStatementQuery());
        try {
            bindToDeleteStatement(statement, model);
            return statement.executeUpdateDelete() > 0;
        } finally {
            statement.close();
        }
    }
}
