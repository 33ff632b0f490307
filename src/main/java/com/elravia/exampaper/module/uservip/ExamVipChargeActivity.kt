/*
 * Runs the VIP membership purchase screen: it shows a loading, empty or content state, fills a
 * horizontal product list from the view model's LiveData, and keeps the price bar, agreement text,
 * coupon badge and pay-method switches in step with the product the adapter has selected. The
 * bottom button goes through startCharge, which needs a network and, unless pay-without-login is
 * enabled, a login. It then calls submitPayment, which checks the agreement box and the paying
 * flag before handing a PayRequest to PayManager. The paying and keepOnPause flags are shared by
 * submitPayment, the pay callbacks, onPause and onResume to decide when the waiting dialog may be
 * dismissed. Close, back and home first offer a coupon exit dialog when the gate allows it, and
 * both exitPage and the back key set the countdown exit flag.
 */
package com.elravia.exampaper.module.uservip

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account2.AccountManager
import app.agreement.AgreementLinkSpan
import click.DebouncedClickListener
import density.DensityUtil
import app.imagehelper.CouponManager
import app.log.AppLogger
import usercenter.LoginManager
import session.UserSession
import statistics.StatisticsTracker
import countdown.CountdownConfig
import app.support.WeChatServiceOpener
import android.text.method.LinkMovementMethod
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.utils.AppUtils
import com.dordenia.common.utils.NetworkUtils
import com.dordenia.common.utils.SpanBuilder
import com.dordenia.common.utils.SystemUtils
import com.dordenia.common.utils.ToastUtils
import com.dordenia.common.widget.LoadingToast
import com.elravia.exampaper.R
import com.elravia.exampaper.config.RemoteConfig
import com.elravia.exampaper.databinding.ExamActivityVipChargeBinding
import com.elravia.exampaper.module.ucenter.objects.ExamVIPProduct
import com.elravia.exampaper.module.uservip.adapter.ExamVipProductAdapter
import com.elravia.exampaper.module.uservip.adapter.ExamVipTopBannerAdapter
import com.elravia.exampaper.module.uservip.vmodel.ExamVipChargeViewModel
import com.elravia.exampaper.module.uservip.widget.ExamChargeExitDialog
import com.elravia.exampaper.module.uservip.widget.ExamMemberServDialog
import com.elravia.exampaper.module.webview.ExamWebViewActivity
import com.elravia.exampaper.usual.widget.ExamUsualImageDialog
import java.text.DecimalFormat
import pay.PayCallback
import pay.PayManager
import pay.PayRequest
import user.center.callback.LoginResultCallback

/**
 * 会员充值
 */
class ExamVipChargeActivity : KiiBaseActivity<ExamActivityVipChargeBinding>() {
    /**
     * Supplies the product list LiveData, the coupon lookup by product id and the productKey used
     * by the auto-renew agreement link.
     */
    private val viewModel: ExamVipChargeViewModel by viewModels()

    /**
     * True from the moment a PayRequest is handed to PayManager until a pay callback or onResume
     * clears it; submitPayment refuses a second request while it is set.
     */
    private var paying: Boolean = false

    /**
     * Set only when the product being paid is an agreement product; together with paying it stops
     * onPause from dismissing the waiting dialog.
     */
    private var keepOnPause: Boolean = false

    /**
     * Holds PAY_METHOD_WECHAT or PAY_METHOD_ALIPAY, is sent as payMode and picks the channel in
     * getPayChannel; it is reset by initPayMethodVisibility, by each product selection and by
     * agreement products in updatePriceInfo.
     */
    private var payMethod: Int = PAY_METHOD_WECHAT

    /**
     * from is the source tag read from the launch extras and passed into statistics and pay
     * extras; a positive vipProductId picks the preselected product in setProductList.
     */
    private var from: String? = null
    private var vipProductId: Int = 0

    /**
     * Its selectedProduct is what the price bar, the coupon badge and the payment all read.
     */
    private var productAdapter: ExamVipProductAdapter? = null

    private val decimalFormat = DecimalFormat("00")

    // 支付等待
    private var loadingDialog: LoadingToast? = null

    /**
     * Read by the layout manager each time it builds default layout params; first a third of the
     * screen width minus 10dp, then recomputed by setProductList.
     */
    private var itemWidth = 0F

