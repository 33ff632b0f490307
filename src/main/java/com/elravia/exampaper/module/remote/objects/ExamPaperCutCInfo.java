/*
 * Holds one content entry of a cut subject: a doc_index and a list of ExamPaperCutPosition points
 * read from the pos array. It sits inside ExamPaperCutSubject.contentInfo, and the point list
 * stays null when pos is absent.
 */
package com.elravia.exampaper.module.remote.objects;

import java.io.Serializable;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import com.google.gson.annotations.SerializedName;

public final class ExamPaperCutCInfo implements Serializable {

    @SerializedName("pos")
    @Nullable
    private List<ExamPaperCutPosition> cInfoPosition;

    @SerializedName("doc_index")
    private int docIndex;

    @Nullable
    public final List<ExamPaperCutPosition> getCInfoPosition() {
        return cInfoPosition;
    }

    public final int getDocIndex() {
        return docIndex;
    }

    public final void setCInfoPosition(@Nullable List<ExamPaperCutPosition> cInfoPosition) {
        this.cInfoPosition = cInfoPosition;
    }

    public final void setDocIndex(int docIndex) {
        this.docIndex = docIndex;
    }

}
