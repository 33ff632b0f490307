/*
 * Gson fills id from the JSON key of that name, and an absent key leaves it null.
 */
package com.zalnevan.feedback.objects

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A submitted feedback. */
class FeedbackCommitResult : Serializable {
    @SerializedName("id")
    var id: String? = null
}
