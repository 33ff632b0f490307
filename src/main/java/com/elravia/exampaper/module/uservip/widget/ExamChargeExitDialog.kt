/*
 * Shows a retention dialog that offers a discounted coupon price and a choice between two pay
 * methods, and reports the outcome to a ChargeExitListener. Callers set the coupon, the agreement
 * flag, the preset pay method and the listener before the view is initialized, because
 * onInitializeView reads them only once. It wires the click handlers, decides which pay views show
 * and which one is selected, then fills the price views. The close button reports onExit and the
 * bottom button reports onPayConfirmed with the method selected at that moment; both dismiss the
 * dialog first.
 */
package com.elravia.exampaper.module.uservip.widget

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dordenia.common.app.KiiBaseDialog
import com.dordenia.common.utils.ScreenUtils
import com.elravia.exampaper.config.RemoteConfig
import com.elravia.exampaper.databinding.ExamDialogChargeExitTipsBinding
import com.elravia.exampaper.home.module.mine.objects.ExamCouponEntity
import click.DebouncedClickListener
import java.text.DecimalFormat

class ExamChargeExitDialog : KiiBaseDialog<ExamDialogChargeExitTipsBinding>() {

    private var mCountDownTimer: CountDownTimer? = null
    private var mIsAgreement: Boolean = false
    private var mChargeExitListener: ChargeExitListener? = null
    /**
     * Pads numbers to at least two digits, so 5 formats as "05".
     */
    private var mDecimalFormat = DecimalFormat("00")
    private var mShowCoupon: ExamCouponEntity? = null

    /*
        Weixin: 2
        Alipay: 1
     */
    private var mSelectPayMethod: Int = 2

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): ExamDialogChargeExitTipsBinding {
        return ExamDialogChargeExitTipsBinding.inflate(inflater, container, attachToRoot)
    }

    override fun getDialogWidth(): Int {
        return ScreenUtils.getWindowWidth()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    @SuppressLint("SetTextI18n")
    private fun refreshChargeExitViews() {
        // With no coupon set, the price views keep their layout defaults.
        val showCoupon = mShowCoupon ?: return

        // Both everyDayPrice views show productPrice plus denomination, while realPriceView3 shows
        // productPrice alone and countPriceView shows the denomination.
        binding.everyDayPriceView1.text = "￥${showCoupon.productPrice + showCoupon.denomination}"
        binding.everyDayPriceView2.text = "￥${showCoupon.productPrice + showCoupon.denomination}"
        binding.countPriceView.text = "直降\n${showCoupon.denomination}"
        binding.realPriceView3.text = showCoupon.productPrice.toString()
    }

    private fun refreshLeftTimeViews(leftTimeMillis: Long) {}

    private fun startCountDownTimer() {}
    /**
     * Visibility follows the two remote switches. With only one enabled, that view alone is shown
     * centred and its value is forced. With both or neither enabled, both views are shown and the
     * preset method is kept. The agreement flag then overrides this, hiding weipayView and forcing
     * value 1. Finally, any value other than 2 marks alipayView as selected, so exactly one view
     * is always highlighted.
     */
    private fun refreshPayMethodVisible() {
        val isWeipayEnabled = RemoteConfig.isWeipayEnabled()
        val isAlipayEnabled = RemoteConfig.isAlipayEnabled()
        if (isWeipayEnabled && !isAlipayEnabled) {
            binding.weipayView.visibility = View.VISIBLE
            binding.weipayView.gravity = Gravity.CENTER
            binding.alipayView.visibility = View.GONE
            mSelectPayMethod = 2
        } else if (!isWeipayEnabled && isAlipayEnabled) {
            binding.weipayView.visibility = View.GONE
            binding.alipayView.visibility = View.VISIBLE
            binding.alipayView.gravity = Gravity.CENTER
            mSelectPayMethod = 1
        } else {
            binding.weipayView.visibility = View.VISIBLE
            binding.weipayView.gravity = Gravity.CENTER
            binding.alipayView.visibility = View.VISIBLE
            binding.alipayView.gravity = Gravity.CENTER
        }

        if (mIsAgreement) {
            binding.weipayView.visibility = View.GONE
            binding.alipayView.visibility = View.VISIBLE
            binding.alipayView.gravity = Gravity.CENTER
            mSelectPayMethod = 1
        }

        if (mSelectPayMethod == 2) {
            binding.weipayView.isSelected = true
            binding.alipayView.isSelected = false
        } else {
            binding.weipayView.isSelected = false
            binding.alipayView.isSelected = true
        }
    }

    override fun onInitializeView(savedInstanceState: Bundle?) {
        binding.closeView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                this@ExamChargeExitDialog.dismissAllowingStateLoss()
                mChargeExitListener?.onExit()
            }
        })

        binding.bottomChargeView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                this@ExamChargeExitDialog.dismissAllowingStateLoss()

                mChargeExitListener?.onPayConfirmed(mSelectPayMethod)
            }
        })

        // Each tap updates the selected state and mSelectPayMethod together, keeping the highlight
        // in step with what onPayConfirmed reports.
        binding.weipayView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                binding.weipayView.isSelected = true
                binding.alipayView.isSelected = false
                mSelectPayMethod = 2
            }
        })

        binding.alipayView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                binding.weipayView.isSelected = false
                binding.alipayView.isSelected = true
                mSelectPayMethod = 1
            }
        })

        refreshPayMethodVisible()

        refreshChargeExitViews()
        startCountDownTimer()
    }

    fun setShowCoupon(coupon: ExamCouponEntity?) {
        mShowCoupon = coupon
    }

    /**
     * Read only while the view is initialized, so it must be called before the dialog is shown. A
     * later call changes what onPayConfirmed reports but not which view is highlighted.
     */
    fun setCurrentPayMethod(payMethod: Int) {
        mSelectPayMethod = payMethod
    }

    /**
     * Read by refreshPayMethodVisible, so it must be set before the dialog shows; true leaves only
     * alipayView visible and forces value 1.
     */
    fun setIsAgreement(isAgreement: Boolean) {
        mIsAgreement = isAgreement
    }

    fun setOnChargeExitListener(listener: ChargeExitListener?) {
        mChargeExitListener = listener
    }

    interface ChargeExitListener {
        fun onExit()
        fun onPayConfirmed(payMethod: Int)
    }
}
