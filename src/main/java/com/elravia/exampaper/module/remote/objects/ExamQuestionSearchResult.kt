/*
 * Gson mapping of a question search response that picks the candidate with the highest similarity.
 */
package com.elravia.exampaper.module.remote.objects

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ExamQuestionSearchResult : Serializable {

    @SerializedName("list")
    internal var problemList: List<ExamQuestionData>? = null

    /**
     * Returns null for a null or empty list. The strict ">" keeps the first of equal scores, so
     * similarities 3, 5, 5 pick the second item.
     */
    fun getBestQuestion(): ExamQuestionData? {
        var bestItem: ExamQuestionData? = null
        if (!problemList.isNullOrEmpty()) {
            problemList!!.forEach {
                if (bestItem == null || it.similarity > bestItem!!.similarity) {
                    bestItem = it
                }
            }
        }
        return bestItem
    }

}
