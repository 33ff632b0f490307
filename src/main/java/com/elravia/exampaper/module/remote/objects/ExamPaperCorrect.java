/*
 * Describes a correction result for one image: the original size under orgWidth/orgHeight, the
 * resulting size under the JSON keys width and height, and a list of PaperCorrectInfo entries
 * under mathsInfo. The Java field names differ from the JSON keys, so renaming a field keeps
 * parsing intact, but changing a @SerializedName string changes which key is read.
 */
package com.elravia.exampaper.module.remote.objects;

import java.io.Serializable;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import com.google.gson.annotations.SerializedName;

public final class ExamPaperCorrect implements Serializable {

    @SerializedName("orgHeight")
    private int orgHeight;

    @SerializedName("mathsInfo")
    @Nullable
    private List<PaperCorrectInfo> correctInfo;

    /**
     * dstHeight and dstWidth read the keys height and width, not keys named after the fields.
     */
    @SerializedName("height")
    private int dstHeight;

    @SerializedName("orgWidth")
    private int orgWidth;

    @SerializedName("width")
    private int dstWidth;


    @Nullable
    public final List<PaperCorrectInfo> getCorrectInfo() {
        return correctInfo;
    }

    public final int getDstHeight() {
        return dstHeight;
    }

    public final int getDstWidth() {
        return dstWidth;
    }

    public final int getOrgHeight() {
        return orgHeight;
    }

    public final int getOrgWidth() {
        return orgWidth;
    }

    public final void setCorrectInfo(@Nullable List<PaperCorrectInfo> info) {
        this.correctInfo = info;
    }

    public final void setDstHeight(int dh) {
        this.dstHeight = dh;
    }

    public final void setDstWidth(int dw) {
        this.dstWidth = dw;
    }

    public final void setOrgHeight(int oh) {
        this.orgHeight = oh;
    }

    public final void setOrgWidth(int ow) {
        this.orgWidth = ow;
    }
}
