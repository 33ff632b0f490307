package com.elravia.exampaper.module.remote.objects;

import java.io.Serializable;

import le.e_2;

import r2.c;

public final class ExamAccessToken implements Serializable {

    @c("access_token")
    @e_2
    private String accessToken;

    @c("expires_in")
    private int expiresIn;

    @e_2
    public final String getAccessToken() {
        return accessToken;
    }

    public final int getExpiresIn() {
        return expiresIn;
    }

    public final void setAccessToken(@e_2 String accessToken) {
        this.accessToken = accessToken;
    }

    public final void setExpiresIn(int expiresIn) {
        this.expiresIn = expiresIn;
    }
}
