/*
 * Holds a store number and a main-store flag, set and read through plain getters and setters.
 */
package com.welvivel.hkionline.models;

public class UserStoreVO {

    public String storeNo;
    public boolean main;

    public String getStoreNo() {
        return storeNo;
    }
    public boolean isMain() {
        return main;
    }

    public void setStoreNo(String storeNo) {
        this.storeNo = storeNo;
    }


    public void setMain(boolean main) {
        this.main = main;
    }
}
