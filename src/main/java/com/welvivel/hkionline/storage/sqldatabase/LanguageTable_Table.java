/*
 * Maps LanguageTable rows to and from SQLite for the DBFlow ModelAdapter base class. It supplies
 * the table's DDL and the SQL text for insert, update and delete, and binds model fields into each
 * statement's placeholders in the same column order. The id column is auto-incremented, so the
 * plain insert leaves it out and the generated value is written back through updateAutoIncrement.
 * Reads go the other way through loadFromCursor, while exists and getPrimaryConditionClause find a
 * stored row by its id.
 */
package com.welvivel.hkionline.storage.sqldatabase;

import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class LanguageTable_Table extends ModelAdapter<LanguageTable> {
    /**
     * Column handles for typed queries; each name matches a column in getCreationQuery, and
     * ALL_COLUMN_PROPERTIES keeps them in table order.
     */
    public static final Property<Integer> id = new Property(LanguageTable.class, "id");
    public static final Property<String> languag = new Property(LanguageTable.class, "languag");
    public static final Property<String> languageCode = new Property(LanguageTable.class, "languageCode");
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, languag, languageCode};

    public LanguageTable_Table(DatabaseDefinition holder) {
        super(holder);
    }

    public final Property getProperty(String columnName) {
        // Quoting first lets callers pass either id or `id`; both become `id` and match the checks
        // below.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        int index = -1;
        // Each case value pairs with the quoted name its equals check confirms, so a string that
        // only shares a hash keeps index -1 and is rejected below.
        switch(columnName.hashCode()) {
            case -1727299781:
                if(columnName.equals("`languageCode`")) {
                    index = 2;
                }
                break;
            case 964441011:
                if(columnName.equals("`languag`")) {
                    index = 1;
                }
                break;
            case 2964037:
                if(columnName.equals("`id`")) {
                    index = 0;
                }
        }

        Property property;
        switch(index) {
            case 0:
                property = id;
                break;
            case 1:
                property = languag;
                break;
            case 2:
                property = languageCode;
                break;
            default:
                // Any name outside these three columns, including one from another table, fails
                // here instead of returning null.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table\'s column");
        }

        return property;
    }

    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    /**
     * The saver reads the key here and stores a generated one through updateAutoIncrement; a model
     * from newInstance holds 0 until then.
     */
    public final Number getAutoIncrementingId(LanguageTable model) {
        return Integer.valueOf(model.id);
    }

    public final String getTableName() {
        return "`LanguageTable`";
    }

    public final void updateAutoIncrement(LanguageTable model, Number id) {
        model.id = id.intValue();
    }

    /**
     * start is the count of placeholders already bound: with 0 the two text values land on 1 and 2
     * as in getInsertStatementQuery, and with 1 they land on 2 and 3 after the id.
     */
    public final void bindToInsertStatement(DatabaseStatement statement, LanguageTable model, int start) {
        statement.bindStringOrNull(start + 1, model.languag);
        statement.bindStringOrNull(start + 2, model.languageCode);
    }

    public final void bindToInsertValues(ContentValues values, LanguageTable model) {
        values.put("`languag`", model.languag);
        values.put("`languageCode`", model.languageCode);
    }

    public final void bindToStatement(DatabaseStatement statement, LanguageTable model) {
        // id goes first to match the column list of getCompiledStatementQuery, which shifts the
        // other values by one.
        statement.bindLong(1, model.id);
        this.bindToInsertStatement(statement, model, 1);
    }

    public final void bindToUpdateStatement(DatabaseStatement statement, LanguageTable model) {
        // Positions 1 to 3 fill the SET list and 4 the WHERE clause of getUpdateStatementQuery;
        // both ids come from the same field, so the row keeps its key.
        statement.bindLong(1, model.id);
        statement.bindStringOrNull(2, model.languag);
        statement.bindStringOrNull(3, model.languageCode);
        statement.bindLong(4, model.id);
    }

    public final void bindToDeleteStatement(DatabaseStatement statement, LanguageTable model) {
        statement.bindLong(1, model.id);
    }

    public final String getCreationQuery() {
        // IF NOT EXISTS makes repeated creation harmless, and AUTOINCREMENT lets SQLite assign id
        // when an insert leaves it out.
        return "CREATE TABLE IF NOT EXISTS `LanguageTable`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `languag` TEXT, `languageCode` TEXT)";
    }

    public final String getInsertStatementQuery() {
        return "INSERT INTO `LanguageTable`(`languag`,`languageCode`) VALUES (?,?)";
    }

    public final String getCompiledStatementQuery() {
        return "INSERT INTO `LanguageTable`(`id`,`languag`,`languageCode`) VALUES (?,?,?)";
    }

    public final String getUpdateStatementQuery() {
        return "UPDATE `LanguageTable` SET `id`=?,`languag`=?,`languageCode`=? WHERE `id`=?";
    }

    public final String getDeleteStatementQuery() {
        return "DELETE FROM `LanguageTable` WHERE `id`=?";
    }

    public final LanguageTable newInstance() {
        return new LanguageTable();
    }

    public final ModelSaver<LanguageTable> createSingleModelSaver() {
        return new AutoIncrementModelSaver<>();
    }

    public final void bindToContentValues(ContentValues values, LanguageTable model) {
        values.put("`id`", Integer.valueOf(model.id));
        this.bindToInsertValues(values, model);
    }

    public final void loadFromCursor(FlowCursor cursor, LanguageTable model) {
        // Columns are looked up by name, so the cursor's column order need not match the table's.
        model.id = cursor.getIntOrDefault("id");
        model.languag = cursor.getStringOrDefault("languag");
        model.languageCode = cursor.getStringOrDefault("languageCode");
    }

    public final boolean exists(LanguageTable model, DatabaseWrapper wrapper) {
        int modelId = model.id;
        boolean exists;
        // An id of 0 or below never reaches the database, so a new model reports false without a
        // query.
        if(modelId > 0) {
            Select query = SQLite.selectCountOf();
            SQLOperator[] conditions = new SQLOperator[1];
            conditions[0] = this.getPrimaryConditionClause(model);
            // Counts rows matching the id clause and reports whether any match.
            exists = (new Where(new From<>(query, LanguageTable.class), conditions)).hasData(wrapper);
        } else {
            exists = false;
        }

        return exists;
    }

    public final OperatorGroup getPrimaryConditionClause(LanguageTable model) {
        // Equality on id alone, which exists uses as its only condition.
        OperatorGroup clause = new OperatorGroup();
        clause.and(LanguageTable_Table.id.eq(model.id));
        return clause;
    }

    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    public final Class<LanguageTable> getModelClass() {
        return LanguageTable.class;
    }
}
