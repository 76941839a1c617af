package com.welvivel.hkionline.storage.sqldatabase;

import c.h.a.a.g.b_2;

public class StoreAreaTable extends b_2 {

    public int id;
    public String catalogId;
    public String imageUrl;
    public String title;

    /**
     * This field has no column in StoreAreaTable. The table adapter never writes or reads it, so a
     * freshly loaded row starts with false.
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
