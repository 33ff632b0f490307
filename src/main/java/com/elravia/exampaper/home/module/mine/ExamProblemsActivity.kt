/*
 * Shows the FAQ text fetched by ExamProblemsViewModel as rendered HTML. The screen switches
 * between three exclusive panels: a loading view, the content, and an empty/error view with a
 * retry button. load() puts the page into the loading state and asks the view model to fetch. The
 * qa observer registered in initViews ends every fetch by hiding the loading view and choosing
 * either the content or the error view. The first fetch starts from onPostRunnable, and each retry
 * goes through the same load().
 */
package com.elravia.exampaper.home.module.mine

import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.core.text.HtmlCompat
import click.DebouncedClickListener
import com.dordenia.common.app.KiiBaseActivity
import com.elravia.exampaper.R
import com.elravia.exampaper.databinding.ExamActivityProblemsBinding
import com.elravia.exampaper.home.module.mine.vmodel.ExamProblemsViewModel
import resource.ResourceManager

/**
 * 常见问题: the FAQ text (/api/qa, HTML) with loading and retry states.
 */
class ExamProblemsActivity : KiiBaseActivity<ExamActivityProblemsBinding>() {

    private val viewModel by viewModels<ExamProblemsViewModel>()

    override fun createBinding(inflater: LayoutInflater): ExamActivityProblemsBinding {
        return ExamActivityProblemsBinding.inflate(inflater)
    }

    override fun isImmersive(): Boolean = true

    override fun getStatusBarView(): View = binding.statusBar

    override fun getNavigationBarColor(): Int? = ResourceManager.getColor2(R.color.project_content_area_color)

    override fun initViews() {
        binding.titleBack.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                finish()
            }
        })
        // Exporting logs is the debug page's (ExamBackdoorActivity)
        binding.exportLogger.visibility = View.GONE
        // The empty view is set up once as a network-failure panel. Its retry button re-runs
        // load(), which hides the panel again until the next result arrives.
        binding.emptyView.setEmptyImage(R.mipmap.exam_image_nonnetwork)
        binding.emptyView.setEmptyDesc("加载失败，请检查网络")
        binding.emptyView.setEmptyButtonVisible(true)
        binding.emptyView.setEmptyButtonText("点击刷新")
        binding.emptyView.setRetryButtonListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                load()
            }
        })
        viewModel.qa.observe(this) { result ->
            val html = result?.qaHtmlText
            binding.loadingView.visibility = View.GONE
            // A null result and a result whose HTML is null or empty are both treated as a failure
            // and show the retry panel.
            if (html.isNullOrEmpty()) {
                binding.contentView.visibility = View.GONE
                binding.emptyView.visibility = View.VISIBLE
            } else {
                binding.emptyView.visibility = View.GONE
                binding.contentView.visibility = View.VISIBLE
                binding.contentText.text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT)
            }
        }
    }

    override fun onPostRunnable() {
        load()
    }

    private fun load() {
        binding.loadingView.visibility = View.VISIBLE
        binding.contentView.visibility = View.GONE
        binding.emptyView.visibility = View.GONE
        viewModel.fetchProblems()
    }
}
