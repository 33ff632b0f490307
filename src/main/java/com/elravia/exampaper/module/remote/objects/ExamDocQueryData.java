package com.elravia.exampaper.module.remote.objects;

import java.io.Serializable;

import le.e_2;

import r2.c;

public final class ExamDocQueryData implements Serializable {

    @c("Md5")
    @e_2
    private String md5;

    @c("Size")
    private long size;

    @c("Type")
    @e_2
    private String type;

    @c("Url")
    @e_2
    private String url;

    @e_2
    public final String getMd5() {
        return md5;
    }

    public final long getSize() {
        return size;
    }

    @e_2
    public final String getUrl() {
        return url;
    }

    public final void setMd5(@e_2 String md5) {
        this.md5 = md5;
    }

    public final void setSize(long size) {
        this.size = size;
    }

    public final void setType(@e_2 String type) {
        this.type = type;
    }

    public final void setUrl(@e_2 String url) {
        this.url = url;
    }

    @e_2
    public final String getType() {
        return type;
    }
}
