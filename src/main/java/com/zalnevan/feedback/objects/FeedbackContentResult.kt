/*
 * Gson model whose contents list is also exposed read-only as items, which returns that same list.
 */
package com.zalnevan.feedback.objects

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** One page of the user's feedback. */
class FeedbackContentResult : Serializable {
    @SerializedName("contents")
    var contents: List<FeedbackContentEntity>? = null

    val items: List<FeedbackContentEntity>?
        get() = contents
}
