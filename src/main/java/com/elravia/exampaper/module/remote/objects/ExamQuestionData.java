/*
 * Holds one question returned by the server: HTML strings for the stem, answer and explanation,
 * float difficulty and similarity scores, and ExamQuestionComm entries for course, catalogs and
 * kpoints. Several fields are renamed from their JSON keys, for example stem to problemHtml and
 * kpoints to keyPoint. Apart from the parsed data it carries showAnswer, a flag held for the
 * client and changed through setShowAnswer.
 */
package com.elravia.exampaper.module.remote.objects;

import java.io.Serializable;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ExamQuestionData implements Serializable {

    @SerializedName("id")
    @Nullable
    private String questionId;

    @SerializedName("stem")
    @Nullable
    private String problemHtml;

    @SerializedName("answer")
    @Nullable
    private String answerHtml;

    @SerializedName("explanation")
    @Nullable
    private String explainHtml;

    /**
     * difficulty and similarity are floats kept exactly as parsed. No range is enforced here, and
     * both are 0 when the key is missing.
     */
    @SerializedName("difficulty")
    private float difficulty;

    @SerializedName("similarity")
    private float similarity;

    @SerializedName("course")
    @Nullable
    private ExamQuestionComm course;

    @SerializedName("catalogs")
    @Nullable
    private List<ExamQuestionComm> catalogs;

    /**
     * The JSON key is kpoints, while the field and accessors use keyPoint.
     */
    @SerializedName("kpoints")
    @Nullable
    private List<ExamQuestionComm> keyPoint;


    @Expose(deserialize = false, serialize = false)
    private boolean showAnswer;


    @Nullable
    public final String getAnswerHtml() {
        return answerHtml;
    }

    @Nullable
    public final List<ExamQuestionComm> getCatalogs() {
        return catalogs;
    }

    @Nullable
    public final ExamQuestionComm getCourse() {
        return course;
    }

    public final float getDifficulty() {
        return difficulty;
    }

    @Nullable
    public final String getExplainHtml() {
        return explainHtml;
    }

    @Nullable
    public final List<ExamQuestionComm> getKeyPoint() {
        return keyPoint;
    }

    @Nullable
    public final String getProblemHtml() {
        return problemHtml;
    }

    @Nullable
    public final String getQuestionId() {
        return questionId;
    }

    public final boolean isShowAnswer() {
        return showAnswer;
    }

    public final float getSimilarity() {
        return similarity;
    }

    public final void setAnswerHtml(@Nullable String answerHtml) {
        this.answerHtml = answerHtml;
    }

    public final void setCatalogs(@Nullable List<ExamQuestionComm> catalogs) {
        this.catalogs = catalogs;
    }

    public final void setCourse(@Nullable ExamQuestionComm course) {
        this.course = course;
    }

    public final void setDifficulty(float difficulty) {
        this.difficulty = difficulty;
    }

    public final void setExplainHtml(@Nullable String explainHtml) {
        this.explainHtml = explainHtml;
    }

    public final void setKeyPoint(@Nullable List<ExamQuestionComm> keyPoint) {
        this.keyPoint = keyPoint;
    }

    public final void setProblemHtml(@Nullable String problemHtml) {
        this.problemHtml = problemHtml;
    }

    public final void setQuestionId(@Nullable String questionId) {
        this.questionId = questionId;
    }

    public final void setShowAnswer(boolean showAnswer) {
        this.showAnswer = showAnswer;
    }

    public final void setSimilarity(float similarity) {
        this.similarity = similarity;
    }
}
