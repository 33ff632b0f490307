/*
 * Immutable Serializable event carrying one int subject type, fixed in the constructor and read
 * through getSubjectType.
 */
package com.elravia.exampaper.home.module.file.event;

import java.io.Serializable;

public final class ExamCategoryCanceled implements Serializable {

    private final int subjectType;

    public ExamCategoryCanceled(int subjectType) {
        this.subjectType = subjectType;
    }

    public final int getSubjectType() {
        return this.subjectType;
    }
}
