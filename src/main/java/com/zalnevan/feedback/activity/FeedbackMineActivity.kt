/*
 * Shows the user's own feedback entries as a paged list loaded from ApiClient into
 * FeedbackContentAdapter. onPostRunnable shows the full-screen loading view and asks for the first
 * page. Later pages are asked for when the footer FeedbackLoadView fires onAction, and retry
 * clicks re-request the current page. Every request goes through requestPage, where the shared
 * loading flag drops overlapping calls. handleResult adds the items to the entity list, moves the
 * page counter forward, sets the footer text and chooses between the list, the empty view and the
 * no-network view.
 */
package com.zalnevan.feedback.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.feedback.helper.LoadMoreAction
import network.ApiClient
import app.network.BaseObserver
import com.zalnevan.feedback.FeedbackConfig
import com.zalnevan.feedback.adapter.FeedbackContentAdapter
import com.zalnevan.feedback.databinding.FeedbackMineActivityBinding
import com.zalnevan.feedback.helper.SpaceItemDecoration
import com.zalnevan.feedback.objects.FeedbackContentEntity
import com.zalnevan.feedback.objects.FeedbackContentResult
import com.zalnevan.feedback.widget.FeedbackLoadView
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.http.exception.BaseHttpException
import com.dordenia.common.http.exception.HttpExceptionType
import com.dordenia.common.utils.NetworkUtils
import com.dordenia.common.utils.ScreenUtils
import com.dordenia.common.utils.ToastUtils
import lifecycle.ActivityStackManager

class FeedbackMineActivity: KiiBaseActivity<FeedbackMineActivityBinding>(), LoadMoreAction {

    private var adapter: FeedbackContentAdapter? = null
    private var loadView: FeedbackLoadView? = null

    /**
     * Holds every entity loaded so far across all pages; this same list instance is handed to the
     * adapter.
     */
    private val entities: MutableList<FeedbackContentEntity> = mutableListOf()
    /**
     * Next page to request, starting at 1; it only advances after a non-empty result, so a retry
     * after a failure asks for the same page again.
     */
    private var page: Int = 1
    /**
     * Set just before subscribing and cleared in both observer callbacks, so footer and retry
     * clicks made while a request is running are ignored.
     */
    private var loading: Boolean = false

    public override fun onCreate(savedInstanceState: Bundle?) {
        // The theme has to be set before any views are inflated, so it runs ahead of
        // super.onCreate and any inflation the base class does.
        setTheme(FeedbackConfig.theme)
        super.onCreate(savedInstanceState)
    }

    override fun createBinding(inflater: LayoutInflater): FeedbackMineActivityBinding {
        return FeedbackMineActivityBinding.inflate(inflater)
    }

    override fun getStatusBarView(): View {
        return binding.statusHolder
    }

    override fun initViews() {
        // Title Bar
        binding.titleBack.setOnClickListener(this::onBackClick)
        // Mode 1, mode 2 and every other value each pick a default title; a non-empty
        // FeedbackConfig.title set further down replaces it.
        if (FeedbackConfig.mode == 1) {
            binding.titleView.text = "我的投诉"
        } else if (FeedbackConfig.mode == 2) {
            binding.titleView.text = "我的反馈"
        } else {
            binding.titleView.text = "我的留言"
        }

        // Adapter
        adapter = FeedbackContentAdapter(this)
        // The load view becomes the adapter's footer row, and its loadMoreAction calls onAction to
        // fetch the next page.
        loadView = FeedbackLoadView(this).also { it.loadMoreAction = this }
        adapter?.footer = loadView

        // RecyclerView
        binding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.itemAnimator = DefaultItemAnimator()
        binding.recyclerView.addItemDecoration(SpaceItemDecoration(ScreenUtils.dpToPxValue(8F).toInt(), ScreenUtils.dpToPxValue(8F).toInt()))
        binding.recyclerView.adapter = adapter
        // All three retry targets call requestPage with the current page value.
        binding.recyclerView.setOnClickListener(this::onRetryClick)
        binding.dataEmpty.root.setOnClickListener(this::onRetryClick)
        binding.noNetwork.root.setOnClickListener(this::onRetryClick)

        // Text Setting
        kotlin.runCatching {
            if(FeedbackConfig.title?.isNotEmpty() == true) { binding.titleView.text = FeedbackConfig.title }
            if(FeedbackConfig.emptyText?.isNotEmpty() == true) { binding.dataEmpty.emptyTextView.text = FeedbackConfig.emptyText }
        }
    }

