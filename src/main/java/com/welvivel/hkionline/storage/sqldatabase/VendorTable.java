/*
 * Row model for the `VendorTable` table: VendorTable_Table reads and writes the public fields
 * directly, and the accessors cover only the two text fields.
 */
package com.welvivel.hkionline.storage.sqldatabase;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class VendorTable extends BaseModel {
    public int id;
    public String manufacturerId;
    public String title;

    public String getManufacturerId() {
        return manufacturerId;
    }

    public String getTitle() {
        return title;
    }

    public void setManufacturerId(String manufacturerId) {
        this.manufacturerId = manufacturerId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
