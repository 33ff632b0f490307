package com.elravia.exampaper.module.remote.objects;

import java.io.Serializable;

import le.e_2;

import r2.c;

public final class ExamMarkingRequestDetl implements Serializable {

    @c("content")
    @e_2
    private String content;

    @e_2
    public final String getContent() {
        return content;
    }

    public final void setContent(@e_2 String content) {
        this.content = content;
    }
}
