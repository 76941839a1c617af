package com.welvivel.hkionline.storage.sqldatabase;

import c.h.a.a.g.b_2;

public class UserStoreTable extends b_2 {

    public int id;
    public String storeNo;
    public boolean main;

    /**
     * Starts false on every new instance. Unlike main, it has no accessor here, so callers use the
     * field directly.
     */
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
