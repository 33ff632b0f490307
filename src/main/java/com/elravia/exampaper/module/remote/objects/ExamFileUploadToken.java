/*
 * Gson-mapped response carrying bucket, date, endpoint, path, task_id, token and url strings, each
 * bound to its JSON key and left null when that key is absent. The class only stores these values;
 * it checks none of them and builds nothing from them.
 */
package com.elravia.exampaper.module.remote.objects;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

import com.google.gson.annotations.SerializedName;

public final class ExamFileUploadToken implements Serializable {
    /**
     * All seven fields are nullable strings, so callers must null-check each one they use.
     */
    @SerializedName("bucket")
    @Nullable
    private String bucket;

    @SerializedName("date")
    @Nullable
    private String date;

    @SerializedName("endpoint")
    @Nullable
    private String endpoint;

    @SerializedName("path")
    @Nullable
    private String path;

    @SerializedName("task_id")
    @Nullable
    private String taskId;

    @SerializedName("token")
    @Nullable
    private String token;

    @SerializedName("url")
    @Nullable
    private String url;

    @Nullable
    public final String getBucket() {
        return bucket;
    }

    @Nullable
    public final String getDate() {
        return date;
    }

    @Nullable
    public final String getEndpoint() {
        return endpoint;
    }

    @Nullable
    public final String getPath() {
        return path;
    }

    @Nullable
    public final String getTaskId() {
        return taskId;
    }

    @Nullable
    public final String getToken() {
        return token;
    }

    @Nullable
    public final String getUrl() {
        return url;
    }

    public final void setBucket(@Nullable String bucket) {
        this.bucket = bucket;
    }

    public final void setDate(@Nullable String date) {
        this.date = date;
    }

    public final void setEndpoint(@Nullable String endpoint) {
        this.endpoint = endpoint;
    }

    public final void setPath(@Nullable String path) {
        this.path = path;
    }

    public final void setTaskId(@Nullable String taskId) {
        this.taskId = taskId;
    }

    public final void setToken(@Nullable String token) {
        this.token = token;
    }

    public final void setUrl(@Nullable String url) {
        this.url = url;
    }
}
