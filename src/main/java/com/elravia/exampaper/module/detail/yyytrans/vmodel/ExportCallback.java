/*
 * Receives the end of a Word export started by ExamYyyTransDetlViewModel.exportWord. On success it
 * shares the written file; in every case it posts a (success, message) pair to the model's
 * exportResult.
 */
package com.elravia.exampaper.module.detail.yyytrans.vmodel;

import android.content.Context;

import java.io.File;

import kotlin.Pair;

import app.imagehelper.FileShareHelper;
import app.imagehelper.GenerateWordHelper;

public final class ExportCallback implements GenerateWordHelper.Callback {
    public final Context context;
    public final ExamYyyTransDetlViewModel model;

    public ExportCallback(Context context, ExamYyyTransDetlViewModel examTransDetlViewModel){
        this.context = context;
        this.model  = examTransDetlViewModel;
    }

    @Override
    public void onComplete(boolean success, File saveFile) {
        // Success needs the flag, a non-null file and that file on disk. Otherwise observers get
        // false with a fixed failure message; success posts true with a null message.
        if (success && saveFile != null && saveFile.exists()) {
            FileShareHelper.INSTANCE.shareFile(context, saveFile.getAbsolutePath());
            model.getExportResultData().postValue(new Pair<>(Boolean.TRUE, null));
        } else {
            model.getExportResultData().postValue(new Pair<>(Boolean.FALSE, "导出Word失败~"));
        }
    }
}
