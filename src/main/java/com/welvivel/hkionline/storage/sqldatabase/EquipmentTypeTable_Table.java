/*
 * Maps EquipmentTypeTable objects to the SQLite table of the same name for DBFlow. It supplies the
 * CREATE, INSERT, UPDATE and DELETE SQL, binds model fields to placeholders, reads rows back from
 * a cursor, and moves the auto-increment id between the database and the model. The placeholder
 * positions are shared across methods: id is first in the full insert and the update,
 * equipmentTypeId and title follow it, and the update repeats id fourth for its WHERE clause. The
 * model's id must be set before update, delete or exists can find its row.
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
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * Contains SQL commands and helper methods to interact with this table and construct statements.
 */
public final class EquipmentTypeTable_Table extends ModelAdapter<EquipmentTypeTable> {
  public static final Property<Integer> id = new Property<>(EquipmentTypeTable.class, "id");

  public static final Property<String> equipmentTypeId = new Property<>(EquipmentTypeTable.class, "equipmentTypeId");

  public static final Property<String> title = new Property<>(EquipmentTypeTable.class, "title");

  /**
   * Same order as the columns in getCreationQuery: id, equipmentTypeId, title.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,equipmentTypeId,title};

  @Override
  public final Class<EquipmentTypeTable> getModelClass() {
    return EquipmentTypeTable.class;
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(EquipmentTypeTable model) {
    OperatorGroup clause = new OperatorGroup();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final Property getProperty(String columnName) {
    // Adds backticks to a bare name first, so "title" and "`title`" both reach the same case.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`equipmentTypeId`": {
        return equipmentTypeId;
      }
      case "`title`": {
        return title;
      }
      default: {
        // Any name that is not a column of this table fails here instead of returning an unrelated
        // column.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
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
  public final Number getAutoIncrementingId(EquipmentTypeTable model) {
    return model.id;
  }

  @Override
  public final void updateAutoIncrement(EquipmentTypeTable model, Number id) {
    // Copies the row id SQLite assigned on insert into the model, narrowed to int to fit the
    // field.
    model.id = id.intValue();
  }

  @Override
  public final String getTableName() {
    return "`EquipmentTypeTable`";
  }

  @Override
  public final void bindToContentValues(ContentValues values, EquipmentTypeTable model) {
    // Includes id, while bindToInsertValues alone leaves it out so SQLite can choose it.
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, EquipmentTypeTable model) {
    values.put("`equipmentTypeId`", model.equipmentTypeId);
    values.put("`title`", model.title);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, EquipmentTypeTable model) {
    // Fills the three placeholders of getCompiledStatementQuery: id at 1, then start 1 moves the
    // text columns to 2 and 3. With start 0, bindToInsertStatement fills placeholders 1 and 2 of
    // getInsertStatementQuery instead.
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, EquipmentTypeTable model, int start) {
    // bindStringOrNull binds a null field as SQL NULL.
    statement.bindStringOrNull(start + 1, model.equipmentTypeId);
    statement.bindStringOrNull(start + 2, model.title);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, EquipmentTypeTable model) {
    // Four placeholders: the first three set every column, and the fourth repeats the current id
    // for the WHERE clause, so the row is found by the id it already holds.
    statement.bindLong(1, model.id);
    statement.bindStringOrNull(2, model.equipmentTypeId);
    statement.bindStringOrNull(3, model.title);
    statement.bindLong(4, model.id);
  }

  @Override
  public final boolean exists(EquipmentTypeTable model, DatabaseWrapper wrapper) {
    // An id of 0 or less means the model was never given a key, so this returns false without
    // querying; otherwise it counts rows with that id.
    return model.id > 0 && new Where(new From<>(SQLite.selectCountOf(),
    EquipmentTypeTable.class), new SQLOperator[]{getPrimaryConditionClause(model)}).hasData(wrapper);
  }

  @Override
  public final String getCreationQuery() {
    // AUTOINCREMENT stops SQLite from reusing the ids of deleted rows.
    return "CREATE TABLE IF NOT EXISTS `EquipmentTypeTable`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `equipmentTypeId` TEXT, `title` TEXT)";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `EquipmentTypeTable`(`equipmentTypeId`,`title`) VALUES (?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `EquipmentTypeTable`(`id`,`equipmentTypeId`,`title`) VALUES (?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `EquipmentTypeTable` SET `id`=?,`equipmentTypeId`=?,`title`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `EquipmentTypeTable` WHERE `id`=?";
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, EquipmentTypeTable model) {
    statement.bindLong(1, model.id);
  }

  @Override
  public final ModelSaver<EquipmentTypeTable> createSingleModelSaver() {
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final EquipmentTypeTable newInstance() {
    return new EquipmentTypeTable();
  }

  public EquipmentTypeTable_Table(DatabaseDefinition holder) {
    super(holder);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, EquipmentTypeTable model) {
    // Columns are read by name, so their order in the query does not matter.
    model.id = cursor.getIntOrDefault("id");
    model.equipmentTypeId = cursor.getStringOrDefault("equipmentTypeId");
    model.title = cursor.getStringOrDefault("title");
  }
}
