package com.welvivel.hkionline.storage.sqldatabase;

import android.content.ContentValues;

import c.h.a.a.b.c_2;
import c.h.a.a.f.e.f_2;
import c.h.a.a.f.e.k;
import c.h.a.a.f.e.l;
import c.h.a.a.f.e.m;
import c.h.a.a.f.e.n;
import c.h.a.a.f.e.o.a_2;
import c.h.a.a.f.e.o.b_2;
import c.h.a.a.g.e_2;
import c.h.a.a.g.j.d_2;
import c.h.a.a.g.j.g_2;
import c.h.a.a.g.j.h_2;
import c.h.a.a.g.j.i_2;

/**
 * Binds RolloutTable objects to the `RolloutTable` SQL table. The nine columns keep the same order
 * in every query, in every binding and in ALL_COLUMN_PROPERTIES.
 */
public final class RolloutTable_Table extends e_2<RolloutTable> {
    public static final b_2<Integer> id = new b_2(RolloutTable.class, "id");
    public static final b_2<String> title = new b_2(RolloutTable.class, "title");
    public static final b_2<String> description = new b_2(RolloutTable.class, "description");
    public static final b_2<String> imageUrl = new b_2(RolloutTable.class, "imageUrl");
    public static final b_2<String> programId = new b_2(RolloutTable.class, "programId");
    public static final b_2<String> rollOutInfoId = new b_2(RolloutTable.class, "rollOutInfoId");
    public static final b_2<String> form1 = new b_2(RolloutTable.class, "form1");
    public static final b_2<String> form2 = new b_2(RolloutTable.class, "form2");
    public static final b_2<String> form3 = new b_2(RolloutTable.class, "form3");
    public static final a_2[] ALL_COLUMN_PROPERTIES = new a_2[]{id, title, description, imageUrl, programId, rollOutInfoId, form1, form2, form3};

    public RolloutTable_Table(c_2 holder) {
        super(holder);
    }

    /**
     * Cases compare against backtick-quoted names. A name that is not one of the nine columns
     * throws IllegalArgumentException.
     */
    public final b_2 getProperty(String columnName) {
        switch(c.h.a.a.f.c_2.f(columnName)) {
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
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table\'s column");
        }
    }

    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    public final Number getAutoIncrementingId(RolloutTable model) {
        return Integer.valueOf(model.id);
    }

    public final String getTableName() {
        return "`RolloutTable`";
    }

    /**
     * intValue() keeps only the low 32 bits of the given id.
     */
    public final void updateAutoIncrement(RolloutTable model, Number id) {
        model.id = id.intValue();
    }

    /**
     * Binds the eight non-id columns at start + 1 to start + 8. Start 0 fits the eight-placeholder
     * insert query; bindToStatement uses 1, which places them at 2 to 9.
     */
    public final void bindToInsertStatement(g_2 statement, RolloutTable model, int start) {
        ((d_2)statement).a(start + 1, model.title);
        ((d_2)statement).a(start + 2, model.description);
        ((d_2)statement).a(start + 3, model.imageUrl);
        ((d_2)statement).a(start + 4, model.programId);
        ((d_2)statement).a(start + 5, model.rollOutInfoId);
        ((d_2)statement).a(start + 6, model.form1);
        ((d_2)statement).a(start + 7, model.form2);
        ((d_2)statement).a(start + 8, model.form3);
    }

    /**
     * The id is left out, so SQLite assigns it through AUTOINCREMENT.
     */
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

    public final void bindToStatement(g_2 statement, RolloutTable model) {
        ((c.h.a.a.g.j.b_2)statement).a.bindLong(1, model.id);
        this.bindToInsertStatement(statement, model, 1);
    }

    /**
     * Binds ten parameters: the id at 1 for SET, the eight text columns at 2 to 9, and the id
     * again at 10 for the WHERE clause, so the row keeps its id.
     */
    public final void bindToUpdateStatement(g_2 statement, RolloutTable model) {
        ((c.h.a.a.g.j.b_2)statement).a.bindLong(1, model.id);
        ((d_2)statement).a(2, model.title);
        ((d_2)statement).a(3, model.description);
        ((d_2)statement).a(4, model.imageUrl);
        ((d_2)statement).a(5, model.programId);
        ((d_2)statement).a(6, model.rollOutInfoId);
        ((d_2)statement).a(7, model.form1);
        ((d_2)statement).a(8, model.form2);
        ((d_2)statement).a(9, model.form3);
        ((c.h.a.a.g.j.b_2)statement).a.bindLong(10, model.id);
    }

    public final void bindToDeleteStatement(g_2 statement, RolloutTable model) {
        ((c.h.a.a.g.j.b_2)statement).a.bindLong(1, model.id);
    }

    /**
     * IF NOT EXISTS leaves an existing RolloutTable as it is. Added or renamed columns here do not
     * reach databases that already have the table.
     */
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `RolloutTable`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT, `description` TEXT, `imageUrl` TEXT, `programId` TEXT, `rollOutInfoId` TEXT, `form1` TEXT, `form2` TEXT, `form3` TEXT)";
    }

    public final String getInsertStatementQuery() {
        return "INSERT INTO `RolloutTable`(`title`,`description`,`imageUrl`,`programId`,`rollOutInfoId`,`form1`,`form2`,`form3`) VALUES (?,?,?,?,?,?,?,?)";
    }

    public final String getCompiledStatementQuery() {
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

    public final c.h.a.a.f.h.c_2<RolloutTable> createSingleModelSaver() {
        return new c.h.a.a.f.h.a_2<>();
    }

    public final void bindToContentValues(ContentValues values, RolloutTable model) {
        values.put("`id`", Integer.valueOf(model.id));
        this.bindToInsertValues(values, model);
    }

    /**
     * Cursor columns are looked up by their unquoted names.
     */
    public final void loadFromCursor(i_2 cursor, RolloutTable model) {
        model.id = cursor.d("id");
        model.title = cursor.e("title");
        model.description = cursor.e("description");
        model.imageUrl = cursor.e("imageUrl");
        model.programId = cursor.e("programId");
        model.rollOutInfoId = cursor.e("rollOutInfoId");
        model.form1 = cursor.e("form1");
        model.form2 = cursor.e("form2");
        model.form3 = cursor.e("form3");
    }

    /**
     * Ids of 0 or less, such as the default on a new object, are reported absent and no query is
     * run.
     */
    public final boolean exists(RolloutTable model, h_2 wrapper) {
        int modelId = model.id;
        boolean exists;
        if(modelId > 0) {
            m query = c.c.a.c.b0.g_2.i0();
            l[] conditions = new l[1];
            conditions[0] = this.getPrimaryConditionClause(model);
            exists = (new n(new f_2<>(query, RolloutTable.class), conditions)).b(wrapper);
        } else {
            exists = false;
        }

        return exists;
    }

    /**
     * Update, delete and exists identify rows by id alone.
     */
    public final k getPrimaryConditionClause(RolloutTable model) {
        k clause = new k();
        clause.n(RolloutTable_Table.id.a(model.id));
        return clause;
    }

    public final a_2[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    public final Class<RolloutTable> getModelClass() {
        return RolloutTable.class;
    }
}
