/*
 * Maps UserStoreTable objects to and from the `UserStoreTable` SQLite table through DBFlow's
 * ModelAdapter. The static Property fields name the columns for query building. The bind methods
 * copy model fields into statement placeholders or ContentValues in the order the matching query
 * strings declare. Inserts leave `id` out so AUTOINCREMENT assigns it, and updateAutoIncrement
 * writes it back. loadFromCursor reads a row back, and exists and getPrimaryConditionClause find a
 * row by `id` alone.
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

public final class UserStoreTable_Table extends ModelAdapter<UserStoreTable> {
    public static final Property<Integer> id = new Property<>(UserStoreTable.class, "id");
    public static final Property<Boolean> main = new Property<>(UserStoreTable.class, "main");
    public static final Property<String> storeNo = new Property<>(UserStoreTable.class, "storeNo");
    /**
     * Holds the columns in table order (id, main, storeNo); getAllColumnProperties returns this
     * same array, so changing an element affects every caller.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {
            id,
            main,
            storeNo
    };


    public UserStoreTable_Table(DatabaseDefinition databaseHolder) {
        super(databaseHolder);
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, UserStoreTable model) {
        // Unlike bindToInsertValues, this path carries the primary key, so `id` goes in first and
        // delegation adds the other two columns.
        contentValues.put("`id`", Integer.valueOf(model.id));
        bindToInsertValues(contentValues, model);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, UserStoreTable model) {
        // Fills the only placeholder of getDeleteStatementQuery, so just the row with this `id` is
        // removed.
        statement.bindLong(1, (long) model.id);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, UserStoreTable model, int start) {
        // The offset lets one method serve two queries: start 0 fills placeholders 1 and 2 of
        // getInsertStatementQuery, while start 1 from bindToStatement fills 2 and 3 after `id` in
        // getCompiledStatementQuery. The boolean is stored as 1 or 0 in the INTEGER column.
        statement.bindLong(start + 1, model.main ? 1 : 0);
        statement.bindStringOrNull(start + 2, model.storeNo);
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, UserStoreTable model) {
        contentValues.put("`main`", Integer.valueOf(model.main ? 1 : 0));
        contentValues.put("`storeNo`", model.storeNo);
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, UserStoreTable model) {
        statement.bindLong(1, (long) model.id);
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, UserStoreTable model) {
        // getUpdateStatementQuery has three SET placeholders and one WHERE placeholder, so `id` is
        // bound at 1 and at 4: the row is matched and keeps its key.
        statement.bindLong(1, (long) model.id);
        statement.bindLong(2, model.main ? 1 : 0);
        statement.bindStringOrNull(3, model.storeNo);
        statement.bindLong(4, (long) model.id);
    }

    @Override
    public final boolean exists(UserStoreTable model, DatabaseWrapper wrapper) {
        // An id of 0 or below returns false without querying; otherwise a count query filtered by
        // the primary-key clause decides, e.g. id 7 checks for a row where `id`=7.
        return model.id > 0 && new Where<>(new From<>(SQLite.selectCountOf(), UserStoreTable.class), getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(UserStoreTable model) {
        OperatorGroup clause = new OperatorGroup();
        // The key is `id` only; main and storeNo play no part in matching a row.
        clause.and(id.eq(model.id));
        return clause;
    }

    @Override
    public final ModelSaver<UserStoreTable> createSingleModelSaver() {
        return new AutoIncrementModelSaver<>();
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
    public final Number getAutoIncrementingId(UserStoreTable model) {
        return model.id;
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `UserStoreTable`(`id`,`main`,`storeNo`) VALUES (?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `UserStoreTable`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `main` INTEGER, `storeNo` TEXT)";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `UserStoreTable` WHERE `id`=?";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Omits `id` so SQLite picks the next key, whereas getCompiledStatementQuery supplies `id`
        // itself.
        return "INSERT INTO `UserStoreTable`(`main`,`storeNo`) VALUES (?,?)";
    }

    @Override
    public final Class<UserStoreTable> getModelClass() {
        return UserStoreTable.class;
    }

    @Override
    public final Property getProperty(String columnName) {
        // The cases hold backtick-quoted names, so the argument is quoted first: "main" and
        // "`main`" both return main, and any other name throws.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`id`":
                return id;
            case "`main`":
                return main;
            case "`storeNo`":
                return storeNo;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final String getTableName() {
        return "`UserStoreTable`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `UserStoreTable` SET `id`=?,`main`=?,`storeNo`=? WHERE `id`=?";
    }

    @Override
    public final UserStoreTable newInstance() {
        return new UserStoreTable();
    }

    @Override
    public final void updateAutoIncrement(UserStoreTable model, Number newId) {
        // intValue narrows the key to int, so an id above Integer.MAX_VALUE would not fit
        // unchanged.
        model.id = newId.intValue();
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, UserStoreTable model) {
        model.id = cursor.getIntOrDefault("id");
        boolean isMain = false;
        // Index -1 means the cursor has no main column; that case and NULL both leave false. Only
        // a stored 1 gives true, so 2 reads back as false.
        int columnIndex = cursor.getColumnIndex("main");
        if (!(columnIndex == -1 || cursor.isNull(columnIndex))) {
            if (cursor.getInt(columnIndex) == 1) {
                isMain = true;
            }
        }
        model.main = isMain;
        model.storeNo = cursor.getStringOrDefault("storeNo");
    }
}
