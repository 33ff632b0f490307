/*
 * Gson mapping of a translation response with its source and target languages and result segments,
 * which getTransText joins.
 */
package com.elravia.exampaper.module.remote.objects

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ExamBaiTransResult : Serializable {

    @SerializedName("from")
    internal var from: String? = null

    @SerializedName("to")
    internal var to: String? = null

    @SerializedName("trans_result")
    internal var results: List<ExamBaiTransData>? = null

    /**
     * Returns null when there are no results. Otherwise the non-empty dst values are joined by
     * single newlines with no trailing one, so "x", null, "y" gives "x\ny", and all-empty values
     * give "".
     */
    fun getTransText(): String? {
        results.run {
            if (this.isNullOrEmpty()) {
                return null
            }
            val builder = StringBuilder()
            this.forEach {
                // A newline is added only when text already exists and this entry adds some, so
                // skipped entries leave no blank lines.
                if (builder.isNotEmpty() && !it.dst.isNullOrEmpty()) {
                    builder.append("\n")
                }
                if (!it.dst.isNullOrEmpty()) {
                    builder.append(it.dst)
                }
            }
            return builder.toString()
        }
    }
}
