/*
 * Keeps the coupon list in memory. update stores a new copy of the list, and the getters pick from
 * whatever was stored last, which is null until the first update.
 */
package app.imagehelper

import com.elravia.exampaper.home.module.mine.objects.ExamCouponEntity

/**
 * 当前用户可用的红包/优惠券（由 exam.support.ExamCouponSync 拉取后写入）
 */
object CouponManager {

    /**
     * Volatile so that a list set on one thread is seen by readers on other threads.
     */
    @Volatile
    private var coupons: List<ExamCouponEntity>? = null

    /** 更新缓存的优惠券列表 */
    fun update(list: List<ExamCouponEntity>?) {
        coupons = list?.toList()
    }

    fun getCoupons(): List<ExamCouponEntity>? = coupons

    fun getCouponList(): List<ExamCouponEntity>? = coupons

    /** 需要主动弹出的优惠券（挽留、未支付订单弹窗使用） */
    fun getExitCoupon(): ExamCouponEntity? = coupons?.firstOrNull { it.isPopDialog }

    fun getNotPayCoupon(): ExamCouponEntity? = getExitCoupon()

    /** 充值页挽留弹窗展示的优惠券：优先需弹出的，否则第一张 */
    fun getShowingCoupon(): ExamCouponEntity? = getExitCoupon() ?: coupons?.firstOrNull()
}
