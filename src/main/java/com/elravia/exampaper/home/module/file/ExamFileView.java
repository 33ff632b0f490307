package com.elravia.exampaper.home.module.file;

import com.elravia.exampaper.module.basetool.constant.ExamSubjectType;

import java.util.List;

import le.d_2;

public interface ExamFileView {
    void showLoading();
    void hideLoading();
    void applyCategoryFilter(@d_2 ExamSubjectType type, @d_2 List<String> category);
    void onRefresh();
}
