/*
 * When the image dialog confirms, it marks in LoginManager that verification is needed, and
 * ignores the boolean it receives.
 */
package com.elravia.exampaper.home.module.mine

import com.elravia.exampaper.usual.widget.ExamUsualImageDialog
import usercenter.LoginManager

class ExamHomeMineImageDialogListener : ExamUsualImageDialog.ImageDialogCallback {

    override fun onConfirm(data: Boolean) {
        LoginManager.setNeedVerify(true)
    }

}
