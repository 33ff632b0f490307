/*
 * Gson-mapped answer entry with answer, bbox, correct_result, correct_txt and text fields.
 * isCorrect turns the integer result into a boolean.
 */
package com.elravia.exampaper.module.remote.objects;

import java.io.Serializable;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import com.google.gson.annotations.SerializedName;

public final class ExamMarkingOneItemAnswer implements Serializable{

    @SerializedName("answer")
    @Nullable
    private String answer;

    /**
     * bbox holds whatever integers the JSON array contains; no length or order is checked here.
     */
    @SerializedName("bbox")
    @Nullable
    private List<Integer> bbox;

    @SerializedName("correct_result")
    private int correctResult;

    @SerializedName("correct_txt")
    @Nullable
    private String correctTxt;

    @SerializedName("text")
    @Nullable
    private String text;

    @Nullable
    public final String getAnswer() {
        return answer;
    }

    @Nullable
    public final List<Integer> getBbox() {
        return bbox;
    }

    public final int getCorrectResult() {
        return correctResult;
    }

    @Nullable
    public final String getCorrectTxt() {
        return correctTxt;
    }

    /**
     * getExtra has no backing field and returns null on every call.
     */
    @Nullable
    public final String getExtra() {
        return null;
    }

    @Nullable
    public final String getText() {
        return text;
    }

    /**
     * Only the value 1 counts as correct. 0, 2, or a missing key (which reads 0) all give false.
     */
    public final boolean isCorrect() {
        return correctResult == 1;
    }

    public final void setAnswer(@Nullable String answer) {
        this.answer = answer;
    }

    public final void setBbox(@Nullable List<Integer> list) {
        bbox = list;
    }

    public final void setCorrectResult(int correctResult) {
        this.correctResult = correctResult;
    }

    public final void setCorrectTxt(@Nullable String correctTxt) {
        this.correctTxt = correctTxt;
    }

    public final void setText(@Nullable String text) {
        this.text = text;
    }
}
