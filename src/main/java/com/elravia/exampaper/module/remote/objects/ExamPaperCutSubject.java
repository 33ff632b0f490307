/*
 * Holds one subject found on a cut page: its text, an is_multipage flag and the content_list_info
 * entries, each an ExamPaperCutCInfo with point positions. It is listed in
 * ExamPaperCutPage.subjectList.
 */
package com.elravia.exampaper.module.remote.objects;

import java.io.Serializable;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import com.google.gson.annotations.SerializedName;

public final class ExamPaperCutSubject implements Serializable {

    @SerializedName("text")
    @Nullable
    private String text;

    /**
     * Gson sets this boolean straight from is_multipage, and a missing key leaves it false.
     * Because the field is named isMultiPage, the accessors are isMultiPage and setMultiPage.
     */
    @SerializedName("is_multipage")
    private boolean isMultiPage;

    @SerializedName("content_list_info")
    @Nullable
    private List<ExamPaperCutCInfo> contentInfo;

    @Nullable
    public final List<ExamPaperCutCInfo> getContentInfo() {
        return contentInfo;
    }

    @Nullable
    public final String getText() {
        return text;
    }

    public final boolean isMultiPage() {
        return isMultiPage;
    }

    public final void setContentInfo(@Nullable List<ExamPaperCutCInfo> contentInfo) {
        this.contentInfo = contentInfo;
    }

    public final void setMultiPage(boolean isMultiPage) {
        this.isMultiPage = isMultiPage;
    }

    public final void setText(@Nullable String text) {
        this.text = text;
    }

}