    private var buttonAnimation: Animation? = null

    /**
     * Points at the exit dialog while it is showing and is cleared when either of its actions
     * fires.
     */
    private var exitDialog: ExamChargeExitDialog? = null

    companion object LAUNCHER {
        const val EXTRA_FROM = "extra_from"
        const val EXTRA_VPID = "extra_vpid"

        const val PAY_METHOD_ALIPAY = 1
        const val PAY_METHOD_WECHAT = 2

        /**
         * A null or empty from is left out of the extras, so the page reads null; vpid is always
         * written, with 0 meaning no preselected product.
         */
        fun start(context: Context?, from: String?, vpid: Int = 0) {
            val extras = Bundle()
            if (!from.isNullOrEmpty()) {
                extras.putString(EXTRA_FROM, from)
            }
            extras.putInt(EXTRA_VPID, vpid)

            AppUtils.startActivityWithExtras(context, ExamVipChargeActivity::class.java, extras)
        }

        /** 与 start 相同（详情页以 LAUNCHER.launch 打开充值页） */
        fun launch(context: Context?, from: String?, vpid: Int = 0) = start(context, from, vpid)
    }

    override fun isImmersive(): Boolean = true

    override fun createBinding(inflater: LayoutInflater): ExamActivityVipChargeBinding {
        return ExamActivityVipChargeBinding.inflate(inflater)
    }

    override fun getNavigationBarColor(): Int? = Color.WHITE

    override fun onArgumentsReceived(arguments: Bundle?) {
        from = arguments?.getString(EXTRA_FROM)
        // A missing vpid extra reads as 0, either from getInt's default or from the null fallback.
        vipProductId = arguments?.getInt(EXTRA_VPID) ?: 0

        viewModel.startCountDown(50L)
    }

    override fun getStatusBarView(): View {
        return binding.vipChargeTitleBar
    }

