/*
 * Row holder for StoreAreaTable: an int id filled with the generated key, plus catalogId, imageUrl
 * and title text values, which StoreAreaTable_Table reads and writes through the public fields.
 */
package com.welvivel.hkionline.storage.sqldatabase;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class StoreAreaTable extends BaseModel {

    public int id;
    public String catalogId;
    public String imageUrl;
    public String title;

    /**
     * isSelected is not one of the adapter's columns, so it is never stored and each loaded row
     * starts unselected.
     */
    public boolean isSelected = false;

    public String getCatalogId() {
        return catalogId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTitle(String title) {
        this.title = title;
    }


}
