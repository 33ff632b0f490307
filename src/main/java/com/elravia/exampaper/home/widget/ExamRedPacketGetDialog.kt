/*
 * Coupon dialog that picks one coupon from the list given to setCouponValues, shows it and keeps
 * its product id. It also runs a looping hh:mm:ss countdown. Tapping the image dismisses the
 * dialog and opens the VIP charge screen with that product id. The coupon values must be set
 * before the view is built, because refreshRedPacketViews runs once in onInitializeView. The
 * countdown starts with the view, restarts itself whenever it finishes, and is cancelled in
 * onDismiss.
 */
package com.elravia.exampaper.home.widget

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import click.DebouncedClickListener
import com.dordenia.common.app.KiiBaseDialog
import com.dordenia.common.utils.SystemUtils
import com.elravia.exampaper.databinding.ExamDialogRedPacketGetBinding
import com.elravia.exampaper.home.module.mine.objects.ExamCouponEntity
import com.elravia.exampaper.module.uservip.ExamVipChargeActivity
import countdown.CountdownConfig
import java.text.DecimalFormat

class ExamRedPacketGetDialog : KiiBaseDialog<ExamDialogRedPacketGetBinding>() {

    private var mCouponValues : List<ExamCouponEntity>? = null
    /**
     * Product of the displayed coupon, passed to the charge screen. It stays 0 if no coupon could
     * be chosen.
     */
    private var mProductId: Int = 0
    /**
     * Pads each time part to two digits, so 5 becomes 05.
     */
    private var mDecimalFormat = DecimalFormat("00")

    private var mCountDownTimer: CountDownTimer? = null

    private fun getShowCouponValues(): Pair<ExamCouponEntity?, List<ExamCouponEntity>> {
        // The last flagged coupon (isLifetime or isPopDialog) wins, unflagged ones are collected
        // in order, and the last unflagged one is the fallback. [A, B(pop), C] gives B and [A, C],
        // [A, C] alone gives C and [A, C], and an empty or null list gives null.
        val nextCoupons = mutableListOf<ExamCouponEntity>()
        var currentCoupon: ExamCouponEntity? = null
        mCouponValues?.forEach {
            if (it.isLifetime || it.isPopDialog) {
                currentCoupon = it
            } else {
                nextCoupons.add(it)
            }
        }

        if (currentCoupon == null) {
            currentCoupon = nextCoupons.lastOrNull()
        }
        return Pair(currentCoupon, nextCoupons)
    }

    private fun refreshLeftTimeViews(leftTime: Long) {
        // Updates are skipped unless isDialogActive is true.
        if (!isDialogActive) {
            return
        }

        // Hours are not wrapped at 24. 3,725,000 ms gives 1 h, 2 min and 5 s, shown as 01:02:05.
        val hours = leftTime / (60 * 60 * 1000)
        val minutes = (leftTime % (60 * 60 * 1000)) / (60 * 1000)
        val seconds = (leftTime % (60 * 1000)) / 1000

        binding.hourView.text = mDecimalFormat.format(hours)
        binding.minuteView.text = mDecimalFormat.format(minutes)
        binding.secondView.text = mDecimalFormat.format(seconds)
    }

    @SuppressLint("SetTextI18n")
    private fun refreshRedPacketViews() {
        // Returning early leaves the layout's texts untouched and mProductId at 0.
        val (currentCoupon, _) = getShowCouponValues()
        if (currentCoupon == null) {
            return
        }
        mProductId = currentCoupon.productId

        binding.priceView.text = currentCoupon.denomination.toString()
        binding.nameView.text = currentCoupon.couponName.toString()
        // The crossed-out price is productPrice plus denomination, and the saving shown is the
        // denomination.
        binding.descView.text = "原价${currentCoupon.productPrice + currentCoupon.denomination}，使用优惠券立省${currentCoupon.denomination}元"
    }

    private fun startCountDownTimer() {
        // Cancelling first keeps only one timer ticking, both on the first start and on each
        // restart from onFinish.
        mCountDownTimer?.cancel()

        val countdownDuration = CountdownConfig.getDurationMillis()
        // Ticks once per second for the configured duration. onFinish starts a fresh timer, so the
        // countdown loops until the dialog is dismissed.
        mCountDownTimer = object : CountDownTimer(countdownDuration, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                refreshLeftTimeViews(millisUntilFinished)
            }

            override fun onFinish() {
                startCountDownTimer()
            }
        }

        mCountDownTimer?.start()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Stops the looping timer so it no longer ticks after the dialog closes.
        mCountDownTimer?.cancel()
    }

    override fun onInitializeView(savedInstanceState: Bundle?) {
        binding.closeView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                this@ExamRedPacketGetDialog.dismissAllowingStateLoss()
            }
        })
        binding.imageView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                this@ExamRedPacketGetDialog.dismissAllowingStateLoss()

                // mProductId is whatever refreshRedPacketViews stored, or 0 if no coupon was
                // shown.
                ExamVipChargeActivity.LAUNCHER.launch(context, "home_dialog_yhq_lq", mProductId)
            }
        })

        refreshRedPacketViews()
        startCountDownTimer()
    }

    fun setCouponValues(values: List<ExamCouponEntity>?) {
        this.mCouponValues = values
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): ExamDialogRedPacketGetBinding {
        return ExamDialogRedPacketGetBinding.inflate(inflater, container, attachToParent)
    }

    override fun getDialogWidth(): Int {
        return SystemUtils.getScreenWidth()
    }
}
