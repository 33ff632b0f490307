/*
 * Holds one page of the cut result: its subject_list plus size and placement values, namely
 * orgWidth/orgHeight, width/height, angle, doc_index and page_id. Like the other cut classes it is
 * a plain Gson target with no logic. Every int left out of the JSON reads back as 0, and
 * subjectList reads back as null.
 */
package com.elravia.exampaper.module.remote.objects;

import java.io.Serializable;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import com.google.gson.annotations.SerializedName;

public final class ExamPaperCutPage implements Serializable {

    @SerializedName("subject_list")
    @Nullable
    private List<ExamPaperCutSubject> subjectList;

    /**
     * Two size pairs are kept side by side, orgWidth/orgHeight and width/height, read from
     * separate keys. Nothing here converts between them, so callers must choose which pair their
     * coordinates refer to.
     */
    @SerializedName("orgHeight")
    private int orgHeight;

    @SerializedName("orgWidth")
    private int orgWidth;

    /**
     * angle is stored as received with no normalising, so any range check is up to the caller.
     */
    @SerializedName("angle")
    private int angle;

    @SerializedName("width")
    private int width;

    @SerializedName("height")
    private int height;

    @SerializedName("doc_index")
    private int docIndex;

    @SerializedName("page_id")
    private int pageId;

    public final int getAngle() {
        return angle;
    }

    public final int getDocIndex() {
        return docIndex;
    }

    public final int getHeight() {
        return height;
    }

    public final int getOrgHeight() {
        return orgHeight;
    }

    public final int getOrgWidth() {
        return orgWidth;
    }

    public final int getPageId() {
        return pageId;
    }

    @Nullable
    public final List<ExamPaperCutSubject> getSubjectList() {
        return subjectList;
    }

    public final int getWidth() {
        return width;
    }

    public final void setAngle(int angle) {
        this.angle = angle;
    }

    public final void setDocIndex(int docIndex) {
        this.docIndex = docIndex;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    public final void setOrgHeight(int orgHeight) {
        this.orgHeight = orgHeight;
    }

    public final void setOrgWidth(int orgWidth) {
        this.orgWidth = orgWidth;
    }

    public final void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public final void setSubjectList(@Nullable List<ExamPaperCutSubject> subjectList) {
        this.subjectList = subjectList;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

}
