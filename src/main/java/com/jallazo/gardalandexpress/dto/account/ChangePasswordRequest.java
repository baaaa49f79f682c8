/*
 * Request body for a password change. It holds the old password, the new one and its confirmation
 * under the JSON keys named on each field, and it has only setters, so it is filled and then
 * serialized.
 */
package com.jallazo.gardalandexpress.dto.account;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ChangePasswordRequest {

    @Expose
    @SerializedName("oldPassword")
    String oldPassword;
    @Expose
    @SerializedName("newPassword")
    String newPassword;
    /**
     * Nothing here compares confirmPassword with newPassword: all three are sent as set, and any
     * field left unset stays null.
     */
    @Expose
    @SerializedName("confirmPassword")
    String confirmPassword;

    public final void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public final void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public final void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }
}
