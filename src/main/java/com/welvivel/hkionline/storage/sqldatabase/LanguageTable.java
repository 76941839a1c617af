/*
 * Plain row holder for the LanguageTable table: an int id that the adapter fills with the
 * generated key, and two text values, languag and languageCode, that may be null.
 */
package com.welvivel.hkionline.storage.sqldatabase;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class LanguageTable extends BaseModel {

    public int id;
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
