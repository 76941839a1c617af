/*
 * Holds a store number and a flag saying whether it is the main store, exposed through plain
 * getters and setters.
 */
package com.welvivel.hkionline.models;

public class StoreVo {


    public boolean main;
    public String storeNo;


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
