/*
 * Gson-mapped item holding one words string from a text recognition response; the field stays null
 * when the JSON has no words key.
 */
package com.elravia.exampaper.module.remote.objects;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

import com.google.gson.annotations.SerializedName;

public final class ExamBaiOcrWord implements Serializable{

    @SerializedName("words")
    @Nullable
    private String words;

    @Nullable
    public final String getWords() {
        return words;
    }

    public final void setWords(@Nullable String words) {
        this.words = words;
    }
}
