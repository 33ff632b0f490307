package pay2

/**
 * 支付宝的 key（PayManager.configure 设置）
 */
object AlipayConfig {
    var key: String? = null
}
