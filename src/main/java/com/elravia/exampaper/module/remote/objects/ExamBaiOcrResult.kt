/*
 * Gson mapping of an OCR response, whose recognised word entries getOcrText joins into one text.
 */
package com.elravia.exampaper.module.remote.objects

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ExamBaiOcrResult : Serializable {

    @SerializedName("log_id")
    internal var ocrLogId: String? = null

    @SerializedName("words_result_num")
    internal var resultNum: Int = 0

    @SerializedName("words_result")
    internal var results: List<ExamBaiOcrWord>? = null

    /**
     * Returns null when there are no results. Otherwise each non-empty entry is followed by a
     * newline, so entries "a", "", "b" give "a\nb\n", and entries that are all empty give ""
     * rather than null.
     */
    fun getOcrText(): String? {
        val results = this.results
        if (results.isNullOrEmpty()) {
            return null
        }
        val sb = StringBuilder()
        results.forEach {
            if (!it.words.isNullOrEmpty()) {
                sb.append(it.words).append("\n")
            }
        }
        return sb.toString()
    }
}
