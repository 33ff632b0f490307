/*
 * Drives the VIP flows reached from the home screen: the charge screen, the trial gate, the
 * server's usage limit, the launch offer and red packets. They run against the server that
 * StandInSupport starts for each test instance, and each test changes its state directly (coupons,
 * remote switches, free uses, VIP grants). Tests that change remote switches push them through
 * fetchSwitches and turn red_packet off again in a finally block. No payment completes: the pay
 * tests check PayManager.verify and that hasPremium stays false.
 */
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
import com.elravia.exampaper.Touch
import com.elravia.exampaper.config.ConfigThrottle
import com.elravia.exampaper.home.ExamTabPageActivity
import com.elravia.exampaper.home.HomeStart
import com.elravia.exampaper.home.widget.ExamNotPayOrderDialog
import com.elravia.exampaper.module.uservip.widget.ExamChargeExitDialog
import com.elravia.exampaper.module.uservip.widget.ExamMemberServDialog
import com.elravia.exampaper.usual.widget.ExamUsualImageDialog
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
        // Clearing only the server's coupons would leave CouponManager's cached list; update(null)
        // resets that as well, so red packets do not carry into the next test.
        CouponManager.update(null)
    }

    /**
     * Builds the launcher intent's ExamTabPageActivity and drains the main looper so work posted
     * during setup has run before the test touches the screen.
     */
    private fun home(): ExamTabPageActivity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val home = Robolectric.buildActivity(ExamTabPageActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return home
    }

    private fun ExamTabPageActivity.openMine() {
        Touch.tap(requireViewById(R.ViewIds.home_tab_mine_view))
    }

    private fun logIn(phone: String) = StandInSupport.signIn(server, phone)

    /**
     * Waits on the main looper until a fragment with this tag is added, then returns it untyped.
     * Callers cast it to the dialog class they expect, which fails the test if another dialog
     * holds the tag.
     */
    private fun androidx.fragment.app.FragmentActivity.dialog(tag: String): Any? {
        StandInSupport.awaitMain { supportFragmentManager.findFragmentByTag(tag) != null }
        return supportFragmentManager.findFragmentByTag(tag)
    }

    @Test
    fun chargeScreenFromMineListsThePlansAndPayingLeavesVipOffWithTheUnpaidOrderAskedOnBack() {
        // Seeds a red packet of 20 under key 2; the exit dialog and the unpaid-order dialog later
        // show this 20.
        server.state.coupons[2] = 20
        fetchSwitches(redPacket = false, exitDialog = true, nowPay = true)
        // Removing this stored key lets the exit dialog appear in this test even if an earlier one
        // showed it.
        SPManager.remove("sp_vip_exit_dialog_shown_day")
        try {
            logIn("13800004401")
            val home = HomeStart.launch()
            // Coupons arrive asynchronously after launch, so there is a long wait for them before
            // Mine is opened.
            HomeStart.await(20_000) { !CouponManager.getCoupons().isNullOrEmpty() }
            home.openMine()
            Touch.tap(home.requireViewById(R.ViewIds.mine_vip_charge_view))
            val started = HomeStart.awaitStarted(home, ExamVipChargeActivity::class.java)

            val charge = Robolectric.buildActivity(ExamVipChargeActivity::class.java, started).setup().get()
            val plans = charge.requireViewById<RecyclerView>(R.ViewIds.vip_charge_recycler_view)
            StandInSupport.awaitMain { (plans.adapter?.itemCount ?: 0) > 0 }
            assertEquals(3, plans.adapter!!.itemCount)
            assertEquals(View.VISIBLE, charge.requireViewById<View>(R.ViewIds.vip_charge_content_view).visibility)
            // every plan side by side on the screen, with its price
            for (i in 0 until 3) {
                val row = plans.findViewHolderForAdapterPosition(i)!!.itemView
                assertTrue("plan $i", Touch.onScreen(row))
                assertTrue(Touch.onScreen(row.requireViewById<View>(R.ViewIds.vip_product_item_price_view)))
            }
            // the yearly plan's day price is its red packet's: 78 yuan over 365 days
            assertEquals("用红包后每天0.21 元", plans.findViewHolderForAdapterPosition(1)!!.itemView
                .requireViewById<TextView>(R.ViewIds.vip_product_item_daily_price_view).text.toString())
            // The third plan is chosen for payment, not the yearly plan whose price the popups
            // later quote.
            Touch.tap(plans.findViewHolderForAdapterPosition(2)!!.itemView)

            val alipay = charge.requireViewById<View>(R.ViewIds.vip_charge_pay_method_alipay)
            // The pay method, the rule checkbox and the pay button lie below the plans, so each is
            // scrolled to before it is tapped.
            Touch.scrollTo(alipay)
            Touch.tap(alipay)
            assertTrue(charge.requireViewById<View>(R.ViewIds.vip_charge_pay_method_alipay).isSelected)
            val rule = charge.requireViewById<View>(R.ViewIds.vip_charge_rule_container)
            Touch.scrollTo(rule)
            Touch.tap(rule)
            // The rule is agreed here before paying. In the launch-offer test it is not, and
            // paying asks for the terms first.
            assertTrue(charge.requireViewById<View>(R.ViewIds.vip_charge_rule_view).isSelected)
            val pay = charge.requireViewById<View>(R.ViewIds.vip_charge_bottom_bg)
            Touch.scrollTo(pay)
            Touch.tap(pay)
            // the pay SDK stand-in takes no payment: the screen reports the failure, the order stays unpaid, VIP stays off
            HomeStart.await(20_000) { charge.supportFragmentManager.findFragmentByTag("pay_failed") != null }
            assertTrue(PayManager.verify(LoginManager.getToken()))
            assertFalse(AccountManager.hasPremium())
            Touch.tap((charge.supportFragmentManager.findFragmentByTag("pay_failed") as ExamUsualImageDialog).binding.confirmView)
            assertEquals(null, charge.supportFragmentManager.findFragmentByTag("pay_failed"))

            // leaving, the red packet is offered once more; closing it leaves the page
            Touch.tap(charge.requireViewById(R.ViewIds.vip_charge_title_close))
            // Closing the charge screen shows the exit dialog at once, so it is looked up without
            // waiting.
            val exit = charge.supportFragmentManager.findFragmentByTag("charge_exit") as ExamChargeExitDialog
            val exitView = exit.requireDialog().window!!.decorView
            // The price view holds a label and, after a line break, the amount; substringAfter
            // keeps only the amount.
            assertEquals("20", exitView.requireViewById<TextView>(R.ViewIds.charge_guide_count_price_view).text.toString().substringAfter("\n"))
            assertTrue(Touch.onScreen(exitView.requireViewById<View>(R.ViewIds.charge_guide_bottom_charge_view)))
            Touch.tap(exitView.requireViewById<View>(R.ViewIds.charge_guide_close_view))
            assertTrue(charge.isFinishing)

            // back on the home tab, Back asks about the unpaid order; its offer opens the charge screen again
            home.onBackPressed()
            shadowOf(Looper.getMainLooper()).idle()
            home.onBackPressed()
            val notPaid = home.dialog("notpayorder") as ExamNotPayOrderDialog
            val notPaidView = notPaid.requireDialog().window!!.decorView
            // 20 is the seeded red packet. The daily price below is 78 / 365 ≈ 0.214, shown to two
            // places as 0.21.
            assertEquals("20", notPaidView.requireViewById<TextView>(R.ViewIds.notpay_guide_price_view).text.toString())
            // the yearly plan's 78 yuan after the red packet, over its 365 days
            assertEquals("每天只要0.21元！", notPaidView.requireViewById<TextView>(R.ViewIds.notpay_guide_every_day_price_view).text.toString())
            Touch.tap(notPaidView.requireViewById<View>(R.ViewIds.notpay_guide_image_view))
            val again = HomeStart.awaitStarted(home, ExamVipChargeActivity::class.java)
            // The reopened charge screen carries where it was opened from, here the unpaid-order
            // prompt.
            assertEquals("exit_notpay_tips", again.getStringExtra(ExamVipChargeActivity.EXTRA_FROM))
            assertFalse(AccountManager.hasPremium())
        } finally {
            // Restores the remote switches for later tests even when an assertion above has
            // failed.
            fetchSwitches(redPacket = false)
        }
    }

    @Test
    fun aFunctionPastItsTrialAsksForVip() {
        logIn("13800004402")
        // Clearing function 4's stored trial count gives this user fresh free uses, so the first
        // tap offers the trial.
        SPManager.remove(ExamTrailCaseHelper.buildTrailCountKey(4))
        val home = home()
        val correct = home.requireViewById<View>(R.ViewIds.home_main_func3_view)
        Touch.tap(correct)
        val offer = home.dialog("trail_dialog") as ExamTrailCaseDialog
        assertTrue(offer.binding.contentView.text.toString().contains("免费试用机会"))
        Touch.tap(offer.binding.closeView)

        // each free result the detail screens produce is recorded; once all are used the gate asks for VIP
        while (ExamTrailCaseHelper.canUseTrail(4)) ExamTrailCaseHelper.recordTrailUse(4)
        Thread.sleep(650)
        Touch.tap(correct)
        // The same tag now holds a different dialog class, so the wait checks the type rather than
        // mere presence.
        StandInSupport.awaitMain { home.supportFragmentManager.findFragmentByTag("trail_dialog") is ExamTrailAdverDialog }
        val ask = home.supportFragmentManager.findFragmentByTag("trail_dialog") as ExamTrailAdverDialog
        Touch.tap(ask.binding.trailTipsConfirmView)
        val charge = HomeStart.awaitStarted(home, ExamVipChargeActivity::class.java)
        assertEquals("trail", charge.getStringExtra(ExamVipChargeActivity.EXTRA_FROM))
    }

    @Test
    fun aFunctionPastTheServersFreeUsesIsRefused() {
        logIn("13800004403")
        // the marking screen reports each use; the server then limits the function (30, exempt from local trials)
        repeat(server.state.freeUses) { ExamUsageManager.recordUsage(30, usedTimes = 1) }
        Thread.sleep(300)
        val home = home()
        Touch.tap(home.requireViewById(R.ViewIds.home_main_func1_view))
        StandInSupport.awaitMain { ShadowToast.getTextOfLatestToast() == app.getString(R.string.usage_touch_limit_tips_string) }
        // The refusal is a toast only; no trial dialog is added for this function.
        assertEquals(null, home.supportFragmentManager.findFragmentByTag("trail_dialog"))
    }

    @Test
    fun launchOfferShowsThePlansAndItsPaymentLeavesVipOff() {
        fetchSwitches(redPacket = false, nowPay = true)
        try {
            logIn("13800004404")
            val offer = Robolectric.buildActivity(ExamVipStartActivity::class.java,
                android.content.Intent(app, ExamVipStartActivity::class.java).putExtra(ExamVipChargeActivity.EXTRA_FROM, "launch"))
                .setup().get()
            val desc = offer.requireViewById<TextView>(R.ViewIds.vip_start_bottom_desc)
            // The price text arrives once the plans load, so the wait keys on its fixed prefix.
            StandInSupport.awaitMain { desc.text.startsWith("永久使用") }
            assertEquals("永久使用 ¥98.0", desc.text.toString())
            assertEquals(View.VISIBLE, offer.requireViewById<View>(R.ViewIds.vip_start_content_view).visibility)

            Touch.tap(offer.requireViewById(R.ViewIds.vip_start_pay_method_alipay))
            // not agreed yet: paying asks to agree to the membership terms first
            Touch.tap(offer.requireViewById(R.ViewIds.vip_start_bottom_button))
            val terms = offer.dialog("agree_member") as ExamMemberServDialog
            val termsView = terms.requireDialog().window!!.decorView
            assertTrue(Touch.onScreen(termsView.requireViewById(R.ViewIds.member_serv_view_pager)))
            Touch.tap(termsView.requireViewById(R.ViewIds.member_serv_button_view))
            // Agreeing in the terms dialog ticks the rule checkbox and goes on to pay, which ends
            // in the same failure dialog as on the charge screen.
            assertTrue(offer.requireViewById<View>(R.ViewIds.vip_charge_rule_view).isSelected)
            HomeStart.await(20_000) { offer.supportFragmentManager.findFragmentByTag("pay_failed") != null }
            assertTrue(PayManager.verify(LoginManager.getToken()))
            assertFalse(AccountManager.hasPremium())
        } finally {
            fetchSwitches(redPacket = false)
        }
    }

    /**
     * The remote switches, fetched as the app's start does. [nowPay] routes Alipay through NowPay, whose plugin
     * stand-in answers unpaid at once: the Alipay SDK itself, once the device clock has run a while (every tap runs
     * it), waits for an answer of its own config service that never comes.
     */
    private fun fetchSwitches(redPacket: Boolean, exitDialog: Boolean = true, nowPay: Boolean = false) {
        synchronized(server.state.switches) {
            server.state.switches["red_packet"] = redPacket
            server.state.switches["vip_exit_dialog"] = exitDialog
            server.state.switches["alipay_channel"] = if (nowPay) 2 else 1
        }
        // The flag is nullable so that "no answer yet" can be told apart from a failed fetch.
        // Either answer ends the wait, and success is not checked.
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
            // The user is logged out first, so the startup popup is the one for logged-out users.
            UserCenterCbManager.notifyUserLogout()
            val first = home()
            StandInSupport.awaitMain { !CouponManager.getCoupons().isNullOrEmpty() }
            // Advances the main clock by a second so delayed popups come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // logged out: the popup offers the red packet
            val get = first.dialog("red_packet_get") as ExamRedPacketGetDialog
            assertEquals("20", get.binding.priceView.text.toString())
            Touch.tap(get.binding.imageView)
            val charge = HomeStart.awaitStarted(first, ExamVipChargeActivity::class.java)
            // The offer opens the charge screen on key 2, the one the red packet was seeded under.
            assertEquals(2, charge.getIntExtra(ExamVipChargeActivity.EXTRA_VPID, 0))

            // logged in: the popup asks to use it, and Mine lists it
            logIn("13800004405")
            // the offer's countdown starts anew: two hours
            SPManager.remove("sp_vip_countdown_start_time")
            val again = home()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            val use = again.dialog("red_packet_use") as ExamRedPacketUseDialog
            assertEquals("20", use.binding.redPacketUsePriceView.text.toString())
            // The countdown restarted at two hours and about a second has passed, so the display
            // reads 1 hour 59 minutes.
            assertEquals("01 59", "${use.binding.redPacketUseHourView.text} ${use.binding.redPacketUseMinuteView.text}")
            assertTrue(Touch.onScreen(use.binding.redPacketUseImageView))
            Touch.tap(use.binding.redPacketUseCloseView)
            // After closing, the dialog is either being removed or already detached, and both
            // count as closed.
            assertTrue(use.isRemoving || !use.isAdded)
            again.openMine()
            // The one red packet on the server shows as a count of one on Mine.
            assertEquals("1张", again.requireViewById<TextView>(R.ViewIds.mine_red_packet_extra).text.toString())
            Touch.tap(again.requireViewById(R.ViewIds.mine_red_packet_container))
            // The Mine entry only starts the intent; the list screen is then built from that
            // intent.
            val list = Robolectric.buildActivity(ExamRedPacketActivity::class.java,
                HomeStart.awaitStarted(again, ExamRedPacketActivity::class.java)).setup().get()
            val items = list.requireViewById<RecyclerView>(R.ViewIds.red_packet_recycler_view)
            assertEquals(1, items.adapter!!.itemCount)
            assertEquals(View.GONE, list.requireViewById<View>(R.ViewIds.red_packet_empty_view).visibility)
            val row = Touch.row(items, 0)
            assertTrue(Touch.onScreen(row))
            assertEquals("20", row.requireViewById<TextView>(R.ViewIds.red_packet_number_view).text.toString())
        } finally {
            fetchSwitches(redPacket = false)
        }
    }
}
