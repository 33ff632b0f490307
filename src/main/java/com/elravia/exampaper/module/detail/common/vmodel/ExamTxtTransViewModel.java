package com.elravia.exampaper.module.detail.common.vmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import translation.TranslationTask;

import com.elravia.exampaper.module.basetool.objects.ExamLanguageData;

import le.d_2;
import le.e_2;

public final class ExamTxtTransViewModel extends ViewModel {
    @d_2
    public final MutableLiveData<String> transResult;

    public ExamTxtTransViewModel() {
        this.transResult = new MutableLiveData<>();
    }

    public final void translate(@e_2 String orginText, @e_2 ExamLanguageData from, @e_2 ExamLanguageData target) {
        if (orginText == null || orginText.length() == 0 || from == null || target == null) {
            this.transResult.postValue(null);
        }else{
            TranslationTask task = new TranslationTask(orginText, from, target);
            task.setCallback((success, result) -> transResult.postValue(success ? result : null));
            task.start();
        }
    }

    @d_2
    public final LiveData<String> getTransResultData() {
        return this.transResult;
    }
}
