package com.elravia.exampaper.module.remote.objects;

import java.io.Serializable;

import le.e_2;

import r2.c;

public final class ExamFileUploadToken implements Serializable {
    @c("bucket")
    @e_2
    private String bucket;

    @c("date")
    @e_2
    private String date;

    @c("endpoint")
    @e_2
    private String endpoint;

    @c("path")
    @e_2
    private String path;

    @c("task_id")
    @e_2
    private String taskId;

    @c("token")
    @e_2
    private String token;

    @c("url")
    @e_2
    private String url;

    @e_2
    public final String getBucket() {
        return bucket;
    }

    @e_2
    public final String getDate() {
        return date;
    }

    @e_2
    public final String getEndpoint() {
        return endpoint;
    }

    @e_2
    public final String getPath() {
        return path;
    }

    @e_2
    public final String getTaskId() {
        return taskId;
    }

    @e_2
    public final String getToken() {
        return token;
    }

    @e_2
    public final String getUrl() {
        return url;
    }

    public final void setBucket(@e_2 String bucket) {
        this.bucket = bucket;
    }

    public final void setDate(@e_2 String date) {
        this.date = date;
    }

    public final void setEndpoint(@e_2 String endpoint) {
        this.endpoint = endpoint;
    }

    public final void setPath(@e_2 String path) {
        this.path = path;
    }

    public final void setTaskId(@e_2 String taskId) {
        this.taskId = taskId;
    }

    public final void setToken(@e_2 String token) {
        this.token = token;
    }

    public final void setUrl(@e_2 String url) {
        this.url = url;
    }
}
