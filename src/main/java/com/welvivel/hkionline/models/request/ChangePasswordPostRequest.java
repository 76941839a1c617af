/*
 * Request body for a password change. Gson writes the two fields under the keys OldPassword and
 * NewPassword.
 */
package com.welvivel.hkionline.models.request;

import com.google.gson.annotations.SerializedName;

/**
 * Both passwords go Base64-encoded.
 */
public class ChangePasswordPostRequest {

    @SerializedName("OldPassword")
    public String oldPassword;

    @SerializedName("NewPassword")
    public String newPassword;

    /**
     * Stores the value as given, so the caller must encode it first.
     */
    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
