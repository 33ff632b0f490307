/*
 * Forms the top level of the cut result produced by ExamPaperCutResult.parseCutData: an
 * algo_version string and the page_list of ExamPaperCutPage entries. Each page in turn lists
 * subjects, content entries and point positions, so this object is the root of that tree.
 */
package com.elravia.exampaper.module.remote.objects;

import java.io.Serializable;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import com.google.gson.annotations.SerializedName;

public final class ExamPaperCutData implements Serializable {

    @SerializedName("algo_version")
    @Nullable
    private String algoVersion;

    @SerializedName("page_list")
    @Nullable
    private List<ExamPaperCutPage> pageList;

    @Nullable
    public final String getAlgoVersion() {
        return algoVersion;
    }

    @Nullable
    public final List<ExamPaperCutPage> getPageList() {
        return pageList;
    }

    public final void setAlgoVersion(@Nullable String algoVersion) {
        this.algoVersion = algoVersion;
    }

    public final void setPageList(@Nullable List<ExamPaperCutPage> pageList) {
        this.pageList = pageList;
    }

}
