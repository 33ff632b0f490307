package com.elravia.exampaper.module.remote.objects;

import java.io.Serializable;

import le.e_2;

import r2.c;

public final class ExamCorWriteResult implements Serializable{

    @e_2
    @c("comment")
    private String comment;

    @e_2
    public final String getComment() {
        return comment;
    }

    public final void setComment(@e_2 String comment) {
        this.comment = comment;
    }
}
