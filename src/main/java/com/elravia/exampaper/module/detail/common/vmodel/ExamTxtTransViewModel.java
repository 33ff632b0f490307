/*
 * Translates a text between two chosen languages in the background and publishes the outcome
 * through a LiveData that the UI observes. Callers call translate and then read the result from
 * getTransResultData, where null stands for either missing input or a failed translation.
 */
package com.elravia.exampaper.module.detail.common.vmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import translation.TranslationTask;

import com.elravia.exampaper.module.basetool.objects.ExamLanguageData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ExamTxtTransViewModel extends ViewModel {
    @NotNull
    public final MutableLiveData<String> transResult;

    public ExamTxtTransViewModel() {
        this.transResult = new MutableLiveData<>();
    }

    /**
     * Empty or null text, or either language missing, posts null at once and starts no task.
     */
    public final void translate(@Nullable String orginText, @Nullable ExamLanguageData from, @Nullable ExamLanguageData target) {
        if (orginText == null || orginText.length() == 0 || from == null || target == null) {
            this.transResult.postValue(null);
        }else{
            TranslationTask task = new TranslationTask(orginText, from, target);
            // postValue lets the task's callback publish from any thread. A failed task posts null
            // and does not pass on its result.
            task.setCallback((success, result) -> transResult.postValue(success ? result : null));
            task.start();
        }
    }

    @NotNull
    public final LiveData<String> getTransResultData() {
        return this.transResult;
    }
}
