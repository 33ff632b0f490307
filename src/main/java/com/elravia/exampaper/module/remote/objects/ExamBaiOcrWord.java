package com.elravia.exampaper.module.remote.objects;

import java.io.Serializable;

import le.e_2;

import r2.c;

public final class ExamBaiOcrWord implements Serializable{

    @c("words")
    @e_2
    private String words;

    @e_2
    public final String getWords() {
        return words;
    }

    public final void setWords(@e_2 String words) {
        this.words = words;
    }
}
