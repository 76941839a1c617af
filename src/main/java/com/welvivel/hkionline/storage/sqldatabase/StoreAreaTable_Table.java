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
 * Binds StoreAreaTable objects to the `StoreAreaTable` SQL table. isSelected on the model has no
 * column and is never written or read here.
 */
public final class StoreAreaTable_Table extends e_2<StoreAreaTable> {
    public static final b_2<Integer> id = new b_2(StoreAreaTable.class, "id");
    public static final b_2<String> catalogId = new b_2(StoreAreaTable.class, "catalogId");
    public static final b_2<String> imageUrl = new b_2(StoreAreaTable.class, "imageUrl");
    public static final b_2<String> title = new b_2(StoreAreaTable.class, "title");
    public static final a_2[] ALL_COLUMN_PROPERTIES = new a_2[]{id, catalogId, imageUrl, title};

    public StoreAreaTable_Table(c_2 holder) {
        super(holder);
    }

    /**
     * Anything other than the four backtick-quoted column names throws IllegalArgumentException.
     */
    public final b_2 getProperty(String columnName) {
        switch(c.h.a.a.f.c_2.f(columnName)) {
            case "`id`":
                return id;
            case "`catalogId`":
                return catalogId;
            case "`imageUrl`":
                return imageUrl;
            case "`title`":
                return title;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table\'s column");
        }
    }

    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    public final Number getAutoIncrementingId(StoreAreaTable model) {
        return Integer.valueOf(model.id);
    }

    public final String getTableName() {
        return "`StoreAreaTable`";
    }

    /**
     * intValue() drops all but the low 32 bits of the id.
     */
    public final void updateAutoIncrement(StoreAreaTable model, Number id) {
        model.id = id.intValue();
    }

    /**
     * Binds catalogId, imageUrl and title from start + 1. Start 0 fits the three-placeholder
     * insert; bindToStatement passes 1, so they go to 2, 3 and 4.
     */
    public final void bindToInsertStatement(g_2 statement, StoreAreaTable model, int start) {
        ((d_2)statement).a(start + 1, model.catalogId);
        ((d_2)statement).a(start + 2, model.imageUrl);
        ((d_2)statement).a(start + 3, model.title);
    }

    public final void bindToInsertValues(ContentValues values, StoreAreaTable model) {
        values.put("`catalogId`", model.catalogId);
        values.put("`imageUrl`", model.imageUrl);
        values.put("`title`", model.title);
    }

    public final void bindToStatement(g_2 statement, StoreAreaTable model) {
        ((c.h.a.a.g.j.b_2)statement).a.bindLong(1, model.id);
        this.bindToInsertStatement(statement, model, 1);
    }

    /**
     * Binds five parameters: the id at 1 for SET, the three text columns at 2 to 4, and the id
     * again at 5 for WHERE.
     */
    public final void bindToUpdateStatement(g_2 statement, StoreAreaTable model) {
        ((c.h.a.a.g.j.b_2)statement).a.bindLong(1, model.id);
        ((d_2)statement).a(2, model.catalogId);
        ((d_2)statement).a(3, model.imageUrl);
        ((d_2)statement).a(4, model.title);
        ((c.h.a.a.g.j.b_2)statement).a.bindLong(5, model.id);
    }

    public final void bindToDeleteStatement(g_2 statement, StoreAreaTable model) {
        ((c.h.a.a.g.j.b_2)statement).a.bindLong(1, model.id);
    }

    /**
     * IF NOT EXISTS keeps an existing table as it is, so column changes here do not reach it.
     */
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `StoreAreaTable`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `catalogId` TEXT, `imageUrl` TEXT, `title` TEXT)";
    }

    public final String getInsertStatementQuery() {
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

    public final c.h.a.a.f.h.c_2<StoreAreaTable> createSingleModelSaver() {
        return new c.h.a.a.f.h.a_2<>();
    }

    /**
     * Unlike bindToInsertValues, this includes the id.
     */
    public final void bindToContentValues(ContentValues values, StoreAreaTable model) {
        values.put("`id`", Integer.valueOf(model.id));
        this.bindToInsertValues(values, model);
    }

    public final void loadFromCursor(i_2 cursor, StoreAreaTable model) {
        model.id = cursor.d("id");
        model.catalogId = cursor.e("catalogId");
        model.imageUrl = cursor.e("imageUrl");
        model.title = cursor.e("title");
    }

    /**
     * An id of 0 or less counts as absent and the database is not queried.
     */
    public final boolean exists(StoreAreaTable model, h_2 wrapper) {
        int modelId = model.id;
        boolean exists;
        if(modelId > 0) {
            m query = c.c.a.c.b0.g_2.i0();
            l[] conditions = new l[1];
            conditions[0] = this.getPrimaryConditionClause(model);
            exists = (new n(new f_2<>(query, StoreAreaTable.class), conditions)).b(wrapper);
        } else {
            exists = false;
        }

        return exists;
    }

    public final k getPrimaryConditionClause(StoreAreaTable model) {
        k clause = new k();
        clause.n(StoreAreaTable_Table.id.a(model.id));
        return clause;
    }

    public final a_2[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    public final Class<StoreAreaTable> getModelClass() {
        return StoreAreaTable.class;
    }
}
