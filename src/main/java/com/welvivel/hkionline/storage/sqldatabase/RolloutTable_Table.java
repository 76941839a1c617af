/*
 * Maps RolloutTable rows to and from SQLite for the DBFlow ModelAdapter base class. It holds the
 * table's DDL and its insert, update and delete SQL, and binds the model's nine fields into those
 * statements in the same column order every time. id is an auto-incremented key: the plain insert
 * omits it, and the generated value is written back into the model through updateAutoIncrement.
 * loadFromCursor fills a model from a query result, and exists checks for a stored row with the
 * model's id before the caller decides whether to insert or update.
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

public final class RolloutTable_Table extends ModelAdapter<RolloutTable> {
    public static final Property<Integer> id = new Property(RolloutTable.class, "id");
    public static final Property<String> title = new Property(RolloutTable.class, "title");
    public static final Property<String> description = new Property(RolloutTable.class, "description");
    public static final Property<String> imageUrl = new Property(RolloutTable.class, "imageUrl");
    public static final Property<String> programId = new Property(RolloutTable.class, "programId");
    public static final Property<String> rollOutInfoId = new Property(RolloutTable.class, "rollOutInfoId");
    public static final Property<String> form1 = new Property(RolloutTable.class, "form1");
    public static final Property<String> form2 = new Property(RolloutTable.class, "form2");
    public static final Property<String> form3 = new Property(RolloutTable.class, "form3");
    /**
     * Lists the nine columns in the order used by getCreationQuery and getCompiledStatementQuery.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, title, description, imageUrl, programId, rollOutInfoId, form1, form2, form3};

    public RolloutTable_Table(DatabaseDefinition holder) {
        super(holder);
    }

    public final Property getProperty(String columnName) {
        // Quoting first lets callers pass title or `title`; both match the quoted labels, which a
        // string switch compares with equals.
        switch(QueryBuilder.quoteIfNeeded(columnName)) {
            case "`id`":
                return id;
            case "`title`":
                return title;
            case "`description`":
                return description;
            case "`imageUrl`":
                return imageUrl;
            case "`programId`":
                return programId;
            case "`rollOutInfoId`":
                return rollOutInfoId;
            case "`form1`":
                return form1;
            case "`form2`":
                return form2;
            case "`form3`":
                return form3;
            default:
                // Unknown names, such as a column of another table, end here rather than yielding
                // null.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table\'s column");
        }
    }

    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    public final Number getAutoIncrementingId(RolloutTable model) {
        // The saver reads the key here and writes a generated one back through
        // updateAutoIncrement; new instances hold 0 until then.
        return Integer.valueOf(model.id);
    }

    public final String getTableName() {
        return "`RolloutTable`";
    }

    public final void updateAutoIncrement(RolloutTable model, Number id) {
        model.id = id.intValue();
    }

    /**
     * start counts placeholders already used. For getInsertStatementQuery it is 0, so title goes
     * to 1 and form3 to 8; bindToStatement passes 1, which moves them to 2 and 9.
     */
    public final void bindToInsertStatement(DatabaseStatement statement, RolloutTable model, int start) {
        statement.bindStringOrNull(start + 1, model.title);
        statement.bindStringOrNull(start + 2, model.description);
        statement.bindStringOrNull(start + 3, model.imageUrl);
        statement.bindStringOrNull(start + 4, model.programId);
        statement.bindStringOrNull(start + 5, model.rollOutInfoId);
        statement.bindStringOrNull(start + 6, model.form1);
        statement.bindStringOrNull(start + 7, model.form2);
        statement.bindStringOrNull(start + 8, model.form3);
    }

    public final void bindToInsertValues(ContentValues values, RolloutTable model) {
        values.put("`title`", model.title);
        values.put("`description`", model.description);
        values.put("`imageUrl`", model.imageUrl);
        values.put("`programId`", model.programId);
        values.put("`rollOutInfoId`", model.rollOutInfoId);
        values.put("`form1`", model.form1);
        values.put("`form2`", model.form2);
        values.put("`form3`", model.form3);
    }

    public final void bindToStatement(DatabaseStatement statement, RolloutTable model) {
        // id takes position 1 because getCompiledStatementQuery lists it first among its nine
        // columns.
        statement.bindLong(1, model.id);
        this.bindToInsertStatement(statement, model, 1);
    }

    public final void bindToUpdateStatement(DatabaseStatement statement, RolloutTable model) {
        // Positions 1 to 9 follow the SET list of getUpdateStatementQuery and 10 is its WHERE id,
        // so adding a column means shifting this last index as well.
        statement.bindLong(1, model.id);
        statement.bindStringOrNull(2, model.title);
        statement.bindStringOrNull(3, model.description);
        statement.bindStringOrNull(4, model.imageUrl);
        statement.bindStringOrNull(5, model.programId);
        statement.bindStringOrNull(6, model.rollOutInfoId);
        statement.bindStringOrNull(7, model.form1);
        statement.bindStringOrNull(8, model.form2);
        statement.bindStringOrNull(9, model.form3);
        statement.bindLong(10, model.id);
    }

    public final void bindToDeleteStatement(DatabaseStatement statement, RolloutTable model) {
        statement.bindLong(1, model.id);
    }

    public final String getCreationQuery() {
        // IF NOT EXISTS lets this run against an existing table without failing; the eight non-key
        // columns are TEXT and accept null.
        return "CREATE TABLE IF NOT EXISTS `RolloutTable`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT, `description` TEXT, `imageUrl` TEXT, `programId` TEXT, `rollOutInfoId` TEXT, `form1` TEXT, `form2` TEXT, `form3` TEXT)";
    }

    public final String getInsertStatementQuery() {
        // Omits id so SQLite assigns the next key; the eight placeholders match
        // bindToInsertStatement with start 0.
        return "INSERT INTO `RolloutTable`(`title`,`description`,`imageUrl`,`programId`,`rollOutInfoId`,`form1`,`form2`,`form3`) VALUES (?,?,?,?,?,?,?,?)";
    }

    public final String getCompiledStatementQuery() {
        // Lists id explicitly, which bindToStatement fills at position 1 before the eight text
        // values.
        return "INSERT INTO `RolloutTable`(`id`,`title`,`description`,`imageUrl`,`programId`,`rollOutInfoId`,`form1`,`form2`,`form3`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    public final String getUpdateStatementQuery() {
        return "UPDATE `RolloutTable` SET `id`=?,`title`=?,`description`=?,`imageUrl`=?,`programId`=?,`rollOutInfoId`=?,`form1`=?,`form2`=?,`form3`=? WHERE `id`=?";
    }

    public final String getDeleteStatementQuery() {
        return "DELETE FROM `RolloutTable` WHERE `id`=?";
    }

    public final RolloutTable newInstance() {
        return new RolloutTable();
    }

    public final ModelSaver<RolloutTable> createSingleModelSaver() {
        return new AutoIncrementModelSaver<>();
    }

    public final void bindToContentValues(ContentValues values, RolloutTable model) {
        // Holds the same values as bindToStatement, keyed by quoted column names, with id placed
        // before the text columns.
        values.put("`id`", Integer.valueOf(model.id));
        this.bindToInsertValues(values, model);
    }

    public final void loadFromCursor(FlowCursor cursor, RolloutTable model) {
        // Each column is read by name, so a query that selects the columns in another order still
        // loads correctly.
        model.id = cursor.getIntOrDefault("id");
        model.title = cursor.getStringOrDefault("title");
        model.description = cursor.getStringOrDefault("description");
        model.imageUrl = cursor.getStringOrDefault("imageUrl");
        model.programId = cursor.getStringOrDefault("programId");
        model.rollOutInfoId = cursor.getStringOrDefault("rollOutInfoId");
        model.form1 = cursor.getStringOrDefault("form1");
        model.form2 = cursor.getStringOrDefault("form2");
        model.form3 = cursor.getStringOrDefault("form3");
    }

    public final boolean exists(RolloutTable model, DatabaseWrapper wrapper) {
        int modelId = model.id;
        boolean exists;
        // A model whose id is 0 or negative counts as not stored and costs no database round trip;
        // only positive ids are checked with a COUNT query.
        if(modelId > 0) {
            Select query = SQLite.selectCountOf();
            SQLOperator[] conditions = new SQLOperator[1];
            conditions[0] = this.getPrimaryConditionClause(model);
            exists = (new Where(new From<>(query, RolloutTable.class), conditions)).hasData(wrapper);
        } else {
            exists = false;
        }

        return exists;
    }

    public final OperatorGroup getPrimaryConditionClause(RolloutTable model) {
        OperatorGroup clause = new OperatorGroup();
        // Equality on id alone, which exists uses as its only condition.
        clause.and(RolloutTable_Table.id.eq(model.id));
        return clause;
    }

    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    public final Class<RolloutTable> getModelClass() {
        return RolloutTable.class;
    }
}