    private fun onBackClick(view: View?) {
        ActivityStackManager.removeAndFinish(this)
    }

    override fun onAction() {
        requestPage()
    }

    private fun onRetryClick(view: View?) {
        requestPage()
    }

    /**
     * Initial load: the full-screen loading view covers everything until the first handleResult
     * picks the real state.
     */
    override fun onPostRunnable() {
        showLoadingState()
        requestPage()
    }

    private fun requestPage() {
        if (loading) {
            return
        }
        // Both callbacks clear loading; an HTTP error passes null, which handleResult treats as a
        // failed request.
        val task = object: BaseObserver<FeedbackContentResult>() {
            override fun onNext(t: FeedbackContentResult) {
                loading = false
                handleResult(t)
            }

            override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
                loading = false
                handleResult(null)
            }
        }
        loading = true
        loadView?.showLoadingText()
        // Results are delivered on the main thread, the request runs on a background scheduler
        ApiClient.getService().getContent(buildParams())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(task)
    }

    /**
     * The page number is the only request parameter.
     */
    private fun buildParams(): Map<String, String> {
        return mutableMapOf<String, String>().also {
            it["page"] = page.toString()
        }
    }

    /**
     * Example: page 1 returns 10 items, so the list is cleared and refilled with 10 and page
     * becomes 2. If page 2 then comes back empty, a toast appears, the footer shows its no-more
     * text and page stays at 2.
     */
    private fun handleResult(result: FeedbackContentResult?) {
        if (result != null) {
            val items = result.items
            if (!items.isNullOrEmpty()) {
                showContentState()
                // Only the first page clears the list, so loading page 1 again replaces the
                // entries instead of duplicating them.
                if(page == 1) { entities.clear() }
                entities.addAll(items)
                // Assigning the list runs the adapter's setter, which refreshes every row.
                adapter?.entities = entities
                page++
                loadView?.showLoadMoreText()
            } else {
                ToastUtils.showShortToast("暂无更多数据")
                loadView?.showNoMoreText()
            }
        } else {
            ToastUtils.showShortToast("网络请求失败，请重试")
            loadView?.showLoadMoreText()
        }
        // The final view depends on the whole list, so a failed later page keeps the entries
        // already loaded on screen.
        if (entities.isNotEmpty()) {
            showContentState()
        } else {
            showErrorState()
        }
    }

    private fun showContentState() {
        binding.viewLoading.root.visibility = View.GONE
        binding.recyclerView.visibility = View.VISIBLE
        binding.dataEmpty.root.visibility = View.GONE
        binding.noNetwork.root.visibility = View.GONE
    }

    private fun showLoadingState() {
        binding.viewLoading.root.visibility = View.VISIBLE
        binding.recyclerView.visibility = View.GONE
        binding.dataEmpty.root.visibility = View.GONE
        binding.noNetwork.root.visibility = View.GONE
    }

    private fun showErrorState() {
        binding.viewLoading.root.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE
        // Connectivity is checked at the time of the error to choose between the empty view and
        // the no-network view.
        if (NetworkUtils.isNetworkAvailable(this)) {
            binding.dataEmpty.root.visibility = View.VISIBLE
            binding.noNetwork.root.visibility = View.GONE
        } else {
            binding.dataEmpty.root.visibility = View.GONE
            binding.noNetwork.root.visibility = View.VISIBLE
        }
    }

}
