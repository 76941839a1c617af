/*
 * A row model with an int id and two string columns, equipmentTypeId and title;
 * EquipmentTypeTable_Table maps these fields to SQL.
 */
package com.welvivel.hkionline.storage.sqldatabase;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class EquipmentTypeTable extends BaseModel {

    /**
     * Stays 0 until an insert assigns a key; the adapter treats 0 or less as not yet stored.
     */
    public int id;

    public String equipmentTypeId;

    public String title;

    public String getEquipmentTypeId() {
        return equipmentTypeId;
    }

    public void setEquipmentTypeId(String equipmentTypeId) {
        this.equipmentTypeId = equipmentTypeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
