/*
 * Holds one image picked for feedback: its source Uri, compressed file path, server upload id and
 * one of three upload states. The derived flags read only that state, except hasValidUploadId,
 * which also needs a non-empty id.
 */
package com.zalnevan.feedback.objects

import android.net.Uri

import java.io.Serializable

class FeedbackSelectedImage : Serializable {

    var imagePictureUri: Uri? = null

    var imageCompressPath: String? = null

    var imageUploadId: String? = null

    var imageUploadState: Int = STATE_IDLE

    var imageActionId: Long = 0


    val isUploading: Boolean
        get() = imageUploadState == STATE_UPLOADING


    val isUploaded: Boolean
        get() = imageUploadState == STATE_UPLOADED


    /**
     * A failed compression or upload also ends in STATE_UPLOADED with a null id, so this flag is
     * what separates a successful upload from a failed one.
     */
    val hasValidUploadId: Boolean
        get() = (imageUploadState == STATE_UPLOADED) && (imageUploadId?.isNotEmpty() ?: false)


    companion object {
        /**
         * 状态：未上传
         */
        const val STATE_IDLE = 0

        /**
         * 状态：正在上传
         */
        const val STATE_UPLOADING = 1

        /**
         * 状态：上传完成
         */
        const val STATE_UPLOADED = 2
    }
}
