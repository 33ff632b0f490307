/*
 * Renders the "mine" tab of the exam home screen: the user's avatar, name, ID, VIP status, coupon
 * count and account-binding rows, plus entries that open other screens. onViewInitialized wires
 * every tap handler and sends a statistics key before most navigations. It then subscribes to
 * AccountManager's profile and VIP LiveData and calls the same refresh methods once directly, so
 * the views are filled before the first emission. refreshHomeMineViews and refreshHomeMineVipTag
 * both write the name, ID and phone rows for a logged-out user, so whichever runs last decides
 * them. onVisibleToUser only asks AccountManager to reload VIP data, and the VIP observer applies
 * the result.
 */
package com.elravia.exampaper.home.module.mine

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.Spannable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dordenia.common.profile.objects.AccountProfile
import com.dordenia.common.utils.AppUtils
import com.dordenia.common.utils.SpanBuilder
import com.dordenia.common.utils.SystemUtils
import com.dordenia.common.utils.ToastUtils
import com.elravia.exampaper.R
import com.elravia.exampaper.config.RemoteConfig
import com.elravia.exampaper.databinding.ExamFragmentHomeMineBinding
import com.elravia.exampaper.home.ExamTabBaseFragment
import com.elravia.exampaper.module.ucenter.objects.ExamUserVIPInfo
import com.elravia.exampaper.module.uservip.ExamVipChargeActivity
import com.elravia.exampaper.usual.utils.TextHelper
import com.elravia.exampaper.usual.widget.ExamUsualImageDialog
import app.account2.AccountManager
import session.UserSession
import app.imagehelper.CouponManager
import app.upgrade.AppUpgradeChecker
import data.storage.CloudSyncSettings
import feedback.FeedbackManager
import image.loader.load
import usercenter.LoginManager
import app.support.WeChatServiceOpener
import statistics.StatisticsTracker
import click.DebouncedClickListener
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ExamHomeMineFragment : ExamTabBaseFragment<ExamFragmentHomeMineBinding>() {
    companion object {
        /**
         * Largest gap in milliseconds allowed between two consecutive taps on the backdoor view
         * for them to count toward the same run of five.
         */
        private const val INTERVAL_CLICK_TIME = 300L
    }

    /**
     * Null until onViewInitialized builds it from the host activity, which is why the upgrade tap
     * uses a safe call.
     */
    private var mUpdateExecutor: AppUpgradeChecker? = null
    /**
     * Letters outside the pattern set, such as the Chinese prefix and full-width colon, are copied
     * literally, so the output is that prefix followed by year-month-day in the device's default
     * locale.
     */
    private val mOverdueFormat = SimpleDateFormat("有效期：yyyy-MM-dd", Locale.getDefault())

    @SuppressLint("SetTextI18n")
    override fun onViewInitialized(view: View) {
        // A plain listener is used here so that every tap reaches the five-tap counter in
        // showBackdoorPageView.
        binding.backdoorView.setOnClickListener {
            showBackdoorPageView()
        }
        // Tips are turned on so that a manual check from the upgrade row reports its outcome to
        // the user.
        mUpdateExecutor = AppUpgradeChecker(requireActivity()).apply {
            setShowTips(true)
        }

        // ==================== 初始化UI ====================
        // 用户信息区域点击
        binding.userContainerView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                dealWithLoginOrUserProfile()
            }
        })
        binding.userIdView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // The copied value is the alias when the profile has one and
                // UserSession.getUserId() otherwise, whereas the shown label falls back to
                // getFallbackUserId, so without an alias the two ids may come from different
                // calls.
                val profile = LoginManager.getAccountProfile()
                val alias = profile?.userAlias
                val userId = alias ?: UserSession.getUserId()
                SystemUtils.copyToClipboard(context, userId)
                ToastUtils.showToast("已复制到剪切板")
            }
        })

        // 会员条区域点击跳转
        binding.userForeverVipView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                StatisticsTracker.track("mine_zsvipchs")
                // The permanent-VIP upgrade entry passes an extra argument (3) that the pay-banner
                // launch below does not.
                ExamVipChargeActivity.LAUNCHER.launch(context, "mine_renew", 3)
            }
        })
        binding.vipChargeView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // 不是会员，可以开通会员
                if (!AccountManager.isVip()) {
                    StatisticsTracker.track("mine_zsvipsj")
                    ExamVipChargeActivity.LAUNCHER.launch(context, "mine_pay_banner")
                }
            }
        })

        // 订单
        binding.orderContainer.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                StatisticsTracker.track("mine_mydd")
                AppUtils.startActivityWithExtras(context, ExamMyOrderActivity::class.java)
            }
        })
        // The invoice row opens the same order screen and records the same statistics key as the
        // order row.
        binding.invoiceContainer.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                StatisticsTracker.track("mine_mydd")
                AppUtils.startActivityWithExtras(context, ExamMyOrderActivity::class.java)
            }
        })

        // 我的云盘
        if (RemoteConfig.isCloudsysFuncEnabled()) {
            binding.cloudContainer.visibility = View.VISIBLE
            binding.cloudContainer.setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    StatisticsTracker.track("mine_myyp")
                    AppUtils.startActivityWithExtras(context, ExamMyCloudActivity::class.java)
                }
            })
        } else {
            binding.cloudContainer.visibility = View.GONE
        }

        // 红包
        binding.redPacketContainer.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                StatisticsTracker.track("mine_myhb")
                AppUtils.startActivityWithExtras(context, ExamRedPacketActivity::class.java)
            }
        })
        // Initial visibility only. refreshCouponViews applies the same rule and also fills in the
        // coupon count.
        if (AccountManager.isVip()) {
            binding.redPacketContainer.visibility = View.GONE
        } else {
            binding.redPacketContainer.visibility = View.VISIBLE
        }

        // 绑定手机号/微信
        binding.phoneContainer.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // WeChat and password logins share one branch: verified accounts get the unbind
                // dialog, others are tracked and have setLogoutEnabled(true) called. A logged-in
                // account of any other type falls through with no action, and refreshHomeMineViews
                // hides this row in that case.
                if (LoginManager.isWechatLogin() || LoginManager.isPasswordLogin()) {
                    if (LoginManager.isVerified()) {
                        showUnbindWechatTipsDialog()
                    } else {
                        StatisticsTracker.track("mine_bdwx")
                        LoginManager.setLogoutEnabled(true)
                    }
                } else if (LoginManager.isSmsLogin()) {  // 手机号登录
                    StatisticsTracker.track("mine_bdsj")
                    LoginManager.startBindPhone(context)
                } else if(!LoginManager.isLoggedIn()) {  // 未登录
                    LoginManager.startLogin(context)
                }
            }
        })
        // 绑定微信
        binding.bwechatContainer.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // Same flow as the phone row without the SMS branch. refreshHomeMineViews shows
                // this row only for a logged-out user with premium.
                if (LoginManager.isWechatLogin() || LoginManager.isPasswordLogin()) {
                    if (LoginManager.isVerified()) {
                        showUnbindWechatTipsDialog()
                    } else {
                        StatisticsTracker.track("mine_bdwx")
                        LoginManager.setLogoutEnabled(true)
                    }
                } else if(!LoginManager.isLoggedIn()) {
                    LoginManager.startLogin(context)
                }
            }
        })

        // 应用版本升级
        binding.versionView.text = "V${SystemUtils.getVersionName(context)}"
        binding.upgradeContainer.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                StatisticsTracker.track("mine_update")
                mUpdateExecutor?.checkUpgrade()
            }
        })

        // 联系客服 -> 微信客服
        binding.wechatContainer.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                StatisticsTracker.track("mine_lxkf")
                showJumpWechatServerConfirmDialog()
            }
        })
        val serviceWechat = RemoteConfig.getCustomerServiceText()
        // The layout's own text stays when remote config returns null or an empty string.
        if (!serviceWechat.isNullOrEmpty()) {
            binding.wechatDesc.text = serviceWechat
        }

        // 帮助反馈
        binding.feedbackContainer.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                StatisticsTracker.track("mine_yjts")
                // The feedback manager's mode, category and theme are all set before openFeedback.
                // The category is the profile's login type, or null when there is no profile.
                FeedbackManager.INSTANCE.setMode(1)
                FeedbackManager.INSTANCE.setCategory(LoginManager.getAccountProfile()?.loginType)
                FeedbackManager.INSTANCE.setTheme(R.style.XSFBTheme)
                FeedbackManager.INSTANCE.openFeedback(context)
            }
        })

        // 常见问题
        binding.problemContainer.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                StatisticsTracker.track("mine_cjwt")
                AppUtils.startActivityWithExtras(context, ExamProblemsActivity::class.java)
            }
        })

        // 关于我们
        binding.aboutusContainer.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                StatisticsTracker.track("mine_aboutus")
                AppUtils.startActivityWithExtras(context, ExamAboutUsActivity::class.java)
            }
        })

        // 非WiFi网络下提示开关
        if (RemoteConfig.isCloudsysFuncEnabled()) {
            binding.csnwtContainer.visibility = View.VISIBLE
            // The switch shows the inverse of the stored flag: checked means no-WiFi tips are
            // enabled. It is set without firing events, so initialization neither records a
            // statistic nor writes the setting back.
            binding.csnwtSwitchButton.setCheckedImmediatelyNoEvent(!CloudSyncSettings.isDisableNoWifiTips())
            binding.csnwtSwitchButton.setOnCheckedChangeListener { _, isChecked ->
                StatisticsTracker.track("mine_nowifitbnotice")
                CloudSyncSettings.setDisableNoWifiTips(!isChecked)
            }
        } else {
            binding.csnwtContainer.visibility = View.GONE
        }


        // ==================== 数据监听 ====================
        AccountManager.getProfile().observe(this) {
            refreshHomeMineViews(it)
        }
        AccountManager.getVipInfoLiveData().observe(this) {
            refreshHomeMineVipTag(it?.first)
            refreshCouponViews()
        }

        // 刷新最新视图
        refreshHomeMineViews(LoginManager.getAccountProfile())
        refreshHomeMineVipTag(AccountManager.vipInfo)
        refreshCouponViews()
    }

    override fun onVisibleToUser() {
        // 刷新Vip状态信息
        AccountManager.refreshVip()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): ExamFragmentHomeMineBinding {
        return ExamFragmentHomeMineBinding.inflate(inflater, parent, attachToParent)
    }

    override fun isStatusBarDarkMode(): Boolean {
        return true
    }

    override fun provideStatusBarView(): View {
        return binding.mineStatusHolder
    }

    /**
     * Logged-in users open the profile screen; everyone else opens login. Each path records its
     * own statistics key.
     */
    private fun dealWithLoginOrUserProfile() {
        if (LoginManager.isLoggedIn()) {
            StatisticsTracker.track("mine_myzl")
            LoginManager.startProfile(context, true, true)
        } else {
            StatisticsTracker.track("mine_login")
            LoginManager.startLogin(context)
        }
    }

    /**
     * Builds the label "ID: " + (alias or fallback id) + two spaces + a blue copy word. For
     * example, with no alias and a fallback id of 123 it reads "ID: 123  复制", with only the last
     * two characters colored.
     */
    private fun getUserIDShowString(): Spannable {
        val profile = LoginManager.getAccountProfile()
        val alias = profile?.userAlias
        val userId = UserSession.getFallbackUserId()
        val spanBuilder = SpanBuilder()
        spanBuilder.appendText("ID: ")
        spanBuilder.appendText(alias ?: userId)
        spanBuilder.appendText("  ")
        spanBuilder.appendColored("复制", Color.parseColor("#227CFE"))
        return spanBuilder.getBuilder()
    }

    @SuppressLint("SetTextI18n")
    private fun refreshCouponViews() {
        if (AccountManager.isVip()) {
            binding.redPacketContainer.visibility = View.GONE
        } else {
            binding.redPacketContainer.visibility = View.VISIBLE
            val coupons = CouponManager.getCoupons()
            // A null coupon list is shown as zero, for example "0张".
            val couponCount = coupons?.size ?: 0
            binding.redPacketExtra.text = "${couponCount}张"
        }
    }

    /**
     * Tap state for the backdoor gesture; it persists for the fragment's lifetime.
     */
    private var mClickCount = 0
    private var mClickTime = 0L
    private fun showBackdoorPageView() {
        val curTime = System.currentTimeMillis()
        // The gap is measured from the previous tap, not the first one. Because mClickTime starts
        // at 0, the very first tap always resets the count. Taps at 0, 200, 400, 600 and 800 ms
        // reach five and open the backdoor; a 400 ms pause before any tap restarts the count at
        // one.
        if (curTime - mClickTime > INTERVAL_CLICK_TIME) {
            mClickCount = 0
        }
        mClickCount++
        if (mClickCount >= 5) {
            AppUtils.startActivityWithExtras(context, ExamBackdoorActivity::class.java)
            // The count resets after launching, so a sixth quick tap starts a new run instead of
            // opening the screen again.
            mClickCount = 0
        }
        mClickTime = curTime
    }

    private fun refreshHomeMineViews(profile: AccountProfile?) {
        // 用户头像设置
        if (profile?.userAvatar.isNullOrEmpty()) {
            binding.mineUserAvatarView.setImageResource(R.mipmap.exam_user_login_avatar)
        } else {
            binding.mineUserAvatarView.load(profile?.userAvatar)
        }

        val hasPremium = AccountManager.hasPremium()
        val logged = LoginManager.isLoggedIn()
        // 用户具体信息
        if (!logged) {
            binding.phoneExtra.text = null
            if (hasPremium) {  // 模拟会员展示
                binding.userNameView.text = "超级会员"
                binding.userIdView.visibility = View.VISIBLE
                binding.userIdView.text = getUserIDShowString()
                binding.phoneContainer.visibility = View.VISIBLE
                binding.phoneText.text = "绑定手机号"
                binding.bwechatContainer.visibility = View.VISIBLE
            } else {
                binding.userNameView.text = "登录/注册"
                binding.userIdView.visibility = View.GONE
                binding.phoneContainer.visibility = View.GONE
                binding.bwechatContainer.visibility = View.GONE
            }
        } else {
            binding.bwechatContainer.visibility = View.GONE
            binding.userNameView.text = profile?.userNick ?: ""
            binding.userIdView.visibility = View.VISIBLE
            binding.userIdView.text = getUserIDShowString()
            binding.phoneContainer.visibility = View.VISIBLE
            if (LoginManager.isWechatLogin() || LoginManager.isPasswordLogin()) {
                binding.phoneImage.setImageResource(R.mipmap.mine_icon_wechat)
                if (LoginManager.isVerified()) {
                    binding.phoneText.text = "已绑定微信"
                    binding.phoneExtra.text = profile?.userWeChatNick
                } else {
                    binding.phoneText.text = "绑定微信"
                    binding.phoneExtra.text = null
                }
            } else if(LoginManager.isSmsLogin()) {
                binding.phoneImage.setImageResource(R.mipmap.mine_icon_phone)
                if (LoginManager.hasBoundPhone()) {
                    binding.phoneText.text = "已绑定手机号"
                    // Shows the masked form of the profile phone; the profile may be null here,
                    // and that value is passed to TextHelper as is.
                    binding.phoneExtra.text = TextHelper.maskPhoneNumber(profile?.userPhone)
                } else {
                    binding.phoneText.text = "绑定手机号"
                    binding.phoneExtra.text = null
                }
            } else {
                // For login types other than WeChat, password or SMS, the row is hidden entirely.
                binding.phoneContainer.visibility = View.GONE
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun refreshHomeMineVipTag(profile: ExamUserVIPInfo?) {
        // 用户会员信息（有效期）
        val hasPremium = AccountManager.hasPremium() // 模拟会员
        val login = LoginManager.isLoggedIn()
        if (profile != null && profile.hasVipStatus()) {
            binding.userVipTag.visibility = View.VISIBLE
            if (profile.isVipExpired()) {
                binding.userVipEndDateView.text = "已过期"
                binding.userVipEndDateView.setTextColor(Color.parseColor("#999999"))
                binding.userVipTag.setImageResource(R.mipmap.mine_icon_vip_outdate)
                binding.userForeverVipView.visibility = View.GONE
            } else {
                binding.userVipTag.setImageResource(R.mipmap.mine_icon_vip_tag)
                if (profile.isSvip()) {
                    binding.userVipEndDateView.text = "超级会员永久有效"
                    binding.userVipEndDateView.setTextColor(Color.parseColor("#9A4000"))
                    binding.userForeverVipView.visibility = View.GONE
                } else {
                    // The expiry value is read as epoch milliseconds and formatted with
                    // mOverdueFormat.
                    binding.userVipEndDateView.text = mOverdueFormat.format(Date(profile.getVipExpireTimeMillis()))
                    binding.userVipEndDateView.setTextColor(Color.parseColor("#9A4000"))
                    binding.userForeverVipView.visibility = View.VISIBLE
                }
            }
        } else {
            binding.userVipTag.visibility = View.GONE
            binding.userForeverVipView.visibility = View.GONE
            // With no VIP status, the grey prompt invites logged-in users to subscribe and
            // logged-out users to log in.
            if (login) {
                binding.userVipEndDateView.text = "开通会员尊享全部特权"
                binding.userVipEndDateView.setTextColor(Color.parseColor("#999999"))
            } else {
                binding.userVipEndDateView.text = "登录后体验更多功能"
                binding.userVipEndDateView.setTextColor(Color.parseColor("#999999"))
            }
        }
        // 开通会员入口
        if (AccountManager.isVip()) {
            binding.vipChargeView.visibility = View.GONE
        } else {
            binding.vipChargeView.visibility = View.VISIBLE
        }

        // 本地模拟会员
        if (!login) {
            if (hasPremium) {  // 显示登录选项
                binding.userNameView.text = "超级会员"
                binding.userIdView.visibility = View.VISIBLE
                binding.userIdView.text = getUserIDShowString()
                binding.phoneContainer.visibility = View.VISIBLE
                binding.phoneText.text = "绑定手机号"
            } else {
                binding.userNameView.text = "登录/注册"
                binding.userIdView.visibility = View.GONE
                binding.phoneContainer.visibility = View.GONE
            }
        }
    }

    /**
     * Untitled dialog with centered text and a cancel button. Only confirm opens WeChat customer
     * service, and cancel does nothing beyond the default. The dialog is added to the child
     * fragment manager under the tag "confirm_kefu".
     */
    private fun showJumpWechatServerConfirmDialog() {
        val imageDialog = ExamUsualImageDialog()
        imageDialog.setShowTitle(false)
        imageDialog.setContentString("将跳转至\"微信\"打开客服聊天窗口")
        imageDialog.setContentGravity(Gravity.CENTER)
        imageDialog.setShowCancel(true)
        imageDialog.setOnDialogCallback(object: ExamUsualImageDialog.ImageDialogCallback {
            override fun onCancel() {
                super.onCancel()
            }

            override fun onConfirm(checked: Boolean) {
                WeChatServiceOpener.openCustomerService(context)
            }
        })
        imageDialog.show(childFragmentManager, "confirm_kefu")
    }

    private fun showUnbindWechatTipsDialog() {
        // Returns without a dialog when the fragment is not visible to the user. The confirm or
        // cancel result goes to a new ExamHomeMineImageDialogListener each time.
        if (!isVisibleToUser) return
        val dialog = ExamUsualImageDialog()
        dialog.setTitleString("解除绑定微信")
        dialog.setContentString("是否解除绑定微信?")
        dialog.setOnDialogCallback(ExamHomeMineImageDialogListener())
        dialog.show(childFragmentManager, "unbind_wx")
    }
}
