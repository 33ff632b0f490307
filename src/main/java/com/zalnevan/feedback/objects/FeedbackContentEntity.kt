/*
 * Gson model of one feedback entry. The reply and each image are nested Serializable classes, so
 * the whole object graph can be serialized.
 */
package com.zalnevan.feedback.objects

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 一条反馈: its text, time, images and the reply to it, if any.
 */
class FeedbackContentEntity : Serializable {
    @SerializedName("content")
    var content: String? = null

    @SerializedName("time")
    var time: String? = null

    @SerializedName("images")
    var images: List<Image>? = null

    /**
     * Null when the JSON has no reply object for this entry.
     */
    @SerializedName("reply")
    var reply: Reply? = null

    class Image : Serializable {
        @SerializedName("url")
        var url: String? = null
    }

    class Reply : Serializable {
        @SerializedName("name")
        var name: String? = null

        @SerializedName("time")
        var time: String? = null

        @SerializedName("content")
        var content: String? = null
    }
}
