/*
 * Maps VendorTable objects to and from the `VendorTable` SQLite table through DBFlow's
 * ModelAdapter, with Property fields naming the three columns for query building. Each bind method
 * fills the placeholders of one query string in that string's column order, so changing a query
 * means changing its binder. New rows are inserted without `id`, letting AUTOINCREMENT assign it,
 * and updateAutoIncrement stores the key on the model. Rows are read back by loadFromCursor and
 * located by `id` alone through getPrimaryConditionClause and exists.
 */
package com.welvivel.hkionline.storage.sqldatabase;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class VendorTable_Table extends ModelAdapter<VendorTable> {
    public static final Property<Integer> id = new Property<>(VendorTable.class, "id");
    public static final Property<String> manufacturerId = new Property<>(VendorTable.class, "manufacturerId");
    public static final Property<String> title = new Property<>(VendorTable.class, "title");
    /**
     * Table order id, manufacturerId, title; getAllColumnProperties hands out this same array
     * instead of a copy.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {
            id,
            manufacturerId,
            title
    };


    public VendorTable_Table(DatabaseDefinition databaseHolder) {
        super(databaseHolder);
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, VendorTable model) {
        // Adds the key first, then reuses bindToInsertValues for the two text columns, so these
        // ContentValues include `id`.
        contentValues.put("`id`", Integer.valueOf(model.id));
        bindToInsertValues(contentValues, model);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, VendorTable model) {
        // Binds the single `id` placeholder of getDeleteStatementQuery.
        statement.bindLong(1, (long) model.id);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, VendorTable model, int start) {
        // With start 0 this fills placeholders 1 and 2 of getInsertStatementQuery; bindToStatement
        // passes 1, moving both strings to 2 and 3 behind `id` in getCompiledStatementQuery. A
        // null field is bound as SQL NULL.
        statement.bindStringOrNull(start + 1, model.manufacturerId);
        statement.bindStringOrNull(start + 2, model.title);
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, VendorTable model) {
        contentValues.put("`manufacturerId`", model.manufacturerId);
        contentValues.put("`title`", model.title);
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, VendorTable model) {
        statement.bindLong(1, (long) model.id);
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, VendorTable model) {
        // The update query sets `id` and filters on `id`, so the key is bound at both position 1
        // and position 4.
        statement.bindLong(1, (long) model.id);
        statement.bindStringOrNull(2, model.manufacturerId);
        statement.bindStringOrNull(3, model.title);
        statement.bindLong(4, (long) model.id);
    }

    @Override
    public final boolean exists(VendorTable model, DatabaseWrapper wrapper) {
        // Keys of 0 or below count as not stored and skip the query; otherwise a count filtered by
        // `id` decides.
        return model.id > 0 && new Where<>(new From<>(SQLite.selectCountOf(), VendorTable.class), getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(VendorTable model) {
        OperatorGroup clause = new OperatorGroup();
        // Only `id` identifies a row here.
        clause.and(id.eq(model.id));
        return clause;
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final Number getAutoIncrementingId(VendorTable model) {
        return model.id;
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Unlike getInsertStatementQuery, this insert supplies `id` explicitly and is bound by
        // bindToStatement.
        return "INSERT INTO `VendorTable`(`id`,`manufacturerId`,`title`) VALUES (?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes a repeat run leave an existing table and its rows untouched.
        return "CREATE TABLE IF NOT EXISTS `VendorTable`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `manufacturerId` TEXT, `title` TEXT)";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `VendorTable` WHERE `id`=?";
    }

    @Override
    public final String getInsertStatementQuery() {
        // `id` is left out so the database assigns it.
        return "INSERT INTO `VendorTable`(`manufacturerId`,`title`) VALUES (?,?)";
    }

    @Override
    public final Class<VendorTable> getModelClass() {
        return VendorTable.class;
    }

    @Override
    public final Property getProperty(String columnName) {
        // Names are quoted before matching, so "title" and "`title`" both resolve; unknown names
        // throw.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`title`":
                return title;
            case "`manufacturerId`":
                return manufacturerId;
            case "`id`":
                return id;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final String getTableName() {
        return "`VendorTable`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `VendorTable` SET `id`=?,`manufacturerId`=?,`title`=? WHERE `id`=?";
    }

    @Override
    public final VendorTable newInstance() {
        return new VendorTable();
    }

    @Override
    public final void updateAutoIncrement(VendorTable model, Number newId) {
        // The assigned key is narrowed to int to fit the field.
        model.id = newId.intValue();
    }

    @Override
    public final ModelSaver<VendorTable> createSingleModelSaver() {
        return new AutoIncrementModelSaver<>();
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, VendorTable model) {
        // Each read falls back to the cursor's default when the column is absent or NULL.
        model.id = cursor.getIntOrDefault("id");
        model.manufacturerId = cursor.getStringOrDefault("manufacturerId");
        model.title = cursor.getStringOrDefault("title");
    }
}
