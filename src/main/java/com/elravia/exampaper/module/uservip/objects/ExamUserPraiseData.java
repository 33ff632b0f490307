/*
 * Holds one user praise entry: an avatar string, an int read from the key local, content text, id,
 * name and tag. Gson fills every field by its SerializedName key. The string fields are null when
 * their keys are absent.
 */
package com.elravia.exampaper.module.uservip.objects;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

import com.google.gson.annotations.SerializedName;

public final class ExamUserPraiseData implements Serializable {

    @SerializedName("avatar")
    @Nullable
    private String avatar;

    /**
     * Shares the key name local with ExamPrivilegeData.imageLocal and is stored as a plain int, 0
     * when the key is missing.
     */
    @SerializedName("local")
    private int avatarLocal;

    @SerializedName("content")
    @Nullable
    private String content;

    /**
     * Defaults to 0 when the key is absent, like the id in ExamPrivilegeData.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("name")
    @Nullable
    private String name;

    /**
     * Nullable free text, returned unchanged by getTag.
     */
    @SerializedName("tag")
    @Nullable
    private String tag;

    @Nullable
    public final String getAvatar() {
        return this.avatar;
    }

    public final int getAvatarLocal() {
        return this.avatarLocal;
    }

    @Nullable
    public final String getContent() {
        return this.content;
    }

    public final int getId() {
        return this.id;
    }

    @Nullable
    public final String getName() {
        return this.name;
    }

    @Nullable
    public final String getTag() {
        return this.tag;
    }

    public final void setAvatar(@Nullable String avatar) {
        this.avatar = avatar;
    }

    public final void setAvatarLocal(int avatarLocal) {
        this.avatarLocal = avatarLocal;
    }

    public final void setContent(@Nullable String content) {
        this.content = content;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setName(@Nullable String name) {
        this.name = name;
    }

    public final void setTag(@Nullable String tag) {
        this.tag = tag;
    }
}
