/*
 * Carries the app update check result parsed by Gson. That result includes the download URL, its
 * MD5 and size, a description, version code and name, an update flag and a force-update strategy.
 * Boolean helpers turn the int codes into yes/no answers. hasFileUrl tells whether there is
 * anything to download. Version code is kept as a String, so any numeric comparison has to parse
 * it first.
 */
package com.elravia.exampaper.module.upgrade.objects;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

import com.google.gson.annotations.SerializedName;

public final class AppUpgradeResponse implements Serializable {

    /**
     * Filled from force_update despite the field name. isForceUpdate treats only 2 as forced, so
     * 0, 1 and other values all mean not forced.
     */
    @SerializedName("force_update")
    private int strategy;

    @SerializedName("md5")
    @Nullable
    private String fileMd5;

    /**
     * A long holding whatever size the server reports; 0 when the key is missing.
     */
    @SerializedName("size")
    private long fileSize;

    @SerializedName("url")
    @Nullable
    private String fileUrl;

    @SerializedName("content")
    @Nullable
    private String updateDesc;

    @SerializedName("update_flag")
    private int updateFlag;

    @SerializedName("version_code")
    @Nullable
    private String versionCode;

    @SerializedName("version_name")
    @Nullable
    private String versionName;

    /**
     * Compares with 2, not 1, unlike the other flag helpers in these classes; getStrategy still
     * returns the raw value.
     */
    public final boolean isForceUpdate() {
        return this.strategy == 2;
    }

    @Nullable
    public final String getFileMd5() {
        return this.fileMd5;
    }

    public final long getFileSize() {
        return this.fileSize;
    }

    @Nullable
    public final String getFileUrl() {
        return this.fileUrl;
    }

    public final int getStrategy() {
        return this.strategy;
    }

    @Nullable
    public final String getUpdateDesc() {
        return this.updateDesc;
    }

    public final int getUpdateFlag() {
        return this.updateFlag;
    }

    @Nullable
    public final String getVersionCode() {
        return this.versionCode;
    }

    @Nullable
    public final String getVersionName() {
        return this.versionName;
    }

    /**
     * True only for exactly 1 from update_flag.
     */
    public final boolean isUpdateFlag() {
        return this.updateFlag == 1;
    }

    /**
     * False for a null or zero-length URL. A URL made only of spaces counts as present, because
     * only the length is checked.
     */
    public final boolean hasFileUrl() {
        CharSequence fileUrl = this.fileUrl;
        return !(fileUrl == null || fileUrl.length() == 0);
    }

    public final void setFileMd5(@Nullable String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public final void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public final void setFileUrl(@Nullable String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public final void setStrategy(int strategy) {
        this.strategy = strategy;
    }

    public final void setUpdateDesc(@Nullable String updateDesc) {
        this.updateDesc = updateDesc;
    }

    public final void setUpdateFlag(int updateFlag) {
        this.updateFlag = updateFlag;
    }

    public final void setVersionCode(@Nullable String versionCode) {
        this.versionCode = versionCode;
    }

    public final void setVersionName(@Nullable String versionName) {
        this.versionName = versionName;
    }
}
