/*
 * Publishes two LiveData streams for a translation detail screen: the translated text, and the
 * outcome of exporting text to a Word file. translate hands the text to a TranslationTask whose
 * languages come from ExamTranslateManager. exportWord hands one text to GenerateWordHelper, and
 * ExportCallback later posts the export outcome back into exportResult.
 */
package com.elravia.exampaper.module.detail.yyytrans.vmodel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.imagehelper.GenerateWordHelper;

import translation.TranslationTask;

import exam.support.ExamTranslateManager;

import java.io.File;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ExamYyyTransDetlViewModel extends ViewModel {
    @NotNull
    public final MutableLiveData<Pair<Boolean, String>> exportResult = new MutableLiveData<>();

    @NotNull
    public final MutableLiveData<String> resultText = new MutableLiveData<>();

    /**
     * Returns false and starts nothing when context, text or file is missing; otherwise returns
     * what generate() reports. The final success or failure arrives later on exportResult.
     */
    public final boolean exportWord(@Nullable Context context, @Nullable String wordText, @Nullable File saveFile) {
        if (context == null || wordText == null || wordText.length() == 0 || saveFile == null) {
            return false;
        }
        return new GenerateWordHelper(
                CollectionsKt.listOf(wordText),
                saveFile,
                new ExportCallback(context, this)
        ).generate();
    }

    @NotNull
    public final MutableLiveData<Pair<Boolean, String>> getExportResultData() {
        return this.exportResult;
    }

    @NotNull
    public final MutableLiveData<String> getResultTextData() {
        return this.resultText;
    }

    public final void translate(@Nullable String sourceText) {
        if (sourceText != null && sourceText.length() != 0) {
            ExamTranslateManager manager = ExamTranslateManager.INSTANCE;
            // The source is always getClassicalChinese() and the target is getLastLanguage(), so
            // callers cannot pick either language here.
            TranslationTask task = new TranslationTask(sourceText, manager.getClassicalChinese(), manager.getLastLanguage());
            task.setCallback((success, result) -> {
                // An empty result is treated as a failure, so observers get null both for a failed
                // task and for an empty translation.
                if (!success || result == null || result.length() == 0) {
                    resultText.postValue(null);
                    return;
                }

                resultText.postValue(result);
            });
            task.start();
        }else{
            this.resultText.postValue(null);
        }
    }
}
