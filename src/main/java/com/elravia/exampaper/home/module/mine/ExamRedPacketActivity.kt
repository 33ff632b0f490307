/*
 * Lists the coupons held by CouponManager, or shows an empty-state view when there are none, and
 * opens the VIP charge page when a coupon is tapped. The coupon list is read once, when the
 * activity object is constructed, which is before initViews runs. initViews sets up the views and
 * the adapter and its click listener, and only then chooses which view is visible.
 */
package com.elravia.exampaper.home.module.mine

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.imagehelper.CouponManager
import com.dordenia.common.app.KiiBaseActivity
import com.elravia.exampaper.R
import com.elravia.exampaper.databinding.ExamActivityRedPacketBinding
import com.elravia.exampaper.home.module.mine.adapter.ExamRedPacketAdapter
import com.elravia.exampaper.home.module.mine.objects.ExamCouponEntity
import com.elravia.exampaper.module.uservip.ExamVipChargeActivity
import com.elravia.exampaper.usual.adapter.BaseRecyclerAdapter
import click.DebouncedClickListener

class ExamRedPacketActivity : KiiBaseActivity<ExamActivityRedPacketBinding>() {
    /**
     * toList makes a copy, so coupons added to CouponManager after this activity is constructed do
     * not appear until the page is opened again.
     */
    private val couponList = CouponManager.getCoupons()?.toList()
    private var adapter: ExamRedPacketAdapter? = null

    override fun isImmersive(): Boolean = true

    override fun getStatusBarView(): View = binding.statusBar

    override fun getNavigationBarColor(): Int {
        return Color.WHITE
    }

    override fun createBinding(inflater: LayoutInflater): ExamActivityRedPacketBinding {
        return ExamActivityRedPacketBinding.inflate(inflater)
    }

    override fun initViews() {
        binding.titleBack.setOnClickListener(object :
            DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                closePage()
            }
        })

        binding.emptyView.setEmptyDesc("还没有优惠券哦~")
        binding.emptyView.setEmptyButtonVisible(false)
        binding.emptyView.setEmptyImage(R.mipmap.red_packet_common_image)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // The adapter must be assigned before the click listener is attached and before
        // replaceData runs, because both go through the nullable field.
        adapter = ExamRedPacketAdapter(this)
        binding.recyclerView.adapter = adapter
        adapter?.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // getItem can return null; productId then falls back to 0 and the charge page
                // still opens, tagged with the "mine_red_packet" source.
                val item = adapter?.getItem(position)
                ExamVipChargeActivity.LAUNCHER.launch(
                    this@ExamRedPacketActivity,
                    "mine_red_packet",
                    item?.productId ?: 0
                )
            }
        })
        // A null result from CouponManager and an empty list are handled the same way: the empty
        // view is shown and the list is hidden.
        if (couponList.isNullOrEmpty()) {
            binding.emptyView.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
        } else {
            // Passes a mutable copy of the snapshot; the visibility swap then shows the list in
            // place of the empty view.
            adapter?.replaceData(couponList.toMutableList())
            binding.emptyView.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        }
    }

    private fun closePage() {
        finish()
    }
}
