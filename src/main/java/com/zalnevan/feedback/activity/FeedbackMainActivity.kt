/*
 * Shows a paged list of feedback entries in a RecyclerView, with an editor view as its header and
 * a load-state view as its footer. initViews wires the adapter, header and footer and sets the
 * texts from FeedbackConfig, and onPostRunnable then starts a silent first load. loadPage requests
 * the current page on an IO thread and passes the result to handleResult on the main thread, which
 * fills the list and moves the page counter forward. The loading flag and page counter are shared
 * state: loading drops overlapping requests, and a page-1 result replaces the list instead of
 * appending.
 */
package com.zalnevan.feedback.activity

import app.feedback.helper.LoadMoreAction
import app.feedback.helper.SelectPictureAction
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import network.ApiClient
import com.zalnevan.feedback.FeedbackConfig
import com.zalnevan.feedback.adapter.FeedbackContentAdapter
import com.zalnevan.feedback.databinding.FeedbackMainActivityBinding
import com.zalnevan.feedback.helper.SpaceItemDecoration
import com.zalnevan.feedback.objects.FeedbackContentEntity
import com.zalnevan.feedback.objects.FeedbackContentResult
import com.zalnevan.feedback.widget.FeedbackEditView
import com.zalnevan.feedback.widget.FeedbackLoadView
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.http.exception.BaseHttpException
import com.dordenia.common.http.exception.HttpExceptionType
import com.dordenia.common.utils.AppUtils
import com.dordenia.common.utils.ScreenUtils
import com.dordenia.common.utils.ToastUtils
import lifecycle.ActivityStackManager
import app.network.BaseObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FeedbackMainActivity : KiiBaseActivity<FeedbackMainActivityBinding>(), SelectPictureAction, LoadMoreAction {
    companion object {
        /**
         * Matches the image picker's result in onActivityResult.
         */
        const val pickRequestCode = 12009
    }

    private var adapter: FeedbackContentAdapter? = null
    private var editView: FeedbackEditView? = null
    private var loadView: FeedbackLoadView? = null
    /**
     * Backing list handed to the adapter; cleared only when a page-1 result arrives.
     */
    private val entities: MutableList<FeedbackContentEntity> = mutableListOf()

    /**
     * Page number sent with the next request; starts at 1.
     */
    private var page: Int = 1
    /**
     * True while a request is in flight; both the success and HTTP-error callbacks set it back to
     * false.
     */
    private var loading: Boolean = false

    override fun createBinding(inflater: LayoutInflater): FeedbackMainActivityBinding {
        return FeedbackMainActivityBinding.inflate(inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // setTheme must run before any views are inflated, so it comes before super.onCreate.
        setTheme(FeedbackConfig.theme)
        super.onCreate(savedInstanceState)
    }

    override fun initViews() {
        binding.titleBack.setOnClickListener { ActivityStackManager.removeAndFinish(this) }
        binding.mineView.setOnClickListener {
            val intent = Intent(this, FeedbackMineActivity::class.java)
            AppUtils.startActivityIntent(this, intent)
        }

        // Modes 1 and 2 pick fixed texts; any other value gets the third set.
        if (FeedbackConfig.mode == 1) {
            binding.titleView.text = "投诉"
            binding.mineView.text = "我的投诉"
        } else if (FeedbackConfig.mode == 2) {
            binding.titleView.text = "意见反馈"
            binding.mineView.text = "我的反馈"
        } else {
            binding.titleView.text = "留言板"
            binding.mineView.text = "我的留言"
        }

        adapter = FeedbackContentAdapter(this)
        editView = FeedbackEditView(this).also { it.selectPictureAction = this }
        loadView = FeedbackLoadView(this).also { it.loadMoreAction = this }

        adapter?.header = editView
        adapter?.footer = loadView

        binding.recyclerView.also { v ->
            v.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this, androidx.recyclerview.widget.LinearLayoutManager.VERTICAL, false)
            v.itemAnimator = androidx.recyclerview.widget.DefaultItemAnimator()
            v.addItemDecoration(SpaceItemDecoration(ScreenUtils.dpToPxValue(8F).toInt(), ScreenUtils.dpToPxValue(8F).toInt()))
            v.adapter = adapter
        }

        // Non-empty config values override the mode-based texts set above.
        if (!FeedbackConfig.nickname.isNullOrEmpty()) {
            binding.mineView.text = FeedbackConfig.nickname
        }
        if (!FeedbackConfig.title.isNullOrEmpty()) {
            binding.titleView.text = FeedbackConfig.title
        }
    }

    override fun onPostRunnable() {
        loadPage(true)
    }

    /**
     * The editor header calls this to pick an image, and the chosen Uri comes back through
     * onActivityResult.
     */
    override fun onOpen() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        startActivityForResult(intent, pickRequestCode)
    }

    /**
     * Sets the page back to 1 before loading, so the next result replaces the list instead of
     * appending to it.
     */
    override fun onClose() {
        resetPage()
        loadPage()
    }

    /**
     * The footer's load-more request; fetches whatever page number is current.
     */
    override fun onAction() {
        loadPage()
    }

    override fun getStatusBarView(): View {
        return binding.statusHolder
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the Uri only for this picker's request, when it was confirmed and carries data.
        if (requestCode == pickRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            editView?.onUriReceived(data.data)
        }
    }

    /**
     * silent hides only the no-more-data toast; the failure toast still shows. A call made while a
     * request is pending is dropped, not queued.
     */
    private fun loadPage(silent: Boolean = false) {
        if (loading) return
        val observer = object : BaseObserver<FeedbackContentResult>() {
            override fun onNext(t: FeedbackContentResult) {
                loading = false
                handleResult(t, silent)
            }

            override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
                loading = false
                handleResult(null, silent)
            }
        }

        // Set before subscribing, so a second call made before the response arrives is ignored.
        loading = true
        loadView?.showLoadingText()
        ApiClient.getService()
            .getContent(buildParams())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(observer)
    }

    private fun handleResult(result: FeedbackContentResult?, silent: Boolean = false) {
        // null comes from the HTTP-error path; the footer goes back to load-more, and since page
        // was not advanced, a retry asks for the same page.
        if (result == null) {
            ToastUtils.showShortToast("网络请求失败，请重试")
            loadView?.showLoadMoreText()
            return;
        }

        // An empty or null list ends paging: page stays unchanged and the footer shows no-more.
        if (result.contents.isNullOrEmpty()) {
            if (!silent) {
                ToastUtils.showShortToast("暂无更多数据")
            }
            loadView?.showNoMoreText()
            return ;
        }

        // For example, after onClose resets page to 1, the next result clears the old entries, and
        // the results for pages 2 and 3 are appended.
        if (page == 1) {
            entities.clear()
        }
        entities.addAll(result.contents!!)
        adapter?.entities = entities
        // Advanced only after a non-empty result.
        ++page
        loadView?.showLoadMoreText()
    }

    private fun resetPage() {
        this.page = 1
    }

    private fun buildParams(): Map<String, String> {
        val params = mutableMapOf<String, String>()
        // The page number is the only parameter sent.
        params["page"] = page.toString()
        return params
    }
}
