/*
 * Holds the text of a question-answer response, read from the key text into qaHtmlText; it stays
 * null if that key is absent.
 */
package com.elravia.exampaper.module.remote.objects;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

import com.google.gson.annotations.SerializedName;

public final class ExamQAResult implements Serializable {

    @SerializedName("text")
    @Nullable
    private String qaHtmlText;

    @Nullable
    public final String getQaHtmlText() {
        return qaHtmlText;
    }

    public final void setQaHtmlText(@Nullable String qaHtmlText) {
        this.qaHtmlText = qaHtmlText;
    }

}
