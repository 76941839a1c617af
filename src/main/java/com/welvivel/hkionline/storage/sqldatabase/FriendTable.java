package com.welvivel.hkionline.storage.sqldatabase;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Row of FriendTable. The adapter sets id.
 */
public class FriendTable extends BaseModel {
    public int id;
    public String name;
    public String type;
}
