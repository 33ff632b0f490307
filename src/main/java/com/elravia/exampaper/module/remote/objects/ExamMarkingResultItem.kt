/*
 * Gson mapping of the marking response for one image, which holds the per-question results.
 */
package com.elravia.exampaper.module.remote.objects

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ExamMarkingResultItem : Serializable {
    @SerializedName("image_id")
    internal var imageId: String? = null

    @SerializedName("processed_image_url")
    internal var processedImageUrl: String? = null

    @SerializedName("subject")
    internal var subject: Int = 0

    @SerializedName("paper_subject")
    internal var paperSubject: String? = null

    @SerializedName("results")
    internal var results: List<ExamMarkingOneItem>? = null

    /**
     * Only subject codes 1 and 2 are supported, so the default of 0 for a missing field is not.
     */
    internal fun isSupportedSubject(): Boolean {
        return subject == 1 || subject == 2
    }

    /**
     * Returns true when results is null or empty. Otherwise it returns true only if every item has
     * isFinish equal to 1, and it stops at the first item that does not.
     */
    internal fun isAllFinished(): Boolean {
        results?.let {
            if (it.isNotEmpty()) {
                it.forEach { item ->
                    if (!item.isFinished()) {
                        return false
                    }
                }
            }
        }
        return true
    }
}
