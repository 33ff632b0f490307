/*
 * Callback contract for an image editor's host: show or switch between fragments of a given
 * ImageEditFragmentType, receive the selected scan file (possibly null), toggle loading and save.
 */
package com.elravia.exampaper.module.imgedit;

import com.elravia.exampaper.module.database.objects.ExamScanFileEntity;
import com.elravia.exampaper.module.imgedit.objects.ImageEditFragmentType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ImageEditListener {

    void showFragment(@NotNull ImageEditFragmentType fragmentType );

    void switchFragment(@NotNull ImageEditFragmentType fragmentType, boolean isPop );

    void onScanFileSelected(@Nullable ExamScanFileEntity scanFile );

    void setLoading( boolean isLoading );

    void onSave();
}
