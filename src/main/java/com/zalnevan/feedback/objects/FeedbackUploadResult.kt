package com.zalnevan.feedback.objects

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** An uploaded feedback image: the id the feedback names it by. */
class FeedbackUploadResult : Serializable {
    @SerializedName("upload_id")
    var uploadId: String? = null
}
