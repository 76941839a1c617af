/*
 * Translates FriendTable objects to and from the SQLite table FriendTable for DBFlow. The table
 * has an auto-increment integer id and two text columns, name and type. Insert, update and delete
 * statements share one placeholder layout: id first, then name and type, and in the update the id
 * again as the fourth placeholder for WHERE. After an insert without an id, updateAutoIncrement
 * writes the new key into the model, and update, delete and exists all depend on that key.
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
public final class FriendTable_Table extends ModelAdapter<FriendTable> {
  public static final Property<Integer> id = new Property<>(FriendTable.class, "id");

  public static final Property<String> name = new Property<>(FriendTable.class, "name");

  public static final Property<String> type = new Property<>(FriendTable.class, "type");

  /**
   * Follows the column order of getCreationQuery: id, name, type.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,name,type};

  @Override
  public final Class<FriendTable> getModelClass() {
    return FriendTable.class;
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(FriendTable model) {
    OperatorGroup clause = new OperatorGroup();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets callers pass either "name" or "`name`".
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`name`": {
        return name;
      }
      case "`type`": {
        return type;
      }
      default: {
        // A column name from another table, or a typo, fails here rather than falling through.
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
  public final Number getAutoIncrementingId(FriendTable model) {
    return model.id;
  }

  @Override
  public final void updateAutoIncrement(FriendTable model, Number id) {
    // Takes the key SQLite generated for a new row; it is stored as an int.
    model.id = id.intValue();
  }

  @Override
  public final String getTableName() {
    return "`FriendTable`";
  }

  @Override
  public final void bindToContentValues(ContentValues values, FriendTable model) {
    // Writes id as well, unlike bindToInsertValues, which leaves id out so the database assigns
    // it.
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, FriendTable model) {
    values.put("`name`", model.name);
    values.put("`type`", model.type);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, FriendTable model) {
    // For the full insert, id takes placeholder 1 and start 1 pushes name and type to 2 and 3.
    // getInsertStatementQuery has only two placeholders, so its binding starts at 0.
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, FriendTable model, int start) {
    // A null name or type binds as SQL NULL.
    statement.bindStringOrNull(start + 1, model.name);
    statement.bindStringOrNull(start + 2, model.type);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, FriendTable model) {
    // Placeholders 1 to 3 set id, name and type, and placeholder 4 repeats the same id so the
    // WHERE clause finds the existing row.
    statement.bindLong(1, model.id);
    statement.bindStringOrNull(2, model.name);
    statement.bindStringOrNull(3, model.type);
    statement.bindLong(4, model.id);
  }

  @Override
  public final boolean exists(FriendTable model, DatabaseWrapper wrapper) {
    // Skips the query for an id of 0 or less, treating such a model as unsaved; otherwise checks
    // whether a row with this id is present.
    return model.id > 0 && new Where(new From<>(SQLite.selectCountOf(),
    FriendTable.class), new SQLOperator[]{getPrimaryConditionClause(model)}).hasData(wrapper);
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `FriendTable`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `type` TEXT)";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `FriendTable`(`name`,`type`) VALUES (?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `FriendTable`(`id`,`name`,`type`) VALUES (?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `FriendTable` SET `id`=?,`name`=?,`type`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Deletes by id alone; bindToDeleteStatement supplies the single placeholder.
    return "DELETE FROM `FriendTable` WHERE `id`=?";
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, FriendTable model) {
    statement.bindLong(1, model.id);
  }

  @Override
  public final ModelSaver<FriendTable> createSingleModelSaver() {
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final FriendTable newInstance() {
    return new FriendTable();
  }

  public FriendTable_Table(DatabaseDefinition holder) {
    super(holder);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, FriendTable model) {
    // Reads each column by name, not by position.
    model.id = cursor.getIntOrDefault("id");
    model.name = cursor.getStringOrDefault("name");
    model.type = cursor.getStringOrDefault("type");
  }
}
