/*
 * Row holder with an int id, a storeNo text, a main flag and an isSelected flag that starts false;
 * only storeNo and main have accessors here.
 */
package com.welvivel.hkionline.storage.sqldatabase;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class UserStoreTable extends BaseModel {

    public int id;
    public String storeNo;
    public boolean main;

    public boolean isSelected = false;

    public String getStoreNo() {
        return storeNo;
    }

    public boolean isMain() {
        return main;
    }

    public void setMain(boolean main) {
        this.main = main;
    }

    public void setStoreNo(String storeNo) {
        this.storeNo = storeNo;
    }
}
