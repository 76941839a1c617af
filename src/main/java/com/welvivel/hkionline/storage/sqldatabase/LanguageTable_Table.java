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
 * Binds LanguageTable objects to the `LanguageTable` SQL table. The column order id, languag,
 * languageCode is the same in every query, binding and property list below.
 */
public final class LanguageTable_Table extends e_2<LanguageTable> {
    public static final b_2<Integer> id = new b_2(LanguageTable.class, "id");
    public static final b_2<String> languag = new b_2(LanguageTable.class, "languag");
    public static final b_2<String> languageCode = new b_2(LanguageTable.class, "languageCode");
    public static final a_2[] ALL_COLUMN_PROPERTIES = new a_2[]{id, languag, languageCode};

    public LanguageTable_Table(c_2 holder) {
        super(holder);
    }

    /**
     * After the call below, only the backtick-quoted names such as `id` match. Any other name
     * throws IllegalArgumentException.
     */
    public final b_2 getProperty(String columnName) {
        columnName = c.h.a.a.f.c_2.f(columnName);
        int index = -1;
        // Each case constant is the String hashCode of its quoted name, and equals() guards
        // against collisions, so renaming a column means changing both. When nothing matches,
        // index stays -1 and the code reaches the throwing default.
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

        b_2 property;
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
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table\'s column");
        }

        return property;
    }

    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    public final Number getAutoIncrementingId(LanguageTable model) {
        return Integer.valueOf(model.id);
    }

    public final String getTableName() {
        return "`LanguageTable`";
    }

    /**
     * intValue() keeps only the low 32 bits, so a row id above Integer.MAX_VALUE would come back
     * wrong.
     */
    public final void updateAutoIncrement(LanguageTable model, Number id) {
        model.id = id.intValue();
    }

    /**
     * Fills two parameters from start + 1 on. With start 0 they fit the (?,?) insert query;
     * bindToStatement passes 1, so they land at 2 and 3 after the id.
     */
    public final void bindToInsertStatement(g_2 statement, LanguageTable model, int start) {
        ((d_2)statement).a(start + 1, model.languag);
        ((d_2)statement).a(start + 2, model.languageCode);
    }

    public final void bindToInsertValues(ContentValues values, LanguageTable model) {
        values.put("`languag`", model.languag);
        values.put("`languageCode`", model.languageCode);
    }

    public final void bindToStatement(g_2 statement, LanguageTable model) {
        ((c.h.a.a.g.j.b_2)statement).a.bindLong(1, model.id);
        this.bindToInsertStatement(statement, model, 1);
    }

    /**
     * Binds four parameters: the id at 1 for SET `id`=?, then the two text columns, and the id
     * again at 4 for WHERE `id`=?.
     */
    public final void bindToUpdateStatement(g_2 statement, LanguageTable model) {
        ((c.h.a.a.g.j.b_2)statement).a.bindLong(1, model.id);
        ((d_2)statement).a(2, model.languag);
        ((d_2)statement).a(3, model.languageCode);
        ((c.h.a.a.g.j.b_2)statement).a.bindLong(4, model.id);
    }

    public final void bindToDeleteStatement(g_2 statement, LanguageTable model) {
        ((c.h.a.a.g.j.b_2)statement).a.bindLong(1, model.id);
    }

    /**
     * IF NOT EXISTS leaves an existing table untouched, so changing columns here does not alter
     * databases that already have it.
     */
    public final String getCreationQuery() {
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

    public final c.h.a.a.f.h.c_2<LanguageTable> createSingleModelSaver() {
        return new c.h.a.a.f.h.a_2<>();
    }

    public final void bindToContentValues(ContentValues values, LanguageTable model) {
        values.put("`id`", Integer.valueOf(model.id));
        this.bindToInsertValues(values, model);
    }

    public final void loadFromCursor(i_2 cursor, LanguageTable model) {
        model.id = cursor.d("id");
        model.languag = cursor.e("languag");
        model.languageCode = cursor.e("languageCode");
    }

    /**
     * An id of 0 or less, including the default of an unsaved object, counts as absent and no
     * query is run.
     */
    public final boolean exists(LanguageTable model, h_2 wrapper) {
        int modelId = model.id;
        boolean exists;
        if(modelId > 0) {
            m query = c.c.a.c.b0.g_2.i0();
            l[] conditions = new l[1];
            conditions[0] = this.getPrimaryConditionClause(model);
            exists = (new n(new f_2<>(query, LanguageTable.class), conditions)).b(wrapper);
        } else {
            exists = false;
        }

        return exists;
    }

    public final k getPrimaryConditionClause(LanguageTable model) {
        k clause = new k();
        clause.n(LanguageTable_Table.id.a(model.id));
        return clause;
    }

    public final a_2[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    public final Class<LanguageTable> getModelClass() {
        return LanguageTable.class;
    }
}
