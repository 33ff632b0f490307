/*
 * Serializable event holding a single int subject type that is set once and only read afterwards.
 */
package com.elravia.exampaper.home.module.file.event;

import java.io.Serializable;

public final class ExamCategoryChanged implements Serializable {

    private final int subjectType;

    public ExamCategoryChanged(int subjectType) {
        this.subjectType = subjectType;
    }

    public final int getSubjectType() {
        return this.subjectType;
    }
}
