package com.elravia.exampaper.module.capture;

import com.elravia.exampaper.module.imgpicker.ExamImagePickerActivity;

import exam.capture.params.ExamCaptureParams;

import le.d_2;
import le.e_2;

public interface ExamCaptureView {

    boolean isCameraActive();
    void startCamera();
    void stopCamera();
    void releaseCamera();
    void takePhoto();
    void startImagePicker(@d_2 ExamImagePickerActivity.ImagePickerParams params);
    void setResultListener(@e_2 ExamCaptureParams params);
}