    override fun initViews() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.vipChargeCollapsingToolbarLayout) { view, windowInsets ->
            applyWindowInsets(view, windowInsets)
        }
        // The key embeds from as a string template, so a null source is logged with the text null.
        StatisticsTracker.logEnterOnce("enterpay_$from")
        // 统计整个页面访问
        StatisticsTracker.logEvent("cz_open")
        setSupportActionBar(binding.vipChargeTitleBar)
        supportActionBar?.title = null

        binding.vipChargeTitleClose.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // 统计关闭点击
                if (!showExitDialogIfNeeded()) {
                    StatisticsTracker.logEvent("cz_fh")
                    exitPage()
                }
            }
        })

        // If the animation fails to load, buttonAnimation stays null and startButtonAnimation does
        // nothing.
        buttonAnimation = runCatching { AnimationUtils.loadAnimation(this, R.anim.anim_vip_charge_button) }
            .getOrNull()

        // 标题栏联系客服
        binding.vipChargeTitleContact.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                showKefuDialog()
            }
        })

        // banner
        binding.vipChargeBannerView.setBannerAdapter(ExamVipTopBannerAdapter())

        // pair.first is the subscription-mode flag and pair.second the product list;
        // updatePriceInfo runs last so it reads the selection that setProductList has just made.
        viewModel.getVipProductsLiveData().observe(this) { pair ->
            if (!pair.second.isNullOrEmpty()) {
                showProductList()
            } else {
                showEmptyState()
            }
            setProductList(pair.first, pair.second)
            updatePriceInfo()
        }
        viewModel.getLeftTimeLiveData().observe(this) { }
        AccountManager.getVipInfoLiveData().observe(this) { pair ->
            if (pair?.second == "login_success" && AccountManager.isVip()) {
                showReturnToParentDialog()
            }
        }

        binding.vipChargeEmptyView.setRetryButtonListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // The loading state covers the screen until the products LiveData emits again.
                showLoadingState()
                viewModel.loadVipProducts()
            }
        })

        // Example: a 1080px screen with 10dp at 30px gives (1080 - 30) / 3 = 350px per item.
        itemWidth = (SystemUtils.getScreenWidth() - DensityUtil.dpToPx(10).toInt()) / 3f
        binding.vipChargeRecyclerView.layoutManager = object : LinearLayoutManager(this, HORIZONTAL, false) {
            override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
                return RecyclerView.LayoutParams(itemWidth.toInt(), RecyclerView.LayoutParams.WRAP_CONTENT)
            }
        }
        productAdapter = ExamVipProductAdapter(this).apply {
            setProductClickListener(object : ExamVipProductAdapter.ProductClickListener {
                override fun onProductSelected(product: ExamVIPProduct?) {
                    // Picking a product resets the method to WeChat before updatePriceInfo, which
                    // switches to Alipay again for agreement products.
                    payMethod = PAY_METHOD_WECHAT
                    updatePayMethodSelection()
                    updatePriceInfo()
                }

                override fun hasCoupon(product: ExamVIPProduct?): Boolean {
                    // A product counts as having a coupon when the view model finds one by its
                    // productId.
                    return viewModel.findCouponById(product?.productId) != null
                }
            })
        }
        binding.vipChargeRecyclerView.adapter = productAdapter

        // 支付方式
        binding.vipChargePayMethodWechat.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                StatisticsTracker.logEvent("cz_wxcz")
                payMethod = PAY_METHOD_WECHAT
                updatePayMethodSelection()
            }
        })
        binding.vipChargePayMethodAlipay.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                StatisticsTracker.logEvent("cz_alipay")
                payMethod = PAY_METHOD_ALIPAY
                updatePayMethodSelection()
            }
        })
        // initPayMethodVisibility can change payMethod, so the selection highlight is refreshed
        // after it.
        initPayMethodVisibility()
        updatePayMethodSelection()

        binding.vipChargeRuleView.text = buildAgreementText()
        binding.vipChargeRuleView.movementMethod = LinkMovementMethod.getInstance()
        binding.vipChargeRuleContainer.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // The selected state of the rule view acts as the agreement checkbox that
                // submitPayment checks before paying.
                binding.vipChargeRuleView.isSelected = !binding.vipChargeRuleView.isSelected
            }
        })

        binding.vipChargeBottomBg.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                //统计点击开通全部
                StatisticsTracker.logEnterOnce("chongzhi_kaitong")
                StatisticsTracker.logEvent("cz_ktan")
                startCharge()
            }
        })

        // Only the state and animation start here; the first product load runs from
        // onPostRunnable.
        showLoadingState()
        startButtonAnimation()
    }

    override fun onPostRunnable() {
        // The retry button and a missing selection in submitPayment call the same loader.
        viewModel.loadVipProducts()
    }

    private fun applyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        return insets
    }

    override fun onResume() {
        super.onResume()
        // 恢复支付
        paying = false
        PayManager.shutdown()
    }

    override fun onPause() {
        super.onPause()
        if (paying && keepOnPause) return // 支付时已经跳转至其他页面了，不能清理对话框
        // In every other case the waiting dialog is dismissed whenever the page pauses.
        dismissLoading()
    }

    override fun onBackPressed() {
        // A shown coupon dialog keeps the page open; otherwise the exit flag is set before the
        // normal back handling.
        if (!showExitDialogIfNeeded()) {
            // 是否返回过页面
            CountdownConfig.setExitFlag(true)
            super.onBackPressed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            if (!showExitDialogIfNeeded()) {
                // 统计返回
                StatisticsTracker.logEvent("cz_fh")
                exitPage()
            }
            // Home is consumed here whether or not the page closes.
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun exitPage() {
        // 是否返回过页面
        CountdownConfig.setExitFlag(true)
        finish()
    }

    /**
     * Each of these three state methods makes exactly one of the loading, empty and content views
     * visible; the bottom pay bar follows the content view.
     */
    private fun showLoadingState() {
        binding.vipChargeLoadingView.visibility = View.VISIBLE
        binding.vipChargeEmptyView.visibility = View.GONE
        binding.vipChargeContentView.visibility = View.GONE
        binding.vipChargeBottomContainer.visibility = View.GONE
    }

    private fun showEmptyState() {
        binding.vipChargeLoadingView.visibility = View.GONE
        binding.vipChargeEmptyView.visibility = View.VISIBLE
        binding.vipChargeContentView.visibility = View.GONE
        binding.vipChargeBottomContainer.visibility = View.GONE
    }

    private fun showProductList() {
        binding.vipChargeLoadingView.visibility = View.GONE
        binding.vipChargeEmptyView.visibility = View.GONE
        binding.vipChargeContentView.visibility = View.VISIBLE
        binding.vipChargeBottomContainer.visibility = View.VISIBLE
    }

    @SuppressLint("SetTextI18n")
    private fun updatePriceInfo() {
        val selectProduct = productAdapter?.selectedProduct
        val vipPrice = selectProduct?.productPrice ?: 0f
        val vipOrigin = selectProduct?.originPrice ?: 0f
        val vipProductDaily = selectProduct?.getDailyPrice() ?: 0f

        // Shows WeChat again when remote config enables it, undoing the hide that an earlier
        // agreement product applied below.
        if (RemoteConfig.isWeipayEnabled()) {
            binding.vipChargePayMethodWechat.visibility = View.VISIBLE
        }

        // Agreement products force Alipay, add the auto-renew link to the agreement text and hide
        // the WeChat option.
        if (selectProduct?.getIsAgreement() == 1) {
            binding.vipChargeBottomPrice.text = SpanBuilder()
                .appendText("立即开通")
                .getBuilder()

            payMethod = PAY_METHOD_ALIPAY//切换为阿里支付
            updatePayMethodSelection()

            binding.vipChargeRuleView.text = buildAgreementText(true)
            binding.vipChargePayMethodWechat.visibility = View.GONE

        } else if (vipOrigin <= 0 || vipPrice <= 0) {
            binding.vipChargeBottomPrice.text = "立即开通"
            binding.vipChargeRuleView.text = buildAgreementText()

        } else {
            binding.vipChargeBottomPrice.text = SpanBuilder()
                .appendText("立即开通")
                .getBuilder()

            binding.vipChargeRuleView.text = buildAgreementText()
        }

        val vipDays = selectProduct?.commentInfo
        if (vipDays.isNullOrEmpty()) {
            binding.vipChargeVipDaysDesc.visibility = View.GONE
        } else {
            binding.vipChargeVipDaysDesc.visibility = View.VISIBLE
            binding.vipChargeVipDaysDesc.text = vipDays
        }

        // 更新优惠券
        val coupon = viewModel.findCouponById(selectProduct?.productId)
        if (coupon == null) {
            binding.redPacketContainer.visibility = View.GONE
        } else {
            binding.redPacketContainer.visibility = View.VISIBLE
            binding.redPacketNumberView.text = coupon.denomination.toString()
        }
    }

    /**
     * Exactly one option is highlighted as long as payMethod holds one of the two constants.
     */
    private fun updatePayMethodSelection() {
        binding.vipChargePayMethodWechat.isSelected = (payMethod == PAY_METHOD_WECHAT)
        binding.vipChargePayMethodAlipay.isSelected = (payMethod == PAY_METHOD_ALIPAY)
    }

    private fun initPayMethodVisibility() {
        // Example: WeChat off and Alipay on shows and selects only Alipay; both on or both off
        // shows both options and selects WeChat.
        val remoteConfig = RemoteConfig
        val wechatEnabled: Boolean = remoteConfig.isWeipayEnabled()
        val alipayEnable: Boolean = remoteConfig.isAlipayEnabled()

        // 只开微信支付时，隐藏支付宝
        if (wechatEnabled && !alipayEnable) {
            binding.vipChargePayMethodWechat.visibility = View.VISIBLE
            binding.vipChargePayMethodAlipay.visibility = View.GONE
            payMethod = PAY_METHOD_WECHAT

            // 只开支付宝时，隐藏微信支付
        } else if (!wechatEnabled && alipayEnable) {
            binding.vipChargePayMethodWechat.visibility = View.GONE
            binding.vipChargePayMethodAlipay.visibility = View.VISIBLE
            payMethod = PAY_METHOD_ALIPAY

            // 其余情况两个都设置可见
        } else {
            binding.vipChargePayMethodWechat.visibility = View.VISIBLE
            binding.vipChargePayMethodAlipay.visibility = View.VISIBLE
            payMethod = PAY_METHOD_WECHAT
        }
    }

    /**
     * With isSubscribe false the text is 已阅读并同意《会员服务协议》。 and true inserts 与《自动续费协议》 before the
     * period; each span covers exactly its bracketed title, bounded by the length before and after
     * the append.
     */
    private fun buildAgreementText(isSubscribe: Boolean = false): Spanned {
        return SpannableStringBuilder("已阅读并同意").apply {
            val startIndex = length
            append("《会员服务协议》")
            setSpan(AgreementLinkSpan(2), startIndex, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            if (isSubscribe){
                append("与")

                val startIndex2 = length
                append("《自动续费协议》")
                setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // The auto-renew link opens the web page for the view model's current
                        // productKey.
                        ExamWebViewActivity.start(this@ExamVipChargeActivity, viewModel.productKey)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = Color.parseColor("#1A7DC2")
                        ds.isUnderlineText = false
                    }
                }, startIndex2, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            append("。")
        }
    }


    /**
     * Shows the coupon exit dialog only when VipChargeGate is enabled, the account has no premium
     * and CouponManager has a coupon to show; it returns true when shown, so callers keep the page
     * open, and calls markShown afterwards.
     */
    fun showExitDialogIfNeeded(): Boolean {
        if (!VipChargeGate.isEnabled()) return false
        if (AccountManager.hasPremium()) return false

        val coupon = CouponManager.getShowingCoupon() ?: return false
        // Refreshes the price bar first so the page behind the dialog matches the current
        // selection.
        if (productAdapter?.hasSelectedProduct() == true) {
            updatePriceInfo()
        }
        val dialog = ExamChargeExitDialog()
        dialog.setCurrentPayMethod(payMethod)
        dialog.setShowCoupon(coupon)
        dialog.setIsAgreement(false)
        dialog.setCancelOutside(false)
        dialog.setOnChargeExitListener(object : ExamChargeExitDialog.ChargeExitListener {
            override fun onExit() {
                //统计关闭按钮
                StatisticsTracker.logEvent("chonzhi_vipadoff")
                exitDialog = null
                exitPage()
            }

            override fun onPayConfirmed(payMethod: Int) {
                //统计确认支付
                StatisticsTracker.logEnterOnce("chongzhi_tckaitong")
                StatisticsTracker.logEvent("chonzhi_vipadkaitong")
                exitDialog = null
                // The method chosen in the dialog replaces the page's own, and the charge is
                // tagged vip_exit_dialog instead of the launch source.
                this@ExamVipChargeActivity.payMethod = payMethod
                updatePayMethodSelection()
                startCharge(from = "vip_exit_dialog")
            }
        })
        dialog.show(supportFragmentManager, "charge_exit")
        exitDialog = dialog
        VipChargeGate.markShown()
        return true
    }

    private fun dismissLoading() {
        loadingDialog?.dismissAllowingStateLoss()
        // Clearing the field means a second call finds nothing to dismiss.
        loadingDialog = null
    }

    private fun startButtonAnimation() {
        buttonAnimation?.let {
            // Clearing first restarts the animation from its beginning if it is already running.
            binding.vipChargeBottomButton.clearAnimation()
            binding.vipChargeBottomButton.startAnimation(it)
        }
    }

    /**
     * from defaults to the launch source. When the user is not logged in and pay-without-login is
     * off, the payment starts only after a successful login; a failed login does nothing.
     */
    fun startCharge(from: String? = this.from) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showShortToast("网络未连接，请连网后重试")
            return
        }

        if (LoginManager.isLoggedIn() || RemoteConfig.isPayWithoutLoginEnabled()) {
            submitPayment(from)
            return
        }

        // 先登录，再支付
        LoginManager.startLogin(this, null, object : LoginResultCallback {
            override fun onLoginResult(success: Boolean, errorMsg: String?) {
                if (success) {
                    submitPayment(from) // 登录成功后开始支付
                }
            }
        })
    }

    /**
     * Checks run in order: a selected product, the accepted agreement, then no payment already
     * running; each failure returns without paying.
     */
    fun submitPayment(from: String?) {
        val selectProduct: ExamVIPProduct = productAdapter?.selectedProduct ?: run {
            // 未获取到商品信息，重新更新一下
            ToastUtils.showShortToast("未获取到产品信息，请稍后重试")
            // With no selection, a toast is shown and the products are reloaded instead of paying.
            viewModel.loadVipProducts()
            return
        }


        if (!binding.vipChargeRuleView.isSelected) {
            // The agreement dialog's confirm ticks the box and calls this method again, so the
            // second pass gets past this check.
            showMemberAgreementDialog(from)
            return
        }

        if (paying) {
            ToastUtils.showShortToast("支付中，请稍后...")
            return
        }
        val payExtras = mutableMapOf<String, String>()
        // The source tag travels with the payment only when it is non-null.
        from?.let { payExtras.put("from", it) }

        // The login token is sent as merchantId and the session key as orderKey; platform is the
        // remote-configured channel for the current method.
        val payRequest = PayRequest(
            merchantId = LoginManager.getToken(),
            orderKey = UserSession.sessionKey,
            productId = selectProduct.productId,
            platform = getPayChannel(),
            payMode = payMethod,
            version = 0,
            extras = payExtras
        )

        AppLogger.debugTagged("VIPCharge", "start to pay: [userId: ${payRequest.merchantId}], [channel: ${payRequest.platform}], [method: ${payRequest.payMode}]")
        // Both flags are set before the waiting dialog and the pay call, so an onPause caused by
        // leaving for the payment app already sees them.
        paying = true
        keepOnPause = selectProduct.isAgreement()
        showWaitingDialog()

        PayManager.pay(this, payRequest, object : PayCallback {
            override fun onSuccess() {
                paying = false
                dismissLoading()

                ToastUtils.showShortToast("支付成功，您已成为超级会员")
                // After success, a user who paid without logging in is sent to login, and the page
                // closes whatever the login result is.
                AccountManager.refreshVip(true)
                if (!LoginManager.isLoggedIn()) {
                    // 免登录支付，隐藏支付成功界面，直接回到主界面
                    LoginManager.startLogin(
                        this@ExamVipChargeActivity,
                        null,
                        object : LoginResultCallback {
                            override fun onLoginResult(success: Boolean, errorMsg: String?) {
                                exitPage()
                            }
                        }
                    )
                } else {
                    // 已经登录，回到主界面
                    exitPage()
                }
            }

            override fun onFail(errCode: Int, errMsg: String?) {
                AppLogger.errorTagged("VIPCharge", "pay failed: $errCode, $errMsg")

                paying = false
                keepOnPause = false
                dismissLoading()

                // Codes 6 and 7 each get a toast asking to install the matching payment app; any
                // other code shows the failure dialog.
                when (errCode) {
                    6 -> {
                        ToastUtils.showShortToast("支付失败，请安装微信后重试")
                    }

                    7 -> {
                        ToastUtils.showShortToast("支付失败，请安装支付宝后重试")
                    }

                    else -> {
                        showPayFailedDialog()
                    }
                }

                // VIP state is refreshed after a failure as well.
                AccountManager.refreshVip(true)
            }

            override fun onCancel() {
                paying = false
                keepOnPause = false
                dismissLoading()
                ToastUtils.showShortToast("取消支付")
            }

            override fun onNoResponse() {
                // Only the offline notice is shown here; paying and the waiting dialog are left
                // for onPause and onResume to handle.
                showPayOfflineDialog()
            }
        })
    }

    private fun getPayChannel(): Int {
        // The channel follows the current method, with the literal 1 as the fallback for any other
        // value.
        if (payMethod == PAY_METHOD_ALIPAY) {
            return RemoteConfig.getAlipayChannel()
        } else if (payMethod == PAY_METHOD_WECHAT) {
            return RemoteConfig.getWeipayChannel()
        } else {
            return 1
        }
    }

    fun showWaitingDialog() {
        // Any earlier loading toast is dismissed first, so the field refers to at most one.
        loadingDialog?.dismissAllowingStateLoss()
        loadingDialog = ToastUtils.showLoadingToast(this, "请稍后...")
    }

    private fun showPayFailedDialog() {
        val dialog = ExamUsualImageDialog()
        dialog.setTitleString("支付失败")
        dialog.setContentString("支付失败，请重新支付")
        dialog.setContentGravity(Gravity.CENTER)
        dialog.show(supportFragmentManager, "pay_failed")
    }

    fun showPayOfflineDialog() {
        val dialog = ExamUsualImageDialog()
        dialog.setTitleString("支付提示")
        dialog.setContentString("暂时未查询到支付结果，可能是系统延迟造成，请1~2分钟后查收帐户会员是否到帐，如有任何疑问，请联系客服~")
        dialog.setContentGravity(Gravity.CENTER)
        dialog.show(supportFragmentManager, "pay_offline")
    }

    fun showReturnToParentDialog() {
        val dialog = ExamUsualImageDialog()
        dialog.setContentString("您当前已是会员用户，是否需要返回上层页面？")
        dialog.setConfirmString("返回上层")
        dialog.setOnDialogCallback(object : ExamUsualImageDialog.ImageDialogCallback {
            override fun onConfirm(isVerified: Boolean) {
                // Confirming leaves through exitPage, so the exit flag is set.
                exitPage()
            }
        })
        dialog.show(supportFragmentManager, "vip_exit")
    }

    private fun isSubscriptionProduct(): Boolean {
        // Returns false when no product is selected.
        return productAdapter?.selectedProduct?.isAgreement()?:false
    }

    private fun showMemberAgreementDialog(from: String?) {
        ExamMemberServDialog().apply {
            setCancelOutside(false)
            setAgreementType(isSubscriptionProduct(), viewModel.productKey)
            setCallback(object : ExamMemberServDialog.Callback {
                // Ticks the box before calling submitPayment again so the agreement check passes;
                // closing the dialog starts no payment.
                override fun onConfirmClick() {
                    this@ExamVipChargeActivity.binding.vipChargeRuleView.isSelected = true
                    submitPayment(from)
                }

                override fun onCloseClick() {

                }
            })

            show(supportFragmentManager, "agree_member")
        }
    }

    private fun setProductList(isAgreement: Boolean, data: List<ExamVIPProduct>?) {
        // A null or empty list returns early and leaves the previous list and selection in place.
        if (data.isNullOrEmpty()) return

        productAdapter?.setSubscriptionMode(isAgreement)

        // Up to three products share the screen width minus 10dp equally, e.g. 2 products on
        // 1080px with 10dp at 30px gives 525px; more than three store WRAP_CONTENT's value -2,
        // which the layout manager passes back as WRAP_CONTENT.
        itemWidth = if (data.size <= 3) {
            (SystemUtils.getScreenWidth() - DensityUtil.dpToPx(10)) / data.size
        } else {
            RecyclerView.LayoutParams.WRAP_CONTENT.toFloat()
        }

        productAdapter?.replaceData(data.toMutableList())

        // 选择默认位置
        var selectId = -1
        var defaultPosition = -1
        for (i in data.indices) {
            val item = data[i]
            if (item.isDefaultSelect && defaultPosition < 0) {
                defaultPosition = i
            }

            // A product matching the launch vpid wins and stops the scan, otherwise the first
            // isDefaultSelect item is kept; e.g. vpid 12 with items [A default, B id "12"] selects
            // 1, while vpid 0 selects A at 0.
            if (vipProductId > 0 && item.productId == vipProductId.toString()) {
                selectId = i
                break
            }
        }
        if (selectId < 0 && defaultPosition >= 0) {
            // or set default position
            selectId = defaultPosition
        }
        // With no match and no default item, the first product is selected.
        val finalSelectId = if (selectId < 0) 0 else selectId
        productAdapter?.selectPosition(finalSelectId)
        // Only positions from index 3 onward are scrolled to; the first three are left at the
        // start of the list.
        if (finalSelectId >= 3) {
            binding.vipChargeRecyclerView.scrollToPosition(finalSelectId)
        }
    }

    fun showKefuDialog() {
        val dialog = ExamUsualImageDialog()
        dialog.setShowTitle(false)
        dialog.setContentString("将跳转至\"微信\"打开客服聊天窗口")
        dialog.setContentGravity(Gravity.CENTER)
        dialog.setShowCancel(true)
        dialog.setOnDialogCallback(object : ExamUsualImageDialog.ImageDialogCallback {
            // Confirming hands off to WeChatServiceOpener; cancelling does nothing.
            override fun onConfirm(isVerified: Boolean) {
                WeChatServiceOpener.open(this@ExamVipChargeActivity)
            }
        })
        dialog.show(supportFragmentManager, "confirm_kefu")
    }
}
