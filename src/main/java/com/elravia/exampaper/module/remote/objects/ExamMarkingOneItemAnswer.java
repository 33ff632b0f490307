package com.elravia.exampaper.module.remote.objects;

import java.io.Serializable;
import java.util.List;

import le.e_2;

import r2.c;

public final class ExamMarkingOneItemAnswer implements Serializable{

    @c("answer")
    @e_2
    private String answer;

    @c("bbox")
    @e_2
    private List<Integer> bbox;

    @c("correct_result")
    private int correctResult;

    @c("correct_txt")
    @e_2
    private String correctTxt;

    @c("text")
    @e_2
    private String text;

    @e_2
    public final String getAnswer() {
        return answer;
    }

    @e_2
    public final List<Integer> getBbox() {
        return bbox;
    }

    public final int getCorrectResult() {
        return correctResult;
    }

    @e_2
    public final String getCorrectTxt() {
        return correctTxt;
    }

    @e_2
    public final String getExtra() {
        return null;
    }

    @e_2
    public final String getText() {
        return text;
    }

    public final boolean isCorrect() {
        return correctResult == 1;
    }

    public final void setAnswer(@e_2 String answer) {
        this.answer = answer;
    }

    public final void setBbox(@e_2 List<Integer> list) {
        bbox = list;
    }

    public final void setCorrectResult(int correctResult) {
        this.correctResult = correctResult;
    }

    public final void setCorrectTxt(@e_2 String correctTxt) {
        this.correctTxt = correctTxt;
    }

    public final void setText(@e_2 String text) {
        this.text = text;
    }
}
