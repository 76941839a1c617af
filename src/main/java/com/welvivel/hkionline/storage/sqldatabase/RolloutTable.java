/*
 * Row model of the rollout table stored through DBFlow. Each public field holds one column's
 * value, and the getters and setters only read and write those fields, with no checks or
 * conversion.
 */
package com.welvivel.hkionline.storage.sqldatabase;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Row of RolloutTable: a rollout programme shown on the home screen, with its three form links.
 */
public class RolloutTable extends BaseModel {

    /**
     * Only a getter is given for id, so this class offers no way to change it apart from the
     * public field.
     */
    public int id;
    public String title;
    public String description;
    public String imageUrl;
    public String programId;
    /**
     * Has a setter but no getter in this class, only the public field.
     */
    public String rollOutInfoId;
    /**
     * The three form links are kept as separate columns, form1 to form3, each with its own getter
     * and setter.
     */
    public String form1;
    public String form2;
    public String form3;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public void setRollOutInfoId(String rollOutInfoId) {
        this.rollOutInfoId = rollOutInfoId;
    }

    public String getForm1() {
        return form1;
    }

    public void setForm1(String form1) {
        this.form1 = form1;
    }

    public String getForm2() {
        return form2;
    }

    public void setForm2(String form2) {
        this.form2 = form2;
    }

    public String getForm3() {
        return form3;
    }

    public void setForm3(String form3) {
        this.form3 = form3;
    }
}
