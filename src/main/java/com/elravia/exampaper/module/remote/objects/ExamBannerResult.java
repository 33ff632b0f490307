package com.elravia.exampaper.module.remote.objects;

import java.io.Serializable;
import java.util.List;

import le.e_2;

import r2.c;

public final class ExamBannerResult implements Serializable {

    @c("list")
    @e_2
    private List<ExamBannerEntity> bannerData;

    @e_2
    public final List<ExamBannerEntity> getBannerData() {
        return bannerData;
    }

    public final void setBannerData(@e_2 List<ExamBannerEntity> list) {
        bannerData = list;
    }
}
