/*
 * Runs the paid VIP sign-up screen: it shows a countdown, a banner, a praise list, the price of
 * one chosen product, a choice of pay method and an agreement toggle, then starts a payment
 * through PayManager. onArgumentsReceived starts the view model countdown, initViews wires the
 * listeners and LiveData observers and shows the loading state, and onPostRunnable loads the
 * products, whose arrival picks selectedProduct and refreshes the price views. A tap on the bottom
 * button runs startPayFlow, which checks network and login, then purchaseProduct, which checks
 * product, agreement and the paying flag before calling PayManager. The fields payMethod,
 * selectedProduct and paying are shared by these steps, and back or close first tries the exit
 * dialog.
 */
package com.elravia.exampaper.module.uservip

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.utils.NetworkUtils
import com.dordenia.common.utils.AppUtils
import com.dordenia.common.utils.ToastUtils
import com.dordenia.common.widget.LoadingToast
import com.elravia.exampaper.R
import com.elravia.exampaper.config.RemoteConfig
import com.elravia.exampaper.databinding.ExamActivityVipStartBinding
import com.elravia.exampaper.module.ucenter.objects.ExamVIPProduct
import com.elravia.exampaper.module.uservip.adapter.ExamUserPraiseAdapter
import com.elravia.exampaper.module.uservip.adapter.ExamVipBannerAdapter
import com.elravia.exampaper.module.uservip.vmodel.ExamVipChargeViewModel
import com.elravia.exampaper.module.uservip.widget.ExamChargeExitDialog
import com.elravia.exampaper.module.uservip.widget.ExamMemberServDialog
import com.elravia.exampaper.usual.widget.ExamUsualImageDialog
import app.agreement.AgreementLinkSpan
import app.account2.AccountManager
import com.dordenia.common.utils.SystemUtils
import app.imagehelper.CouponManager
import app.log.AppLogger
import statistics.StatisticsTracker
import pay.PayCallback
import pay.PayManager
import pay.PayRequest
import usercenter.LoginManager
import user.center.callback.LoginResultCallback
import android.text.method.LinkMovementMethod
import click.DebouncedClickListener
import density.DensityUtil
import java.text.DecimalFormat
import java.util.concurrent.TimeUnit

class ExamVipStartActivity : KiiBaseActivity<ExamActivityVipStartBinding>() {

    /**
     * Supplies the product list and countdown LiveData, reloads products and looks up coupons by
     * product id.
     */
    private val viewModel by viewModels<ExamVipChargeViewModel>()

    /**
     * Origin tag read from the intent extra; it is the default for startPayFlow and is sent as
     * "from" in the pay extras, and it stays null when start() got a null or empty value.
     */
    private var from: String? = null

    /**
     * Set only by selectDefaultProduct and null until a non-empty list arrives; purchaseProduct
     * will not pay while it is null.
     */
    private var selectedProduct: ExamVIPProduct? = null
    /**
     * Guards against a second PayManager.pay call; it is set just before paying and cleared by
     * every pay callback and by onResume.
     */
    private var paying: Boolean = false

    private var praiseAdapter: ExamUserPraiseAdapter? = null
    private var loadingToast: LoadingToast? = null
    /**
     * Null when the animation fails to load, in which case playButtonAnimation does nothing.
     */
    private var chargeButtonAnim: Animation? = null
    private var chargeExitDialog: ExamChargeExitDialog? = null

    // 微信充值
    private var payMethod: Int = 2
    /**
     * Pad the countdown parts, so 5 becomes "05" and 7 milliseconds becomes "007".
     */
    private val twoDigitFormat = DecimalFormat("00")
    private val threeDigitFormat = DecimalFormat("000")

    override fun createBinding(inflater: LayoutInflater): ExamActivityVipStartBinding {
        return ExamActivityVipStartBinding.inflate(inflater)
    }

    override fun onArgumentsReceived(extras: Bundle?) {
        from = extras?.getString(EXTRA_FROM)
        // The countdown starts before initViews attaches the observer that draws it.
        viewModel.startCountDown(50L)
    }

    override fun onBackPressed() {
        // The exit dialog takes the back press; the default back action runs only when that dialog
        // was not shown.
        if (!showChargeExitDialog()) {
            super.onBackPressed()
        }
    }

    override fun getNavigationBarColor(): Int? {
        return Color.WHITE
    }

    override fun isImmersive(): Boolean {
        return true
    }

