package com.elravia.exampaper.module.remote.objects;

import java.io.Serializable;

import le.e_2;

import r2.c;

public final class ExamBaiTransData implements Serializable{

    @c("dst")
    @e_2
    private String dst;

    @c("src")
    @e_2
    private String src;

    @e_2
    public final String getDst() {
        return dst;
    }

    @e_2
    public final String getSrc() {
        return src;
    }

    public final void setDst(@e_2 String dst) {
        this.dst = dst;
    }

    public final void setSrc(@e_2 String src) {
        this.src = src;
    }
}
