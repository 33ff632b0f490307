/*
 * Gson-mapped wrapper whose single field takes the JSON list key as a List of ExamBannerEntity.
 * getBannerData returns null, not an empty list, when that key is missing.
 */
package com.elravia.exampaper.module.remote.objects;

import java.io.Serializable;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import com.google.gson.annotations.SerializedName;

public final class ExamBannerResult implements Serializable {

    @SerializedName("list")
    @Nullable
    private List<ExamBannerEntity> bannerData;

    @Nullable
    public final List<ExamBannerEntity> getBannerData() {
        return bannerData;
    }

    public final void setBannerData(@Nullable List<ExamBannerEntity> list) {
        bannerData = list;
    }
}