    override fun onPause() {
        super.onPause()
        // Dismissed on pause so the loading toast does not stay while another app is in front for
        // payment.
        dismissLoadingDialog()
    }

    override fun onResume() {
        super.onResume()
        // Coming back to this screen, for example from a payment app, unlocks a new attempt even
        // if no pay callback arrived; this also runs on first launch.
        paying = false
        PayManager.shutdown()
    }

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        StatisticsTracker.onEvent("kpcz_open")
        // A load failure yields null instead of throwing.
        chargeButtonAnim = runCatching {
            AnimationUtils.loadAnimation(this, R.anim.anim_vip_charge_button)
        }.getOrNull()

        binding.vipStartTitleClose.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View) {
                // The close event is tracked and the screen finished only when no exit dialog was
                // shown.
                if (!showChargeExitDialog()) {
                    StatisticsTracker.onEvent("kpcz_fh")
                    closeActivity()
                }
            }
        })

        binding.vipChargeRuleView.text = buildAgreementText()
        // Without LinkMovementMethod the agreement span would not receive clicks.
        binding.vipChargeRuleView.movementMethod = LinkMovementMethod.getInstance()

        binding.vipChargeRuleContainer.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View) {
                // The selected state of this text view is what purchaseProduct reads as agreement
                // acceptance.
                binding.vipChargeRuleView.isSelected = !binding.vipChargeRuleView.isSelected
            }
        })

        binding.vipStartBannerView.setBannerAdapter(ExamVipBannerAdapter())
        binding.vipStartBannerView.addPageTransformer(ImageScaleInTransformer())
        binding.vipStartBannerView.setPageMargin(DensityUtil.dpToPx(16).toInt())

        // Product results switch between empty and content state and reselect the product; the
        // login observer may offer to leave the screen.
        viewModel.getVipProductsLiveData().observe(this) { onProductListChanged(it) }
        viewModel.getLeftTimeLiveData().observe(this) { onRemainTimeChanged(it) }
        AccountManager.getVipInfoLiveData().observe(this) { onLoginStateChanged(it) }

        binding.vipStartEmptyView.setRetryButtonListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View) {
                // The reload result comes back through the product observer, which replaces the
                // loading state.
                showLoadingState()
                viewModel.loadVipProducts()
            }
        })

        binding.vipStartPraiseRecyclerView.layoutManager = LinearLayoutManager(this)
        praiseAdapter = ExamUserPraiseAdapter(this)
        binding.vipStartPraiseRecyclerView.adapter = praiseAdapter

        // 支付方式
        binding.vipStartPayMethodWechat.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View) {
                StatisticsTracker.onEvent("kpcz_wxcz")
                payMethod = 2
                updatePayMethodSelection()
            }
        })

        binding.vipStartPayMethodAlipay.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View) {
                StatisticsTracker.onEvent("kpcz_alipay")
                payMethod = 1
                updatePayMethodSelection()
            }
        })

        // Must run before updatePayMethodSelection because it may change payMethod from the remote
        // flags.
        initPayMethodViews()
        updatePayMethodSelection()

        binding.vipStartBottomButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View) {
                StatisticsTracker.trackConversion("chongzhi_kaitong")
                StatisticsTracker.onEvent("kpcz_ktan")
                startPayFlow()
            }
        })

        // The screen starts in loading state; the load itself is started in onPostRunnable.
        this.showLoadingState()
    }

    override fun onPostRunnable() {
        viewModel.loadVipProducts()
    }

    private fun onRemainTimeChanged(leftTime: Long) {
        // 时间文本
        val minute = leftTime / TimeUnit.MINUTES.toMillis(1)
        // Example: 125345 ms gives minute 2, remainder 5345 gives second 5, and 345 ms, shown as
        // "02", "05", "345".
        val second = (leftTime % TimeUnit.MINUTES.toMillis(1)) / TimeUnit.SECONDS.toMillis(1)
        val milliSecond = (leftTime % TimeUnit.SECONDS.toMillis(1))
        binding.redPacketMinuteView.text = twoDigitFormat.format(minute)
        binding.redPacketSecondView.text = twoDigitFormat.format(second)
        binding.redPacketMillisView.text = threeDigitFormat.format(milliSecond)
    }

    private fun onProductListChanged(result: Pair<*, List<ExamVIPProduct>?>) {
        // The first element of the pair is ignored; a null or empty list shows the empty state,
        // and selectDefaultProduct then returns early, leaving any earlier selection in place.
        if (result.second.isNullOrEmpty()) {
            showEmptyState()
        } else {
            showContentState()
        }
        selectDefaultProduct(result.second)
        refreshPriceViews()
    }

    private fun closeActivity() {
        finish()
    }

    private fun onLoginStateChanged(pair: Pair<*, String?>?) {
        // Only a "login_success" state from a user who is already VIP opens the back-to-parent
        // dialog.
        if (pair?.second == "login_success" && AccountManager.isVip()) {
            showBackToParentDialog()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun refreshPriceViews() {
        val vipProduct = selectedProduct
        val productPrice = vipProduct?.productPrice ?: 0f
        val originPrice = vipProduct?.originPrice ?: 0f
        // A missing product or a non-positive price shows the generic label and hides the
        // discount; e.g. prices 38 and 98 show "永久使用 ¥38.0" and "已减60.0元" since Float prints with
        // a decimal.
        if (originPrice <= 0 || productPrice <= 0) {
            binding.vipStartBottomDesc.text = "立即开通"
            binding.vipStartBottomPrice.visibility = View.GONE
        } else {
            binding.vipStartBottomDesc.text = "永久使用 ¥${productPrice}"
            binding.vipStartBottomPrice.visibility = View.VISIBLE
            binding.vipStartBottomPrice.text = "已减${originPrice - productPrice}元"
        }

        // 优惠券文本
        val couponEntity = viewModel.findCouponById(vipProduct?.productId)
        // When no coupon matches, the red packet text keeps whatever it showed before.
        if (couponEntity != null) {
            binding.redPacketNumberView.setText("${couponEntity.denomination}元")
        }

        playButtonAnimation()
    }

    private fun playButtonAnimation() {
        val animation = chargeButtonAnim ?: return
        // Clearing first makes the animation restart from the beginning on each price refresh.
        binding.vipStartBottomDesc.clearAnimation()
        binding.vipStartBottomDesc.startAnimation(animation)
    }

    /**
     * 退出确认弹窗
     */
    private fun showChargeExitDialog(): Boolean {
        // Returns true only when the dialog is shown, which callers treat as the back or close
        // being handled; it needs the gate enabled, no premium, and an exit coupon.
        if (!VipChargeGate.isEnabled()) {
            return false
        }

        if (AccountManager.hasPremium()) {
            return false
        }

        val couponEntity = CouponManager.getExitCoupon()
        if (couponEntity == null) {
            return false
        }

        val dialog = ExamChargeExitDialog()
        dialog.setCurrentPayMethod(payMethod)
        dialog.setShowCoupon(couponEntity)
        dialog.setCancelOutside(false)
        dialog.setOnChargeExitListener(object : ExamChargeExitDialog.ChargeExitListener {
            // Confirm adopts the pay method picked in the dialog and pays with origin
            // "vip_exit_dialog" instead of the intent origin.
            override fun onPayConfirmed(payMethod: Int) {
                StatisticsTracker.trackConversion("chongzhi_tckaitong")
                StatisticsTracker.onEvent("chonzhi_vipadkaitong")
                chargeExitDialog = null
                this@ExamVipStartActivity.payMethod = payMethod
                updatePayMethodSelection()
                startPayFlow("vip_exit_dialog")
            }

            // Leaving from the dialog finishes the screen.
            override fun onExit() {
                StatisticsTracker.onEvent("chonzhi_vipadoff")
                chargeExitDialog = null
                closeActivity()
            }
        })
        dialog.show(supportFragmentManager, "charge_exit")
        chargeExitDialog = dialog

        // Recorded only after the dialog was actually shown.
        VipChargeGate.markShown()
        return true
    }

    @SuppressLint("SetTextI18n")
    fun selectDefaultProduct(products: List<ExamVIPProduct>?) {
        if (products.isNullOrEmpty()) {
            return
        }

        // A product with vipType 3 wins at once; otherwise the last isDefaultSelect product seen
        // before the loop ends, else the first; e.g. [A default, B default, C] picks B.
        var selectVip: ExamVIPProduct? = null

        var defaultSelectVip: ExamVIPProduct? = null
        for (productTemp in products) {
            if (productTemp.isDefaultSelect) {
                defaultSelectVip = productTemp
            }
            if (productTemp.vipType == 3) {
                selectVip = productTemp
                break
            }
        }

        if (selectVip == null) {
            selectVip = defaultSelectVip ?: products.firstOrNull()
        }
        selectedProduct = selectVip
    }

    /**
     * 支付方式的选择
     */
    private fun updatePayMethodSelection() {
        // Any value other than 1 or 2 leaves both options unselected.
        binding.vipStartPayMethodWechat.isSelected = payMethod == 2
        binding.vipStartPayMethodAlipay.isSelected = payMethod == 1
    }

    private fun initPayMethodViews() {
        // Only WeChat enabled gives 2, only Alipay gives 1; both or neither show both options with
        // WeChat (2) selected.
        val wxPay = RemoteConfig.isWeipayEnabled()
        val aliPay = RemoteConfig.isAlipayEnabled()
        if (wxPay && !aliPay) {
            binding.vipStartPayMethodWechat.visibility = View.VISIBLE
            binding.vipStartPayMethodAlipay.visibility = View.GONE
            payMethod = 2
        } else if (!wxPay && aliPay) {
            binding.vipStartPayMethodWechat.visibility = View.GONE
            binding.vipStartPayMethodAlipay.visibility = View.VISIBLE
            payMethod = 1
        } else {
            binding.vipStartPayMethodWechat.visibility = View.VISIBLE
            binding.vipStartPayMethodAlipay.visibility = View.VISIBLE
            payMethod = 2
        }
    }

    private fun startPayFlow(from: String? = this.from) {
        // Origin defaults to the intent value; the exit dialog passes its own.
        StatisticsTracker.trackConversion("splash_start_pay_button")

        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast("网络未连接，请连网后重试")
            return
        }

        // Login is required unless remote config allows paying without it; a failed login drops
        // the attempt without a message.
        if (!LoginManager.isLoggedIn() && !RemoteConfig.isPayWithoutLoginEnabled()) {
            LoginManager.startLogin(this, loginListener = object : LoginResultCallback {
                override fun onLoginResult(success: Boolean, session: String?) {
                    if (success) {
                        purchaseProduct(from)
                    }
                }
            })
        } else {
            purchaseProduct(from)
        }
    }

    /**
     * 开通VIP
     */
    private fun purchaseProduct(from: String?) {
        val vipProductBackup = selectedProduct
        // Checks run in order: product present (a missing one triggers a reload), agreement
        // accepted, no payment running.
        if (vipProductBackup == null) {
            ToastUtils.showToast("未获取到产品信息，请稍后重试")
            viewModel.loadVipProducts()
            return
        }

        if (!binding.vipChargeRuleView.isSelected) {
            // The agreement dialog re-enters this method after confirming, so the later checks
            // still apply.
            this.showMemberServiceDialog(from)
            return
        }
        if (paying) {
            ToastUtils.showToast("支付中，请稍后...")
            return
        }

        val extra = LinkedHashMap<String, String>()
        // The "from" key is added only for a non-null origin.
        from?.also { extra["from"] = from }

        val payRequest = PayRequest(
            LoginManager.getToken(),
            SystemUtils.getChannel(this@ExamVipStartActivity),
            vipProductBackup.productId,
            resolvePayChannel(),
            payMethod,
            0,
            extra,
        )
        AppLogger.debugTagged("VIPCharge", "start to pay: " +
                "[userId: ${payRequest.merchantId}], " +
                "[channel: ${payRequest.platform}], " +
                "[method: ${payRequest.payMode}]"
        )

        // Set before pay so a repeated tap during the async payment hits the guard above.
        paying = true
        showLoadingDialog()
        PayManager.pay(this, payRequest, object : PayCallback {
            override fun onSuccess() {
                paying = false
                dismissLoadingDialog()
                ToastUtils.showToast("支付成功，您已成为超级会员")
                // VIP state is refreshed on success and on failure alike.
                AccountManager.refreshVip(true)
                // 先登录，再退出界面
                if (!LoginManager.isLoggedIn()) {
                    LoginManager.startLogin(this@ExamVipStartActivity, loginListener = object : LoginResultCallback {
                        override fun onLoginResult(success: Boolean, session: String?) {
                            closeActivity()
                        }
                    })
                } else {
                    closeActivity()
                }
            }

            override fun onCancel() {
                paying = false
                dismissLoadingDialog()
                ToastUtils.showToast("取消支付")
            }

            override fun onFail(statusCode: Int, msg: String?) {
                AppLogger.errorTagged("VIPCharge", "pay failed: $statusCode, $msg")
                paying = false
                dismissLoadingDialog()
                // Status 6 gets a toast asking to install WeChat; every other failure opens the
                // failure dialog.
                if (statusCode == 6) {
                    ToastUtils.showToast("支付失败，请安装微信后重试")
                } else {
                    showPayFailedDialog()
                }
                AccountManager.refreshVip(true)
            }
        })
    }

    /**
     * 支付失败
     */
    private fun showPayFailedDialog() {
        val dialog = ExamUsualImageDialog()
        dialog.setTitleString("支付失败")
        dialog.setContentString("支付失败，请重新支付")
        dialog.setContentGravity(Gravity.CENTER)
        dialog.show(supportFragmentManager, "pay_failed")
    }

    /**
     * 会员服务协议确认弹窗
     */
    private fun showMemberServiceDialog(from: String?) {
        val dialog = ExamMemberServDialog()
        // Outside taps cannot dismiss it; closing leaves the agreement unaccepted and nothing is
        // paid.
        dialog.setCancelOutside(false)
        dialog.setCallback(object : ExamMemberServDialog.Callback {
            override fun onConfirmClick() {
                // Marking the agreement first keeps the re-entered purchaseProduct from showing
                // this dialog again.
                binding.vipChargeRuleView.isSelected = true
                purchaseProduct(from)
            }

            override fun onCloseClick() {
                // do nothing
            }
        })
        dialog.show(supportFragmentManager, "agree_member")
    }

    /**
     * 返回上级页面
     */
    private fun showBackToParentDialog() {
        val dialog = ExamUsualImageDialog()
        dialog.setContentString("您当前已是会员用户，是否需要返回上层页面？")
        dialog.setConfirmString("返回上层")
        dialog.setOnDialogCallback(object : ExamUsualImageDialog.ImageDialogCallback {
            override fun onConfirm(permanently: Boolean) {
                // Confirming closes this screen to return to the previous one.
                closeActivity()
            }
        })
        dialog.show(supportFragmentManager, "vip_exit")
    }

    private fun showContentState() {
        // The three state methods keep exactly one of loading, empty and content visible.
        binding.vipStartLoadingView.visibility = View.GONE
        binding.vipStartEmptyView.visibility = View.GONE
        binding.vipStartContentView.visibility = View.VISIBLE
    }

    private fun showLoadingState() {
        binding.vipStartLoadingView.visibility = View.VISIBLE
        binding.vipStartEmptyView.visibility = View.GONE
        binding.vipStartContentView.visibility = View.GONE
    }

    private fun showEmptyState() {
        binding.vipStartLoadingView.visibility = View.GONE
        binding.vipStartEmptyView.visibility = View.VISIBLE
        binding.vipStartContentView.visibility = View.GONE
    }

    private fun showLoadingDialog() {
        // The old toast is dismissed first so only one loading toast is tracked at a time.
        loadingToast?.dismissAllowingStateLoss()
        loadingToast = ToastUtils.showLoadingToast(this, "请稍后...")
    }

    private fun dismissLoadingDialog() {
        loadingToast?.dismissAllowingStateLoss()
        loadingToast = null
    }

    fun buildAgreementText(): Spanned {
        val textBuilder = SpannableStringBuilder()
        textBuilder.append("已阅读并同意")
        // The span covers only the bracketed title: start 6 after "已阅读并同意", end 14 after the
        // 8-character title; EXCLUSIVE_EXCLUSIVE keeps text appended later out of it.
        var spanStart = textBuilder.count()
        textBuilder.append("《会员服务协议》")
        var spanEnd = textBuilder.count()
        val agreementSpan = AgreementLinkSpan(2)
        textBuilder.setSpan(agreementSpan, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return textBuilder
    }

    override fun getStatusBarView(): View {
        return binding.vipStartStatusView
    }

    companion object {
        const val EXTRA_FROM = "extra_from"

        fun start(context: Context?, from: String?) {
            val bundle = Bundle().apply {
                // An empty origin is not stored, so the screen then reads null.
                if (!from.isNullOrEmpty()) {
                    putString(EXTRA_FROM, from)
                }
            }
            AppUtils.startActivityWithExtras(context, ExamVipStartActivity::class.java, bundle)
        }
    }

    private fun resolvePayChannel(): Int {
        // Maps the pay method to its remote-configured channel; any other method falls back to 1.
        return when (payMethod) {
            1 -> RemoteConfig.getAlipayChannel()
            2 -> RemoteConfig.getWeipayChannel()
            else -> 1
        }
    }

}
