/*
 * Describes a capture screen's camera and image-picker operations: asking whether the camera is
 * active, starting it, taking a photo and releasing it, opening a default or parameterized picker,
 * and registering result parameters that may be null.
 */
package com.elravia.exampaper.module.capture;

import com.elravia.exampaper.module.imgpicker.ExamImagePickerActivity;

import exam.capture.params.ExamCaptureParams;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ExamCaptureView {

    boolean isCameraActive();
    void startCamera();
    void startDefaultImagePicker();
    void releaseCamera();
    void takePhoto();
    void startImagePicker(@NotNull ExamImagePickerActivity.ImagePickerParams params);
    void setResultListener(@Nullable ExamCaptureParams params);
}
