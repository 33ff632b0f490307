/*
 * Gson-mapped token response holding the access_token string and the integer expires_in. expiresIn
 * is a primitive int, so it reads 0 when the JSON omits it, and the class applies no expiry logic
 * of its own.
 */
package com.elravia.exampaper.module.remote.objects;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

import com.google.gson.annotations.SerializedName;

public final class ExamAccessToken implements Serializable {

    @SerializedName("access_token")
    @Nullable
    private String accessToken;

    @SerializedName("expires_in")
    private int expiresIn;

    @Nullable
    public final String getAccessToken() {
        return accessToken;
    }

    public final int getExpiresIn() {
        return expiresIn;
    }

    public final void setAccessToken(@Nullable String accessToken) {
        this.accessToken = accessToken;
    }

    public final void setExpiresIn(int expiresIn) {
        this.expiresIn = expiresIn;
    }
}
