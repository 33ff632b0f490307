/*
 * Holds a name and id pair that ExamQuestionData uses for its course, catalogs and kpoints
 * entries. Both are strings, and either may be null when its key is missing.
 */
package com.elravia.exampaper.module.remote.objects;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

import com.google.gson.annotations.SerializedName;

public final class ExamQuestionComm implements Serializable {

    @SerializedName("name")
    @Nullable
    private String name;

    @SerializedName("id")
    @Nullable
    private String id;

    @Nullable
    public final String getId() {
        return id;
    }

    @Nullable
    public final String getName() {
        return name;
    }

    public final void setId(@Nullable String id) {
        this.id = id;
    }

    public final void setName(@Nullable String name) {
        this.name = name;
    }
}
