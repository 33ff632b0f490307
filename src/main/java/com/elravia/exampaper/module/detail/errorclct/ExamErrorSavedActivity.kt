/*
 * Confirmation screen after a wrong question is saved, offering to keep capturing in the same mode
 * or to open the wrong-question list for the subject. start packs the capture type and the subject
 * code into extras. onArgumentsReceived restores them, with the type defaulting to 21.
 */
package com.elravia.exampaper.module.detail.errorclct

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import click.clickOf
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.utils.AppUtils
import com.elravia.exampaper.databinding.ExamActivityErrorSavedBinding
import com.elravia.exampaper.home.module.file.ExamFileCategoryActivity
import com.elravia.exampaper.module.basetool.constant.ExamSubjectType
import com.elravia.exampaper.module.capture.ExamCaptureActivity

/**
 * 错题已加入错题本：继续拍（回到同一功能的拍摄）或查看错题本中该学科的错题
 */
class ExamErrorSavedActivity : KiiBaseActivity<ExamActivityErrorSavedBinding>() {

    companion object {
        private const val FILE_TYPE_KEY = "file_type"
        private const val SUBJECT_KEY = "subject"

        /** fileType：21 拍错题、23 搜题、30 阅卷 */
        fun start(context: Context?, fileType: Int, subject: ExamSubjectType?) {
            val bundle = Bundle()
            bundle.putInt(FILE_TYPE_KEY, fileType)
            // A null subject is sent as OTHER's code, so the subject extra is always present.
            bundle.putInt(SUBJECT_KEY, (subject ?: ExamSubjectType.OTHER).code)
            AppUtils.startActivityWithExtras(context, ExamErrorSavedActivity::class.java, bundle)
        }
    }

    private var fileType = 21
    private var subject: ExamSubjectType? = null

    override fun createBinding(inflater: LayoutInflater) = ExamActivityErrorSavedBinding.inflate(inflater)

    override fun isImmersive(): Boolean = true

    override fun getStatusBarView(): View = binding.errorSavedStatusBar

    override fun onArgumentsReceived(args: Bundle?) {
        fileType = args?.getInt(FILE_TYPE_KEY, 21) ?: 21
        // A missing extra reads as 0 and is passed to fromValue unchanged.
        subject = ExamSubjectType.fromValue(args?.getInt(SUBJECT_KEY, 0) ?: 0)
    }

    override fun initViews() {
        binding.errorSavedTitleBack.setOnClickListener(clickOf { finish() })
        binding.errorSavedContinueView.setOnClickListener(clickOf {
            // Each choice finishes this screen after starting the next one, so back does not
            // return here.
            ExamCaptureActivity.startCapture(this, fileType)
            finish()
        })
        binding.errorSavedSeeerrView.setOnClickListener(clickOf {
            // The list always opens with type 21, whatever fileType this screen was started with.
            ExamFileCategoryActivity.start(this, 21, subject)
            finish()
        })
    }
}
