/*
 * Loading dialog built on KiiBaseDialog that shows the ExamDialogCaptureLoadingBinding layout and
 * does no further setup once it is inflated.
 */
package com.elravia.exampaper.module.capture.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.dordenia.common.app.KiiBaseDialog
import com.elravia.exampaper.databinding.ExamDialogCaptureLoadingBinding

class CaptureLoadingDialog: KiiBaseDialog<ExamDialogCaptureLoadingBinding>() {
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        isAttach: Boolean
    ): ExamDialogCaptureLoadingBinding {
        return ExamDialogCaptureLoadingBinding.inflate(inflater, container, isAttach)
    }

    /**
     * Left empty because the layout needs no listeners or data here.
     */
    override fun onInitializeView(savedInstanceState: Bundle?) {

    }
}
