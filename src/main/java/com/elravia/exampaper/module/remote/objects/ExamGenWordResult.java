package com.elravia.exampaper.module.remote.objects;

import java.io.Serializable;

import le.e_2;

import r2.c;

public final class ExamGenWordResult implements Serializable {

    @c("url")
    @e_2
    private String downloadUrl;

    @c("extension")
    @e_2
    private String extension;

    @e_2
    public final String getDownloadUrl() {
        return downloadUrl;
    }

    @e_2
    public final String getExtension() {
        return extension;
    }

    public final void setDownloadUrl(@e_2 String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public final void setExtension(@e_2 String extension) {
        this.extension = extension;
    }
}
