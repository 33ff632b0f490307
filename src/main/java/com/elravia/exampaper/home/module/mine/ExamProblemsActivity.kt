package com.elravia.exampaper.home.module.mine

import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import click.DebouncedClickListener
import com.dordenia.common.app.KiiBaseActivity
import com.elravia.exampaper.databinding.ExamActivityProblemsBinding
import com.elravia.exampaper.home.module.mine.vmodel.ExamProblemsViewModel

/**
 * 常见问题：/api/qa 返回的 HTML 文本
 */
class ExamProblemsActivity : KiiBaseActivity<ExamActivityProblemsBinding>() {

    private val viewModel by viewModels<ExamProblemsViewModel>()

    override fun createBinding(inflater: LayoutInflater): ExamActivityProblemsBinding =
        ExamActivityProblemsBinding.inflate(inflater)

    override fun initViews() {
        binding.titleBack.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                finish()
            }
        })
        binding.emptyView.setRetryButtonListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                loadProblems()
            }
        })
        viewModel.qa.observe(this) { result ->
            binding.loadingView.visibility = View.GONE
            val html = result?.qaHtmlText
            if (html.isNullOrEmpty()) {
                binding.contentView.visibility = View.GONE
                binding.emptyView.visibility = View.VISIBLE
            } else {
                binding.emptyView.visibility = View.GONE
                binding.contentView.visibility = View.VISIBLE
                binding.contentText.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
                } else {
                    @Suppress("DEPRECATION") Html.fromHtml(html)
                }
            }
        }
        loadProblems()
    }

    private fun loadProblems() {
        binding.loadingView.visibility = View.VISIBLE
        binding.emptyView.visibility = View.GONE
        viewModel.fetchProblems()
    }
}
