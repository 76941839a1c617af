package com.welvivel.hkionline.storage.sqldatabase;

import c.h.a.a.g.b_2;

public class LanguageTable extends b_2 {

    public int id;
    /**
     * Spelled to match the `languag` column; the table adapter reads and writes this field by that
     * name, so renaming it means changing the column too.
     */
    public String languag;
    public String languageCode;

    public int getId() {
        return id;
    }

    public String getLanguag() {
        return languag;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLanguag(String languag) {
        this.languag = languag;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }
}
