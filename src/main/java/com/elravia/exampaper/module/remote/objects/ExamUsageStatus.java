/*
 * Holds usage counters read from the server: words_count, times, duration_seconds and page_count
 * map to usedWords, usedTimes, usedDuration and pageCount, and limited is a numeric flag.
 * isLimited turns that flag into a boolean, while getLimited exposes the raw number.
 */
package com.elravia.exampaper.module.remote.objects;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * 服务端返回的使用统计信息
 */
public final class ExamUsageStatus implements Serializable {

    @SerializedName("words_count")
    private int usedWords;


    @SerializedName("times")
    private int usedTimes;


    /**
     * usedDuration reads the key duration_seconds, and no conversion is applied to it here.
     */
    @SerializedName("duration_seconds")
    private int usedDuration;


    @SerializedName("limited")
    private int limited;


    @SerializedName("page_count")
    private int pageCount;


    public final int getLimited() {
        return limited;
    }

    /**
     * Only exactly 1 gives true; 0, a missing key or any other value gives false.
     */
    public final boolean isLimited() {
        return limited == 1;
    }

    public final int getPageCount() {
        return pageCount;
    }

    public final int getUsedDuration() {
        return usedDuration;
    }

    public final int getUsedTimes() {
        return usedTimes;
    }

    public final int getUsedWords() {
        return usedWords;
    }

    public final void setLimited(int limited) {
        this.limited = limited;
    }

    public final void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public final void setUsedDuration(int usedDuration) {
        this.usedDuration = usedDuration;
    }

    public final void setUsedTimes(int usedTimes) {
        this.usedTimes = usedTimes;
    }

    public final void setUsedWords(int usedWords) {
        this.usedWords = usedWords;
    }

}
