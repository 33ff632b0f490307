/*
 * Lets the user frame the relevant part of a freshly taken photo, then opens the matching result
 * screen with the cropped image. The photo path and capture type arrive in the intent, and
 * onInitData asks ExamCropperViewModel to load the photo. Three LiveData drive the screen:
 * loadResult shows the bitmap or aborts, bitmapReady redisplays it after a rotate, and cropResult
 * opens the result page. Every exit path (back, close, recapture, load failure and a successful
 * crop) deletes the original photo file before finishing.
 */
package com.elravia.exampaper.module.capture

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.utils.AppUtils
import com.dordenia.common.utils.FileUtils
import com.dordenia.common.utils.ToastUtils
import com.elravia.exampaper.databinding.ExamActivityCropperBinding
import com.elravia.exampaper.module.capture.vmodel.ExamCropperViewModel
import com.elravia.exampaper.module.detail.corwrite.ExamCorWriteOcrActivity
import com.elravia.exampaper.module.detail.fanswer.ExamFindAnswerDetlActivity
import com.elravia.exampaper.module.detail.yyytrans.ExamYyyTransOcrActivity
import click.DebouncedClickListener

/**
 * 题干剪裁界面：搜题(23)、文言文翻译(24)、作文批改(26)拍照后先框选题目区域，再进入对应的结果界面
 */
class ExamCropperActivity : KiiBaseActivity<ExamActivityCropperBinding>() {
    private val viewModel by viewModels<ExamCropperViewModel>()
    private var captureType = 0
    private var imagePath: String? = null

    override fun createBinding(inflater: LayoutInflater): ExamActivityCropperBinding {
        return ExamActivityCropperBinding.inflate(inflater)
    }

    override fun getStatusBarView(): View {
        return binding.statusHolder
    }

    override fun onArgumentsReceived(args: Bundle?) {
        // Without arguments captureType stays 0, which routes to the answer-search page in
        // openResultPage.
        captureType = args?.getInt(CAPTURE_TYPE_KEY) ?: 0
        imagePath = args?.getString(IMAGE_PATH_KEY)
    }

    override fun initViews() {
        binding.closeButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                deleteImageAndFinish()
            }
        })
        binding.recaptureView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                deleteImageAndFinish()
            }
        })
        binding.rotateView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                viewModel.reloadBitmap()
            }
        })
        binding.confirmButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // The crop rectangle is read from the crop view and processed asynchronously; the
                // outcome arrives through cropResult.
                viewModel.cropAsync(binding.cropView.getScaledCropRect(false))
            }
        })

        viewModel.loadResult.observe(this) { loaded ->
            if (loaded == true) {
                // Deferred with post so the bitmap is set on a later pass of the main loop, after
                // the crop view has been attached. The rotate path below sets it directly because
                // the view is already showing.
                binding.cropView.post { binding.cropView.setBitmap(viewModel.bitmap, viewModel.scale) }
            } else {
                ToastUtils.showShortToast("图片加载失败，请重新拍摄")
                deleteImageAndFinish()
            }
        }
        viewModel.bitmapReady.observe(this) { ready ->
            if (ready == true) {
                binding.cropView.setBitmap(viewModel.bitmap, viewModel.scale)
            }
        }
        viewModel.cropResult.observe(this) { result ->
            val path = result.second
            // Success needs both the flag and a non-empty output path. Otherwise the toast shows
            // and the page stays open for another attempt, keeping the original photo.
            if (result.first && !path.isNullOrEmpty()) {
                openResultPage(path)
                deleteImageAndFinish()
            } else {
                ToastUtils.showShortToast("剪裁失败，请重试")
            }
        }
    }

    override fun onInitData() {
        viewModel.loadImage(imagePath)
    }

    override fun onBackPressed() {
        deleteImageAndFinish()
    }

    private fun openResultPage(path: String) {
        // For example, 24 opens classical-Chinese translation, 26 opens essay correction, and 23,
        // 0 or any other value opens answer search.
        when (captureType) {
            24 -> ExamYyyTransOcrActivity.launch(this, path)
            26 -> ExamCorWriteOcrActivity.LAUNCHER.launch(this, path)
            else -> ExamFindAnswerDetlActivity.start(this, path)
        }
    }

    private fun deleteImageAndFinish() {
        FileUtils.delete(imagePath)
        finish()
    }

    companion object {
        private const val CAPTURE_TYPE_KEY = "capture_type"
        private const val IMAGE_PATH_KEY = "image_path"

        fun start(context: Context, captureType: Int, desPath: String) {
            val intent = Intent(context, ExamCropperActivity::class.java)
            intent.putExtra(CAPTURE_TYPE_KEY, captureType)
            intent.putExtra(IMAGE_PATH_KEY, desPath)
            AppUtils.startActivityIntent(context, intent)
        }
    }
}
