/*
 * Plain holder of four strings and one int, with a getter and setter for each field, and every
 * setter simply overwrites its field without checks.
 */
package com.welvivel.hkionline.models.response;

public class AppUpdateAvailableVo {
    public String storeAppUrl, btnUpdate, message, btnCancel;
    /**
     * Stays 0 until set, because int fields default to zero, and nothing here limits its range.
     */
    public int mustHave;

    /**
     * The explicit no-arg constructor leaves all strings null and mustHave at 0, so callers fill
     * it through the setters or the public fields.
     */
    public AppUpdateAvailableVo() {
    }

    public String getBtnCancel() {
        return btnCancel;
    }

    public String getBtnUpdate() {
        return btnUpdate;
    }

    public String getMessage() {
        return message;
    }

    public int getMustHave() {
        return mustHave;
    }

    public String getStoreAppUrl() {
        return storeAppUrl;
    }

    public void setBtnCancel(String btnCancel) {
        this.btnCancel = btnCancel;
    }

    public void setBtnUpdate(String btnUpdate) {
        this.btnUpdate = btnUpdate;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMustHave(int mustHave) {
        this.mustHave = mustHave;
    }

    public void setStoreAppUrl(String storeAppUrl) {
        this.storeAppUrl = storeAppUrl;
    }

}
