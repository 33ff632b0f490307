package com.elravia.exampaper.module.remote.objects;

import java.io.Serializable;

import le.e_2;

import r2.c;

public final class ExamImageRepairResult implements Serializable {

    @e_2
    @c("image")
    private String image;

    @e_2
    public final String getImage() {
        return image;
    }

    public final void setImage(@e_2 String image) {
        this.image = image;
    }
}
