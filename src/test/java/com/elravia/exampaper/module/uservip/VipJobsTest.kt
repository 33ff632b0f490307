package com.elravia.exampaper.module.uservip

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.account2.AccountManager
import app.imagehelper.CouponManager
import app.network.StandInSupport
import app.privacy.PrivacyPolicyStore
import com.elravia.exampaper.R
import com.elravia.exampaper.config.ConfigThrottle
import com.elravia.exampaper.home.ExamTabPageActivity
import com.elravia.exampaper.home.module.mine.ExamRedPacketActivity
import com.elravia.exampaper.home.widget.ExamRedPacketGetDialog
import com.elravia.exampaper.home.widget.ExamRedPacketUseDialog
import com.elravia.exampaper.home.widget.ExamTrailAdverDialog
import com.elravia.exampaper.module.trailcase.ExamTrailCaseDialog
import exam.trailusage.ExamTrailCaseHelper
import exam.trailusage.ExamUsageManager
import guide.GuideState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import pay.PayManager
import standin.StandIn
import storage.SPManager
import user.center.callback.UserCenterCbManager
import usercenter.LoginManager
import java.time.Duration

/** VIP jobs reached from the home screen: the charge screen, the trial gate, the launch offer, red packets. */
@RunWith(RobolectricTestRunner::class)
class VipJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val server: StandIn = StandInSupport.start()

    @Before
    fun agreedAndGuided() {
        PrivacyPolicyStore.markAccepted()
        GuideState.markShown()
        PayManager.reset()
    }

    @After
    fun noRedPackets() {
        server.state.coupons.clear()
        CouponManager.update(null)
    }

    private fun home(): ExamTabPageActivity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val home = Robolectric.buildActivity(ExamTabPageActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return home
    }

    private fun ExamTabPageActivity.openMine() {
        requireViewById<View>(R.ViewIds.home_tab_mine_view).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun logIn(phone: String) = StandInSupport.signIn(server, phone)

    private fun ExamTabPageActivity.dialog(tag: String): Any? {
        StandInSupport.awaitMain { supportFragmentManager.findFragmentByTag(tag) != null }
        return supportFragmentManager.findFragmentByTag(tag)
    }

    @Test
    fun chargeScreenFromMineListsThePlansAndPayingLeavesVipOff() {
        logIn("13800000401")
        val home = home()
        home.openMine()
        home.requireViewById<View>(R.ViewIds.mine_vip_charge_view).performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(ExamVipChargeActivity::class.java.name, started.component!!.className)

        val charge = Robolectric.buildActivity(ExamVipChargeActivity::class.java, started).setup().get()
        val plans = charge.requireViewById<RecyclerView>(R.ViewIds.vip_charge_recycler_view)
        StandInSupport.awaitMain { (plans.adapter?.itemCount ?: 0) > 0 }
        assertEquals(3, plans.adapter!!.itemCount)
        assertEquals(View.VISIBLE, charge.requireViewById<View>(R.ViewIds.vip_charge_content_view).visibility)

        charge.requireViewById<View>(R.ViewIds.vip_charge_pay_method_alipay).performClick()
        charge.requireViewById<View>(R.ViewIds.vip_charge_rule_container).performClick()
        charge.requireViewById<View>(R.ViewIds.vip_charge_bottom_bg).performClick()
        // the pay SDK stand-in takes no payment: the screen reports the failure, the order stays unpaid, VIP stays off
        StandInSupport.awaitMain(20_000) { charge.supportFragmentManager.findFragmentByTag("pay_failed") != null }
        assertTrue(PayManager.verify(LoginManager.getToken()))
        assertFalse(AccountManager.hasPremium())
    }

    @Test
    fun aFunctionPastItsTrialAsksForVip() {
        logIn("13800000402")
        SPManager.remove(ExamTrailCaseHelper.buildTrailCountKey(4))
        val home = home()
        val correct = home.requireViewById<View>(R.ViewIds.home_main_func3_view)
        correct.performClick()
        val offer = home.dialog("trail_dialog") as ExamTrailCaseDialog
        assertTrue(offer.binding.contentView.text.toString().contains("免费试用机会"))
        offer.dismissAllowingStateLoss()

        // each free result the detail screens produce is recorded; once all are used the gate asks for VIP
        while (ExamTrailCaseHelper.canUseTrail(4)) ExamTrailCaseHelper.recordTrailUse(4)
        Thread.sleep(650)
        correct.performClick()
        StandInSupport.awaitMain { home.supportFragmentManager.findFragmentByTag("trail_dialog") is ExamTrailAdverDialog }
        val ask = home.supportFragmentManager.findFragmentByTag("trail_dialog") as ExamTrailAdverDialog
        ask.binding.trailTipsConfirmView.performClick()
        val charge = shadowOf(app).nextStartedActivity
        assertEquals(ExamVipChargeActivity::class.java.name, charge.component!!.className)
        assertEquals("trail", charge.getStringExtra(ExamVipChargeActivity.EXTRA_FROM))
    }

    @Test
    fun aFunctionPastTheServersFreeUsesIsRefused() {
        logIn("13800000403")
        // the marking screen reports each use; the server then limits the function (30, exempt from local trials)
        repeat(server.state.freeUses) { ExamUsageManager.recordUsage(30, usedTimes = 1) }
        Thread.sleep(300)
        val home = home()
        home.requireViewById<View>(R.ViewIds.home_main_func1_view).performClick()
        StandInSupport.awaitMain { ShadowToast.getTextOfLatestToast() == app.getString(R.string.usage_touch_limit_tips_string) }
        assertEquals(null, home.supportFragmentManager.findFragmentByTag("trail_dialog"))
    }

    @Test
    fun launchOfferShowsThePlansAndItsPaymentLeavesVipOff() {
        logIn("13800000404")
        val offer = Robolectric.buildActivity(ExamVipStartActivity::class.java,
            android.content.Intent(app, ExamVipStartActivity::class.java).putExtra(ExamVipChargeActivity.EXTRA_FROM, "launch"))
            .setup().get()
        val desc = offer.requireViewById<TextView>(R.ViewIds.vip_start_bottom_desc)
        StandInSupport.awaitMain { desc.text.startsWith("永久使用") }
        assertEquals("永久使用 ¥98.0", desc.text.toString())
        assertEquals(View.VISIBLE, offer.requireViewById<View>(R.ViewIds.vip_start_content_view).visibility)

        offer.requireViewById<View>(R.ViewIds.vip_start_pay_method_alipay).performClick()
        offer.requireViewById<View>(R.ViewIds.vip_charge_rule_container).performClick()
        offer.requireViewById<View>(R.ViewIds.vip_start_bottom_button).performClick()
        StandInSupport.awaitMain(20_000) { offer.supportFragmentManager.findFragmentByTag("pay_failed") != null }
        assertTrue(PayManager.verify(LoginManager.getToken()))
        assertFalse(AccountManager.hasPremium())
    }

    private fun fetchSwitches(redPacket: Boolean) {
        synchronized(server.state.switches) { server.state.switches["red_packet"] = redPacket }
        var done: Boolean? = null
        ConfigThrottle(object : ConfigThrottle.Callback {
            override fun onResult(success: Boolean) { done = success }
        }).start()
        StandInSupport.awaitMain { done != null }
    }

    @Test
    fun redPacketsFromTheServerShowOnMineAndInTheStartupPopups() {
        server.state.coupons[2] = 20
        fetchSwitches(redPacket = true)
        try {
            UserCenterCbManager.notifyUserLogout()
            val first = home()
            StandInSupport.awaitMain { !CouponManager.getCoupons().isNullOrEmpty() }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // logged out: the popup offers the red packet
            val get = first.dialog("red_packet_get") as ExamRedPacketGetDialog
            assertEquals("20", get.binding.priceView.text.toString())
            get.binding.imageView.performClick()
            val charge = shadowOf(app).nextStartedActivity
            assertEquals(ExamVipChargeActivity::class.java.name, charge.component!!.className)
            assertEquals(2, charge.getIntExtra(ExamVipChargeActivity.EXTRA_VPID, 0))

            // logged in: the popup asks to use it, and Mine lists it
            logIn("13800000405")
            val again = home()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            val use = again.dialog("red_packet_use") as ExamRedPacketUseDialog
            assertEquals("20", use.binding.redPacketUsePriceView.text.toString())
            use.dismissAllowingStateLoss()
            again.openMine()
            assertEquals("1张", again.requireViewById<TextView>(R.ViewIds.mine_red_packet_extra).text.toString())
            again.requireViewById<View>(R.ViewIds.mine_red_packet_container).performClick()
            val list = Robolectric.buildActivity(ExamRedPacketActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            val items = list.requireViewById<RecyclerView>(R.ViewIds.red_packet_recycler_view)
            assertEquals(1, items.adapter!!.itemCount)
            assertEquals(View.GONE, list.requireViewById<View>(R.ViewIds.red_packet_empty_view).visibility)
        } finally {
            fetchSwitches(redPacket = false)
        }
    }
}
