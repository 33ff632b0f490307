/*
 * Holds the two string fields of an image-clean response, image_processed and log_id, as mapped by
 * Gson. Both stay null if the server omits them, and the class does no decoding of the image
 * string itself.
 */
package com.elravia.exampaper.module.remote.objects;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

import com.google.gson.annotations.SerializedName;

public final class ExamPaperCleanResult implements Serializable {

    @SerializedName("image_processed")
    @Nullable
    private String imageProcessed;


    @SerializedName("log_id")
    @Nullable
    private String logId;


    @Nullable
    public final String getImageProcessed() {
        return imageProcessed;
    }

    @Nullable
    public final String getLogId() {
        return logId;
    }

    public final void setImageProcessed(@Nullable String imageProcessed) {
        this.imageProcessed = imageProcessed;
    }

    public final void setLogId(@Nullable String logId) {
        this.logId = logId;
    }
}
