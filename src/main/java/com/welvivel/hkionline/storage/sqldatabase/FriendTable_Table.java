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
public final class FriendTable_Table extends e_2<FriendTable> {
  /**
   * Property names match the FriendTable columns used in every SQL string of this class.
   */
  public static final b_2<Integer> id = new b_2<>(FriendTable.class, "id");

  public static final b_2<String> name = new b_2<>(FriendTable.class, "name");

  public static final b_2<String> type = new b_2<>(FriendTable.class, "type");

  public static final a_2[] ALL_COLUMN_PROPERTIES = new a_2[]{id,name,type};

  @Override
  public final Class<FriendTable> getModelClass() {
    return FriendTable.class;
  }

  /**
   * Only the id column identifies a row, for updates, deletes and exists checks.
   */
  @Override
  public final k getPrimaryConditionClause(FriendTable model) {
    k clause = new k();
    clause.n(id.a(model.id));
    return clause;
  }

  /**
   * Accepts the three backtick-quoted column names and throws for anything else.
   */
  @Override
  public final b_2 getProperty(String columnName) {
    columnName = c.h.a.a.f.c_2.f(columnName);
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
  public final Number getAutoIncrementingId(FriendTable model) {
    return model.id;
  }

  @Override
  public final void updateAutoIncrement(FriendTable model, Number id) {
    // The generated key is narrowed to int, so keys past int range would wrap.
    model.id = id.intValue();
  }

  @Override
  public final String getTableName() {
    return "`FriendTable`";
  }

  /**
   * Adds id on top of the insert values. The plain insert omits id so that SQLite picks the key.
   */
  @Override
  public final void bindToContentValues(ContentValues values, FriendTable model) {
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, FriendTable model) {
    values.put("`name`", model.name);
    values.put("`type`", model.type);
  }

  /**
   * Id goes to index 1, and start 1 shifts name and type to 2 and 3. This matches the compiled
   * three-column insert.
   */
  @Override
  public final void bindToStatement(g_2 statement, FriendTable model) {
    ((c.h.a.a.g.j.b_2) statement).a.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  /**
   * With start 0, name and type fill the two placeholders of getInsertStatementQuery.
   */
  @Override
  public final void bindToInsertStatement(g_2 statement, FriendTable model, int start) {
    ((d_2) statement).a(start + 1, model.name);
    ((d_2) statement).a(start + 2, model.type);
  }

  /**
   * SET uses indices 1 to 3 and WHERE uses index 4, both taken from model.id, so the key is kept.
   */
  @Override
  public final void bindToUpdateStatement(g_2 statement, FriendTable model) {
    ((c.h.a.a.g.j.b_2) statement).a.bindLong(1, model.id);
    ((d_2) statement).a(2, model.name);
    ((d_2) statement).a(3, model.type);
    ((c.h.a.a.g.j.b_2) statement).a.bindLong(4, model.id);
  }

  /**
   * Models with id 0 or less are reported as absent without touching the database.
   */
  @Override
  public final boolean exists(FriendTable model, h_2 wrapper) {
    return model.id > 0 && new n(new f_2<>(c.c.a.c.b0.g_2.i0(),
    FriendTable.class), new l[]{getPrimaryConditionClause(model)}).b(
    wrapper);
  }

  @Override
  public final String getCreationQuery() {
    // AUTOINCREMENT keeps SQLite from reusing ids of deleted friends.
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
    return "DELETE FROM `FriendTable` WHERE `id`=?";
  }

  @Override
  public final void bindToDeleteStatement(g_2 statement, FriendTable model) {
    ((c.h.a.a.g.j.b_2) statement).a.bindLong(1, model.id);
  }

  @Override
  public final c.h.a.a.f.h.c_2<FriendTable> createSingleModelSaver() {
    return new c.h.a.a.f.h.a_2<>();
  }

  @Override
  public final FriendTable newInstance() {
    return new FriendTable();
  }

  public FriendTable_Table(c_2 holder) {
    super(holder);
  }

  /**
   * Column lookups here use unquoted names.
   */
  @Override
  public final void loadFromCursor(i_2 cursor, FriendTable model) {
    model.id = cursor.d("id");
    model.name = cursor.e("name");
    model.type = cursor.e("type");
  }
}
