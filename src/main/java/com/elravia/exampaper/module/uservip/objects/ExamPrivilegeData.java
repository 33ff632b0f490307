/*
 * Describes one privilege entry with an id, title, description, image string and an int read from
 * the key local. Gson fills each field by its SerializedName key. Setters let code build or change
 * entries directly.
 */
package com.elravia.exampaper.module.uservip.objects;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

import com.google.gson.annotations.SerializedName;

public final class ExamPrivilegeData implements Serializable {

    @SerializedName("desc")
    @Nullable
    private String desc;

    /**
     * Defaults to 0 when the JSON has no id, so 0 does not by itself mean a valid entry.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("image")
    @Nullable
    private String image;

    /**
     * Read from the JSON key local as an int, kept beside the image string; its meaning is not
     * interpreted anywhere in this class.
     */
    @SerializedName("local")
    private int imageLocal;

    @SerializedName("title")
    @Nullable
    private String title;

    @Nullable
    public final String getDesc() {
        return this.desc;
    }

    public final int getId() {
        return this.id;
    }

    @Nullable
    public final String getImage() {
        return this.image;
    }

    public final int getImageLocal() {
        return this.imageLocal;
    }

    @Nullable
    public final String getTitle() {
        return this.title;
    }

    public final void setDesc(@Nullable String desc) {
        this.desc = desc;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setImage(@Nullable String image) {
        this.image = image;
    }

    public final void setImageLocal(int imageLocal) {
        this.imageLocal = imageLocal;
    }

    public final void setTitle(@Nullable String title) {
        this.title = title;
    }
}
