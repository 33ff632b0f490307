/*
 * Three-step photo guide in one activity. Each step lives in its own container, and showStep makes
 * exactly one visible while recording it in currentStep. Buttons move forward or back between
 * steps, and the first step's cancel and the last step's confirm finish the activity. The system
 * back key walks back one step at a time, for example from 3 to 2 to 1, before leaving.
 */
package com.elravia.exampaper.module.capture

import android.view.LayoutInflater
import android.view.View
import com.dordenia.common.app.KiiBaseActivity
import com.elravia.exampaper.databinding.ExamActivityExampleBinding
import click.clickOf

/**
 * 拍照示例：三步引导（拍摄要求 -> 正确示例 -> 处理效果）
 */
class ExamExampleActivity : KiiBaseActivity<ExamActivityExampleBinding>() {
    private var currentStep = 1

    override fun createBinding(inflater: LayoutInflater): ExamActivityExampleBinding {
        return ExamActivityExampleBinding.inflate(inflater)
    }

    override fun getStatusBarView(): View {
        return binding.exampleStep3StatusBar
    }

    override fun initViews() {
        binding.exampleStep1Cancel.setOnClickListener(clickOf { finish() })
        binding.exampleStep1Confirm.setOnClickListener(clickOf { showStep(2) })
        binding.exampleStep2Back.setOnClickListener(clickOf { showStep(1) })
        binding.exampleStep2Confirm.setOnClickListener(clickOf { showStep(3) })
        binding.exampleStep3TitleBack.setOnClickListener(clickOf { showStep(2) })
        binding.exampleStep3Confirm.setOnClickListener(clickOf { finish() })
        showStep(1)
    }

    override fun onBackPressed() {
        if (currentStep > 1) {
            showStep(currentStep - 1)
        } else {
            super.onBackPressed()
        }
    }

    private fun showStep(step: Int) {
        currentStep = step
        binding.exampleStep1Container.visibility = if (step == 1) View.VISIBLE else View.GONE
        binding.exampleStep2Container.visibility = if (step == 2) View.VISIBLE else View.GONE
        binding.exampleStep3Container.visibility = if (step == 3) View.VISIBLE else View.GONE
        // The animation runs only while step 3 is visible and is cancelled whenever another step
        // is shown.
        if (step == 3) {
            binding.exampleStep3LottieView.playAnimation()
        } else {
            binding.exampleStep3LottieView.cancelAnimation()
        }
    }
}
