package com.welvivel.hkionline.storage.sqldatabase;

import android.content.ContentValues;

import c.h.a.a.b.c_2;
import c.h.a.a.f.e.f_2;
import c.h.a.a.f.e.k;
import c.h.a.a.f.e.l;
import c.h.a.a.f.e.n;
import c.h.a.a.f.e.o.a_2;
import c.h.a.a.f.e.o.b_2;
import c.h.a.a.g.e_2;
import c.h.a.a.g.j.d_2;
import c.h.a.a.g.j.g_2;
import c.h.a.a.g.j.h_2;
import c.h.a.a.g.j.i_2;

/**
 * Contains SQL commands and helper methods to interact with this table and construct statements.
 */
public final class EquipmentTypeTable_Table extends e_2<EquipmentTypeTable> {
  /**
   * Column properties are named after the fields. These names must match the column names in the
   * SQL strings below.
   */
  public static final b_2<Integer> id = new b_2<>(EquipmentTypeTable.class, "id");

  public static final b_2<String> equipmentTypeId = new b_2<>(EquipmentTypeTable.class, "equipmentTypeId");

  public static final b_2<String> title = new b_2<>(EquipmentTypeTable.class, "title");

  public static final a_2[] ALL_COLUMN_PROPERTIES = new a_2[]{id,equipmentTypeId,title};

  @Override
  public final Class<EquipmentTypeTable> getModelClass() {
    return EquipmentTypeTable.class;
  }

  /**
   * Rows are identified by id alone, so saving a model with id 0 cannot match an existing row.
   */
  @Override
  public final k getPrimaryConditionClause(EquipmentTypeTable model) {
    k clause = new k();
    clause.n(id.a(model.id));
    return clause;
  }

  /**
   * Only the backtick-quoted names of the three columns are accepted. Any other name throws
   * IllegalArgumentException.
   */
  @Override
  public final b_2 getProperty(String columnName) {
    columnName = c.h.a.a.f.c_2.f(columnName);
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
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final a_2[] getAllColumnProperties() {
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
    // The key is narrowed to int, so a key beyond int range would wrap.
    model.id = id.intValue();
  }

  @Override
  public final String getTableName() {
    return "`EquipmentTypeTable`";
  }

  /**
   * Includes id, while the insert values leave it out so that SQLite assigns the key on insert.
   */
  @Override
  public final void bindToContentValues(ContentValues values, EquipmentTypeTable model) {
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, EquipmentTypeTable model) {
    values.put("`equipmentTypeId`", model.equipmentTypeId);
    values.put("`title`", model.title);
  }

  /**
   * Binds id at index 1 and passes start 1, so the other columns land at 2 and 3. This matches the
   * three placeholders of getCompiledStatementQuery.
   */
  @Override
  public final void bindToStatement(g_2 statement, EquipmentTypeTable model) {
    ((c.h.a.a.g.j.b_2) statement).a.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  /**
   * Indices are start plus 1 and start plus 2. With start 0 they fill the two placeholders of
   * getInsertStatementQuery.
   */
  @Override
  public final void bindToInsertStatement(g_2 statement, EquipmentTypeTable model, int start) {
    ((d_2) statement).a(start + 1, model.equipmentTypeId);
    ((d_2) statement).a(start + 2, model.title);
  }

  /**
   * Indices 1 to 3 fill SET and index 4 fills WHERE. Both use model.id, so an update never moves a
   * row to another key.
   */
  @Override
  public final void bindToUpdateStatement(g_2 statement, EquipmentTypeTable model) {
    ((c.h.a.a.g.j.b_2) statement).a.bindLong(1, model.id);
    ((d_2) statement).a(2, model.equipmentTypeId);
    ((d_2) statement).a(3, model.title);
    ((c.h.a.a.g.j.b_2) statement).a.bindLong(4, model.id);
  }

  /**
   * An id of 0 or less counts as not yet saved, and no query runs.
   */
  @Override
  public final boolean exists(EquipmentTypeTable model, h_2 wrapper) {
    return model.id > 0 && new n(new f_2<>(c.c.a.c.b0.g_2.i0(),
    EquipmentTypeTable.class), new l[]{getPrimaryConditionClause(model)}).b(
    wrapper);
  }

  @Override
  public final String getCreationQuery() {
    // With AUTOINCREMENT, SQLite never hands out the id of a deleted row again.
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
  public final void bindToDeleteStatement(g_2 statement, EquipmentTypeTable model) {
    ((c.h.a.a.g.j.b_2) statement).a.bindLong(1, model.id);
  }

  @Override
  public final c.h.a.a.f.h.c_2<EquipmentTypeTable> createSingleModelSaver() {
    return new c.h.a.a.f.h.a_2<>();
  }

  @Override
  public final EquipmentTypeTable newInstance() {
    return new EquipmentTypeTable();
  }

  public EquipmentTypeTable_Table(c_2 holder) {
    super(holder);
  }

  /**
   * Reads columns by their plain names, without backticks.
   */
  @Override
  public final void loadFromCursor(i_2 cursor, EquipmentTypeTable model) {
    model.id = cursor.d("id");
    model.equipmentTypeId = cursor.e("equipmentTypeId");
    model.title = cursor.e("title");
  }
}
