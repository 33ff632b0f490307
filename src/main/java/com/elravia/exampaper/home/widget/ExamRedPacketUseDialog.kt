/*
 * Shows one coupon from a caller-supplied list in a screen-wide dialog, with a repeating countdown
 * clock and a button that dismisses the dialog and opens the VIP charge screen for that coupon's
 * product. setCouponValues must be called before the views are built, because onInitializeView
 * reads the list once. refreshRedPacketViews picks the coupon through getShowCouponValues and
 * stores its productId for the purchase click. startCountDownTimer feeds refreshLeftTimeViews
 * every second and restarts itself when it finishes, and onDismiss cancels it.
 */
package com.elravia.exampaper.home.widget

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dordenia.common.app.KiiBaseDialog
import com.dordenia.common.utils.SystemUtils
import com.elravia.exampaper.databinding.ExamDialogRedPacketUseBinding
import com.elravia.exampaper.home.module.mine.objects.ExamCouponEntity
import com.elravia.exampaper.module.uservip.ExamVipChargeActivity
import countdown.CountdownConfig
import click.DebouncedClickListener
import java.text.DecimalFormat

/**
 * Interaction：
 * 1. 点击关闭图标关闭弹窗
 * 2. 点击按钮跳转购买
 */
class ExamRedPacketUseDialog : KiiBaseDialog<ExamDialogRedPacketUseBinding>() {

    /**
     * Read only during onInitializeView, so a later setCouponValues call does not change what is
     * shown.
     */
    private var mCouponValues: List<ExamCouponEntity>? = null

    private var mCountDownTimer: CountDownTimer? = null

    /**
     * Pads each time field to two digits, e.g. 5 becomes "05"; values above 99 print in full.
     */
    private var mDecimalFormat = DecimalFormat("00")
    /**
     * Stays 0 when no coupon is found, and the purchase click then launches with 0.
     */
    private var mProductId: Int = 0

    override fun getDialogWidth(): Int = SystemUtils.getScreenWidth()

    override fun onInitializeView(savedInstanceState: Bundle?) {
        binding.redPacketUseCloseView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View) {
                dismissAllowingStateLoss()
            }
        })
        binding.redPacketUseImageView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View) {
                dismissAllowingStateLoss()
                // Uses the product id that refreshRedPacketViews stored.
                ExamVipChargeActivity.LAUNCHER.launch(context, "home_dialog_yhq_lq", mProductId)
            }
        })

        refreshRedPacketViews()

        startCountDownTimer()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Cancelling here ends the restart loop in onFinish, which would otherwise keep creating
        // timers after dismissal.
        mCountDownTimer?.cancel()
    }

    fun setCouponValues(couponValues: List<ExamCouponEntity>?) {
        mCouponValues = couponValues
    }

    /**
     * return = first -> 展示的弹窗数据；second-> 其他数据
     */
    private fun getShowCouponValues(): Pair<ExamCouponEntity?, List<ExamCouponEntity>> {
        val couponValues = mCouponValues
        // The last matching entry wins, so among several lifetime or pop-dialog coupons the one
        // nearest the end of the list is shown.
        val showCoupon = couponValues?.lastOrNull { item ->
            item.isLifetime || item.isPopDialog
        }
        val otherCouponValues = ArrayList<ExamCouponEntity>()
        mCouponValues?.forEach { item ->
            if (item.isLifetime || item.isPopDialog) {
                // ignore
            } else {
                otherCouponValues.add(item)
            }
        }
        // Falls back to the first non-matching coupon and is null only for a null or empty list;
        // e.g. [A(pop), B, C(lifetime)] shows C and returns [B] as the others.
        return Pair(showCoupon ?: otherCouponValues.firstOrNull(), otherCouponValues)
    }

    private fun refreshLeftTimeViews(leftTime: Long) {
        // Ticks can still arrive after the dialog has gone, so the views are updated only while
        // isDialogActive holds.
        if (!isDialogActive) {
            return
        }

        // Splits milliseconds into clock fields, e.g. 3,725,000 ms gives 1 hour, 2 minutes, 5
        // seconds.
        val hour = leftTime / 3600000L
        val min = (leftTime % 3600000L) / 60000L
        val second = (leftTime % 60000L) / 1000L

        binding.redPacketUseHourView.text = mDecimalFormat.format(hour)
        binding.redPacketUseMinuteView.text = mDecimalFormat.format(min)
        binding.redPacketUseSecondView.text = mDecimalFormat.format(second)
    }

    @SuppressLint("SetTextI18n")
    private fun refreshRedPacketViews() {
        val couponValues = getShowCouponValues()
        val showRedPacket = couponValues.first
        val otherRedPackets = couponValues.second
        if (showRedPacket == null) {
            return
        }

        mProductId = showRedPacket.productId
        binding.redPacketUsePriceView.text = "${showRedPacket.denomination}"
        binding.redPacketUseNameView.text = "${showRedPacket.couponName}"

        // Rebuilds the pre-discount price by adding the coupon amount back, e.g. productPrice 99
        // and denomination 20 show 原价119.
        val originalPrice = showRedPacket.productPrice + showRedPacket.denomination
        binding.redPacketUseDescView.text = "原价${originalPrice}，使用优惠券立省${showRedPacket.denomination}元"
    }

    private fun startCountDownTimer() {
        mCountDownTimer?.cancel()

        // Each cycle lasts the configured duration and ticks once per second.
        val duration = CountdownConfig.getDuration()
        mCountDownTimer = object : CountDownTimer(duration, 1000L) {

            override fun onTick(millisUntilFinished: Long) {
                refreshLeftTimeViews(millisUntilFinished)
            }

            override fun onFinish() {
                // Starts a fresh timer with a newly read duration, so the clock loops until the
                // dialog is dismissed.
                startCountDownTimer()
            }
        }
        mCountDownTimer?.start()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): ExamDialogRedPacketUseBinding {
        return ExamDialogRedPacketUseBinding.inflate(inflater, container, attachToParent)
    }

}
