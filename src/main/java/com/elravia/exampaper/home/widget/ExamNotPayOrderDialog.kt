/*
 * Dialog reminding the user of an unpaid order, with its text built from the coupon given to
 * setShowCoupon. The views are filled once, in onInitializeView, so the coupon must be set before
 * the view is built, and a later setShowCoupon does not refresh it. The close view leads to
 * onContinueClick and the image to onPayClick, and each dismisses the dialog before notifying. The
 * width is 270 dp, or the base width if that is smaller.
 */
package com.elravia.exampaper.home.widget

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import click.DebouncedClickListener
import com.dordenia.common.app.KiiBaseDialog
import com.dordenia.common.utils.SpanBuilder
import com.elravia.exampaper.databinding.ExamDialogNotPayOrderBinding
import com.elravia.exampaper.home.module.mine.objects.ExamCouponEntity
import density.DensityUtil
import kotlin.math.min

class ExamNotPayOrderDialog : KiiBaseDialog<ExamDialogNotPayOrderBinding>() {

    interface OnOrderDialogListener {
        fun onPayClick()
        fun onContinueClick()
    }

    private var mShowCoupon: ExamCouponEntity? = null
    private var mListener: OnOrderDialogListener? = null

    @SuppressLint("SetTextI18n")
    private fun refreshNotPayViews() {
        // The strike-through is applied even when no coupon is set.
        binding.originPrice.paintFlags = binding.originPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        // With no coupon, every text stays as the layout defines it.
        val coupon = mShowCoupon ?: return
        binding.titleTextView.text = "您刚刚创建了订单但没有支付，${coupon.vipTitle}会员正在打折促销哦～"
        binding.couponTextView.text = "${coupon.vipTitle}VIP限时特惠"
        // The crossed-out price is productPrice plus denomination. With productPrice 68 and
        // denomination 30 it shows 原价¥98, and 30 appears as the discount figure.
        binding.originPrice.text = "原价¥${coupon.productPrice + coupon.denomination}"
        binding.priceView.text = coupon.denomination.toString()
        binding.everyDayPriceView.text = SpanBuilder().apply {
            appendText("每天只要")
            // dailyPrice is shown at size 20 in its own color between the plain text pieces.
            appendSizedColored(coupon.dailyPrice, 20, Color.parseColor("#FF3612"))
            appendText("元！")
        }.getBuilder()
    }

    override fun onInitializeView(savedInstanceState: Bundle?) {
        binding.closeView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // The state-loss variant lets the dismiss go through even after the host has saved
                // its state, and the listener is told afterwards.
                dismissAllowingStateLoss()
                mListener?.onContinueClick()
            }
        })
        binding.imageView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                dismissAllowingStateLoss()
                mListener?.onPayClick()
            }
        })

        refreshNotPayViews()
    }

    fun setListener(listener: OnOrderDialogListener?) {
        this.mListener = listener
    }

    fun setShowCoupon(coupon: ExamCouponEntity?) {
        mShowCoupon = coupon
    }

    override fun getDialogWidth(): Int {
        val superWidth = super.getDialogWidth()
        // This caps the width. At density 3, 270 dp is 810 px, so a base width of 1080 px yields
        // 810.
        return min(DensityUtil.dpToPxValue(270).toInt(), superWidth)
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): ExamDialogNotPayOrderBinding {
        return ExamDialogNotPayOrderBinding.inflate(inflater, container, attachToParent)
    }
}
