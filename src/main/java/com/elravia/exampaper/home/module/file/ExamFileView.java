/*
 * Contract for a file list view: callers toggle a loading indicator, apply a subject type with
 * category names, and request a refresh.
 */
package com.elravia.exampaper.home.module.file;

import com.elravia.exampaper.module.basetool.constant.ExamSubjectType;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ExamFileView {
    void showLoading();
    void hideLoading();
    void applyCategoryFilter(@NotNull ExamSubjectType type, @NotNull List<String> category);
    void onRefresh();
}
