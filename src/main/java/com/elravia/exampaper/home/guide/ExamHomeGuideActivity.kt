/*
 * Runs one guide fragment chosen from the incoming type and returns that same type as its result.
 * HomeGuideContract puts the type extra on the launch intent and reads the same extra back, so the
 * caller gets back the type it passed. The fragment ends the guide through
 * ParentControl.onGuideFinished, which back press also calls.
 */
package com.elravia.exampaper.home.guide

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.result.contract.ActivityResultContract
import com.dordenia.common.app.KiiBaseActivity
import com.elravia.exampaper.databinding.ExamActivityHomeGuideBinding
import com.elravia.exampaper.home.guide.fragment.HGuideBaseFragment
import com.elravia.exampaper.home.guide.fragment.HGuidePaiErrorFragment
import com.elravia.exampaper.home.guide.fragment.HGuidePaperClsFragment
import com.elravia.exampaper.home.guide.fragment.HGuideSearchErrFragment
import control.ParentControl

/**
 * 新手引导：按功能（21 拍错题 / 23 拍照搜题 / 其他为试卷还原）演示一遍，结束后把该功能编号返回首页
 */
class ExamHomeGuideActivity : KiiBaseActivity<ExamActivityHomeGuideBinding>(), ParentControl {

    private var guideType = 0

    override fun onArgumentsReceived(args: Bundle?) {
        // A missing bundle or extra gives 0, which selects the default fragment.
        guideType = args?.getInt(EXTRA_GUIDE_TYPE, 0) ?: 0
    }

    override fun createBinding(inflater: LayoutInflater): ExamActivityHomeGuideBinding =
        ExamActivityHomeGuideBinding.inflate(inflater)

    override fun initViews() {
        // Only 21 and 23 have their own fragments; any other value, including 0, gets the paper
        // fragment.
        val fragment: HGuideBaseFragment<*> = when (guideType) {
            21 -> HGuidePaiErrorFragment()
            23 -> HGuideSearchErrFragment()
            else -> HGuidePaperClsFragment()
        }
        fragment.setParentControl(this)
        // commitAllowingStateLoss lets the replace go through even after state has been saved, in
        // which case it may be lost on restore.
        supportFragmentManager.beginTransaction()
            .replace(binding.fragmentContainer.id, fragment)
            .commitAllowingStateLoss()
    }

    override fun onGuideFinished() {
        // RESULT_OK is set on every exit, back press included, so the result code alone cannot
        // tell completion from leaving early.
        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_GUIDE_TYPE, guideType))
        finish()
    }

    override fun onBackPressed() {
        onGuideFinished()
    }

    class HomeGuideContract : ActivityResultContract<Int, Int>() {
        override fun createIntent(context: Context, input: Int?): Intent =
            Intent(context, ExamHomeGuideActivity::class.java).putExtra(EXTRA_GUIDE_TYPE, input ?: 0)

        /**
         * A null intent parses as 0.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Int =
            intent?.getIntExtra(EXTRA_GUIDE_TYPE, 0) ?: 0
    }

    companion object {
        const val EXTRA_GUIDE_TYPE = "extra_guide_type"
    }
}
