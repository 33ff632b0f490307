package exam.support

import com.elravia.exampaper.module.uservip.ExamVipConfigLoader

/**
 * 登录状态变化后刷新红包/优惠券所依附的会员商品配置。
 * 树中没有单独的优惠券接口，优惠券列表由 CouponManager 提供。
 */
object ExamCouponSync {

    fun sync() {
        ExamVipConfigLoader.load()
    }
}
