/*
 * Hosts the puzzle flow in one container: the model fragment for choosing a layout and the result
 * fragment for the joined image. Both fragments get this activity as their PuzzleListener and call
 * back through showPuzzle, hideLoading and onFinish. Each fragment is created on first use and
 * reused after that. The shared view model is filled from the intent extras before the views are
 * set up.
 */
package com.elravia.exampaper.module.detail.puzzle

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.utils.AppUtils
import com.elravia.exampaper.databinding.ExamActivityPuzzleDetailBinding
import com.elravia.exampaper.module.database.objects.ExamDocumentEntity
import com.elravia.exampaper.module.database.objects.ExamScanFileEntity
import com.elravia.exampaper.module.detail.puzzle.fragment.ExamPuzzleBaseFragment
import com.elravia.exampaper.module.detail.puzzle.fragment.ExamPuzzleModelFragment
import com.elravia.exampaper.module.detail.puzzle.fragment.ExamPuzzleResultFragment
import com.elravia.exampaper.module.detail.puzzle.vmodel.ExamPuzzleDetailViewModel
import com.elravia.exampaper.module.detail.showInContainer

/**
 * 拼图：先选模板（ExamPuzzleModelFragment），再看拼接结果（ExamPuzzleResultFragment）
 */
class ExamPuzzleDetailActivity : KiiBaseActivity<ExamActivityPuzzleDetailBinding>(), PuzzleListener {
    private val viewModel by viewModels<ExamPuzzleDetailViewModel>()

    private var modelFragment: ExamPuzzleModelFragment? = null
    private var resultFragment: ExamPuzzleResultFragment? = null
    /**
     * Holds whatever showInContainer returns; back handling and handlePuzzleFragment both read it.
     */
    private var currentFragment: Fragment? = null

    override fun createBinding(inflater: LayoutInflater): ExamActivityPuzzleDetailBinding {
        return ExamActivityPuzzleDetailBinding.inflate(inflater)
    }

    override fun onArgumentsReceived(args: Bundle?) {
        // Either extra may be null here; start only launches with a non-null document and a
        // non-empty list.
        viewModel.updateDocument(
            args?.getParcelable(EXTRA_DOCUMENT),
            args?.getParcelableArrayList<ExamScanFileEntity>(EXTRA_SCANFILE)?.toList()
        )
    }

    override fun initViews() {
        // Despite its name, hideLoading shows the model fragment, so the screen opens on the
        // layout picker.
        hideLoading()
    }

    /**
     * super.onBackPressed is never called. If the current fragment does not consume back, the
     * model fragment is shown. The model fragment consumes it by calling onFinish, which closes
     * the activity.
     */
    override fun onBackPressed() {
        val fragment = currentFragment as? ExamPuzzleBaseFragment<*>
        if (fragment == null || !fragment.onBackPressedAction()) {
            hideLoading()
        }
    }

    override fun showPuzzle() {
        val fragment = resultFragment ?: ExamPuzzleResultFragment().also {
            it.setDetailControl(this)
            resultFragment = it
        }
        showFragment(fragment)
    }

    /**返回模板选择*/
    override fun hideLoading() {
        val fragment = modelFragment ?: ExamPuzzleModelFragment().also {
            it.setDetailControl(this)
            modelFragment = it
        }
        showFragment(fragment)
    }

    /**
     * Lets a fragment confirm it is the one on screen before reacting to shared LiveData.
     */
    override fun handlePuzzleFragment(fragment: Fragment): Boolean {
        return currentFragment === fragment
    }

    /**
     * Releases the view model's document before the activity finishes.
     */
    override fun onFinish() {
        viewModel.releaseDocument()
        finish()
    }

    private fun showFragment(fragment: Fragment) {
        currentFragment = supportFragmentManager.showInContainer(binding.fragmentContainer.id, currentFragment, fragment)
    }

    companion object {
        private const val EXTRA_DOCUMENT = "extra_document"
        private const val EXTRA_SCANFILE = "extra_scanfile"

        fun start(context: Context?, document: ExamDocumentEntity?, scanFiles: List<ExamScanFileEntity>?) {
            // Returns without launching if context or document is null or the list is empty; the
            // list is copied into an ArrayList because the intent method takes one.
            if (context == null || document == null || scanFiles.isNullOrEmpty()) return
            val intent = Intent(context, ExamPuzzleDetailActivity::class.java)
            intent.putExtra(EXTRA_DOCUMENT, document)
            intent.putParcelableArrayListExtra(EXTRA_SCANFILE, ArrayList(scanFiles))
            AppUtils.startActivityIntent(context, intent)
        }
    }
}
