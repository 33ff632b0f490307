/*
 * Gson mapping of the marking result for one question: its region, recognised text, answers and
 * integer flags, where only 1 counts as true. copyFrom merges a fresh server item into an existing
 * one. getQuestionText and getAnswerText choose display text, falling back when fields are empty.
 */
package com.elravia.exampaper.module.remote.objects

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ExamMarkingOneItem : Serializable {

    @SerializedName("uuid")
    internal var uuid: String? = null

    @SerializedName("bbox")
    internal var bbox: List<Int>? = null

    @SerializedName("text")
    internal var questionOcr: String? = null

    @SerializedName("type")
    internal var questionType: String? = null

    @SerializedName("question")
    internal var question: String? = null

    @SerializedName("answer")
    internal var answer: String? = null

    @SerializedName("analysis")
    internal var analysis: String? = null

    @SerializedName("analysis_sds")
    internal var analysisSds: String? = null

    @SerializedName("answers")
    internal var answers: List<ExamMarkingOneItemAnswer>? = null

    @SerializedName("correct_result")
    internal var correctResult: Int = 0

    @SerializedName("correct_source")
    internal var correctSource: Int = 0

    @SerializedName("is_finish")
    internal var isFinish: Int = 0

    @SerializedName("kii_req_state")
    internal var kiiReqState: Int = 0

    internal fun markFinished() {
        isFinish = 1
    }

    /**
     * A null source is ignored. uuid and kiiReqState are not copied, so the target keeps its own
     * values, and the lists are assigned as the same references.
     */
    internal fun copyFrom(source: ExamMarkingOneItem?) {
        if (source == null) {
            return
        }

        analysis = source.analysis
        analysisSds = source.analysisSds
        answer = source.answer
        answers = source.answers
        bbox = source.bbox
        correctResult = source.correctResult
        correctSource = source.correctSource
        isFinish = source.isFinish
        question = source.question
        questionOcr = source.questionOcr
        questionType = source.questionType
    }

    /**
     * question wins unless it is null or empty; then questionOcr is returned, and it may itself be
     * null.
     */
    internal fun getQuestionText(): String? {
        if (question.isNullOrEmpty()) {
            return questionOcr
        } else {
            return question
        }
    }

    /**
     * The non-empty extra texts of answers are joined by blank lines. Only if there are none is
     * answer used, with analysisSds preferred over analysis on the next line. For example, no
     * extras, answer "B", an empty analysisSds and analysis "x" give "B\nx". Returns null when
     * nothing is found.
     */
    internal fun getAnswerText(): String? {
        val builder = StringBuilder()
        if (!answers.isNullOrEmpty()) {
            answers!!.forEach {
                if (!it.extra.isNullOrEmpty()) {
                    if (builder.isNotEmpty()) {
                        builder.append("\n\n")
                    }
                    builder.append(it.extra)
                }
            }
        }
        if (builder.isEmpty() && !answer.isNullOrEmpty()) {
            builder.append(answer)
            if (!analysisSds.isNullOrEmpty()) {
                builder.append("\n").append(analysisSds)
            } else if (!analysis.isNullOrEmpty()) {
                builder.append("\n").append(analysis)
            }
        }
        if (builder.isNotEmpty()) {
            return builder.toString()
        }
        return null
    }

    internal fun isFinished(): Boolean {
        // Only the value 1 counts as finished; 0 or any other value does not.
        return isFinish == 1
    }

    internal fun isCorrect(): Boolean {
        // Only 1 counts as correct; any other value is false.
        return correctResult == 1
    }

}
