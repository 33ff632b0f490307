/*
 * Lists the user's orders and switches between a loading view, an empty view and the list. The
 * screen starts in the loading state, onPostRunnable triggers the first fetchOrders, and the
 * orders observer chooses between the empty view and the list. The empty view's retry button goes
 * back to loading and fetches again. A MakeInvoiceSuccess subscription refetches after an invoice
 * is submitted, so the list reflects the change.
 */
package com.elravia.exampaper.home.module.mine

import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.dordenia.common.app.KiiBaseActivity
import com.elravia.exampaper.R
import com.elravia.exampaper.databinding.ExamActivityMyOrderBinding
import com.elravia.exampaper.home.module.mine.adapter.ExamMyOrderAdapter
import com.elravia.exampaper.home.module.mine.vmodel.ExamMyOrderViewModel
import com.elravia.exampaper.usual.rxevent.MakeInvoiceSuccess
import event.EventBus
import click.DebouncedClickListener
import resource.ResourceManager

class ExamMyOrderActivity : KiiBaseActivity<ExamActivityMyOrderBinding>() {

    private val viewModel: ExamMyOrderViewModel by viewModels()
    private val adapter: ExamMyOrderAdapter = ExamMyOrderAdapter(this)

    override fun createBinding(inflater: LayoutInflater): ExamActivityMyOrderBinding {
        return ExamActivityMyOrderBinding.inflate(inflater)
    }

    override fun initViews() {
        binding.myOrderBackView.setOnClickListener(object: DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                finish()
            }
        })
        binding.myOrderEmptyView.setEmptyImage(R.mipmap.exam_image_dataempty)
        binding.myOrderEmptyView.setEmptyDesc("暂无订单记录")
        binding.myOrderEmptyView.setEmptyButtonVisible(true)
        binding.myOrderEmptyView.setEmptyButtonText("点击刷新")
        // showLoading runs first so the loading view stays visible until the observer receives the
        // new result.
        binding.myOrderEmptyView.setRetryButtonListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                showLoading()
                viewModel.fetchOrders()
            }
        })

        binding.myOrderRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.myOrderRecyclerView.adapter = adapter

        // A null or empty result shows the empty view. Otherwise the list is copied into a mutable
        // list for replaceData. Both branches hide the loading view.
        viewModel.orders.observe(this) {
            if (it.isNullOrEmpty()) {
                showEmpty()
            } else {
                showList()
                adapter.replaceData(it.toMutableList())
            }
        }
        // Loading is the initial state until the first emission arrives.
        showLoading()
    }

    override fun onInitData() {
        // A null event is ignored. The refetch does not call showLoading, so the current list
        // stays visible until the new data replaces it.
        EventBus.subscribe(this, MakeInvoiceSuccess::class.java) {
            if (it != null) {
                viewModel.fetchOrders()
            }
        }
    }

    override fun onPostRunnable() {
        viewModel.fetchOrders()
    }

    override fun isImmersive(): Boolean {
        return true
    }

    override fun getStatusBarView(): View {
        return binding.myOrderStatusBar
    }

    override fun getNavigationBarColor(): Int? {
        return ResourceManager.getColor2(R.color.project_content_area_color)
    }


    /**
     * Each of the three show methods leaves exactly one of the loading view, the empty view and
     * the list visible.
     */
    private fun showList() {
        binding.myOrderLoadingView.visibility = View.GONE
        binding.myOrderEmptyView.visibility = View.GONE
        binding.myOrderRecyclerView.visibility = View.VISIBLE
    }

    private fun showEmpty() {
        binding.myOrderLoadingView.visibility = View.GONE
        binding.myOrderEmptyView.visibility = View.VISIBLE
        binding.myOrderRecyclerView.visibility = View.GONE
    }

    private fun showLoading() {
        binding.myOrderLoadingView.visibility = View.VISIBLE
        binding.myOrderEmptyView.visibility = View.GONE
        binding.myOrderRecyclerView.visibility = View.GONE
    }


}
