/*
 * Gson-mapped result holding one image string from the JSON image key. Nothing here decodes or
 * checks its format, and it stays null when the key is absent.
 */
package com.elravia.exampaper.module.remote.objects;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

import com.google.gson.annotations.SerializedName;

public final class ExamImageRepairResult implements Serializable {

    @Nullable
    @SerializedName("image")
    private String image;

    @Nullable
    public final String getImage() {
        return image;
    }

    public final void setImage(@Nullable String image) {
        this.image = image;
    }
}
