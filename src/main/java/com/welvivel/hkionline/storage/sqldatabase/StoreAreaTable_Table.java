/*
 * Maps StoreAreaTable rows to and from SQLite for the DBFlow ModelAdapter base class. It holds the
 * DDL and the insert, update and delete SQL for four columns, and binds the model's id, catalogId,
 * imageUrl and title into those statements in matching order. id is auto-incremented: the plain
 * insert omits it, and updateAutoIncrement copies the generated value back into the model.
 * loadFromCursor builds models from results, and exists looks up a positive id with a COUNT query.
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

public final class StoreAreaTable_Table extends ModelAdapter<StoreAreaTable> {
    public static final Property<Integer> id = new Property(StoreAreaTable.class, "id");
    public static final Property<String> catalogId = new Property(StoreAreaTable.class, "catalogId");
    public static final Property<String> imageUrl = new Property(StoreAreaTable.class, "imageUrl");
    public static final Property<String> title = new Property(StoreAreaTable.class, "title");
    /**
     * Table order of the four columns; the model's isSelected field has no entry, so it stays
     * outside every query.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, catalogId, imageUrl, title};

    public StoreAreaTable_Table(DatabaseDefinition holder) {
        super(holder);
    }

    public final Property getProperty(String columnName) {
        // Quoting first lets callers pass catalogId or `catalogId`; both match the quoted labels.
        switch(QueryBuilder.quoteIfNeeded(columnName)) {
            case "`id`":
                return id;
            case "`catalogId`":
                return catalogId;
            case "`imageUrl`":
                return imageUrl;
            case "`title`":
                return title;
            default:
                // A name that isn't one of these four columns fails here rather than returning
                // null.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table\'s column");
        }
    }

    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    /**
     * The saver reads the key here and writes a generated one back through updateAutoIncrement;
     * new instances hold 0 until then.
     */
    public final Number getAutoIncrementingId(StoreAreaTable model) {
        return Integer.valueOf(model.id);
    }

    public final String getTableName() {
        return "`StoreAreaTable`";
    }

    public final void updateAutoIncrement(StoreAreaTable model, Number id) {
        model.id = id.intValue();
    }

    /**
     * start is the count of placeholders already bound: 0 puts the three values on 1 to 3 for the
     * plain insert, and 1 puts them on 2 to 4 after the id.
     */
    public final void bindToInsertStatement(DatabaseStatement statement, StoreAreaTable model, int start) {
        statement.bindStringOrNull(start + 1, model.catalogId);
        statement.bindStringOrNull(start + 2, model.imageUrl);
        statement.bindStringOrNull(start + 3, model.title);
    }

    public final void bindToInsertValues(ContentValues values, StoreAreaTable model) {
        values.put("`catalogId`", model.catalogId);
        values.put("`imageUrl`", model.imageUrl);
        values.put("`title`", model.title);
    }

    public final void bindToStatement(DatabaseStatement statement, StoreAreaTable model) {
        // id first, matching getCompiledStatementQuery, which lists id before the three text
        // columns.
        statement.bindLong(1, model.id);
        this.bindToInsertStatement(statement, model, 1);
    }

    public final void bindToUpdateStatement(DatabaseStatement statement, StoreAreaTable model) {
        // Positions 1 to 4 fill the SET list and 5 the WHERE id of getUpdateStatementQuery.
        statement.bindLong(1, model.id);
        statement.bindStringOrNull(2, model.catalogId);
        statement.bindStringOrNull(3, model.imageUrl);
        statement.bindStringOrNull(4, model.title);
        statement.bindLong(5, model.id);
    }

    public final void bindToDeleteStatement(DatabaseStatement statement, StoreAreaTable model) {
        statement.bindLong(1, model.id);
    }

    public final String getCreationQuery() {
        // IF NOT EXISTS keeps creation harmless on an existing table; AUTOINCREMENT lets SQLite
        // supply id when an insert leaves it out.
        return "CREATE TABLE IF NOT EXISTS `StoreAreaTable`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `catalogId` TEXT, `imageUrl` TEXT, `title` TEXT)";
    }

    public final String getInsertStatementQuery() {
        // Leaves id out so SQLite assigns it; the three placeholders match bindToInsertStatement
        // with start 0.
        return "INSERT INTO `StoreAreaTable`(`catalogId`,`imageUrl`,`title`) VALUES (?,?,?)";
    }

    public final String getCompiledStatementQuery() {
        return "INSERT INTO `StoreAreaTable`(`id`,`catalogId`,`imageUrl`,`title`) VALUES (?,?,?,?)";
    }

    public final String getUpdateStatementQuery() {
        return "UPDATE `StoreAreaTable` SET `id`=?,`catalogId`=?,`imageUrl`=?,`title`=? WHERE `id`=?";
    }

    public final String getDeleteStatementQuery() {
        return "DELETE FROM `StoreAreaTable` WHERE `id`=?";
    }

    public final StoreAreaTable newInstance() {
        return new StoreAreaTable();
    }

    public final ModelSaver<StoreAreaTable> createSingleModelSaver() {
        return new AutoIncrementModelSaver<>();
    }

    public final void bindToContentValues(ContentValues values, StoreAreaTable model) {
        values.put("`id`", Integer.valueOf(model.id));
        this.bindToInsertValues(values, model);
    }

    public final void loadFromCursor(FlowCursor cursor, StoreAreaTable model) {
        // Reads by column name and never touches isSelected, which keeps the false it got from
        // newInstance.
        model.id = cursor.getIntOrDefault("id");
        model.catalogId = cursor.getStringOrDefault("catalogId");
        model.imageUrl = cursor.getStringOrDefault("imageUrl");
        model.title = cursor.getStringOrDefault("title");
    }

    public final boolean exists(StoreAreaTable model, DatabaseWrapper wrapper) {
        int modelId = model.id;
        boolean exists;
        // Ids of 0 or below are reported as not stored without querying.
        if(modelId > 0) {
            Select query = SQLite.selectCountOf();
            SQLOperator[] conditions = new SQLOperator[1];
            conditions[0] = this.getPrimaryConditionClause(model);
            exists = (new Where(new From<>(query, StoreAreaTable.class), conditions)).hasData(wrapper);
        } else {
            exists = false;
        }

        return exists;
    }

    public final OperatorGroup getPrimaryConditionClause(StoreAreaTable model) {
        OperatorGroup clause = new OperatorGroup();
        // Equality on id alone, which exists uses as its only condition.
        clause.and(StoreAreaTable_Table.id.eq(model.id));
        return clause;
    }

    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    public final Class<StoreAreaTable> getModelClass() {
        return StoreAreaTable.class;
    }
}
