package pay.wx

/**
 * 微信支付的 appId（PayManager.configure 设置）
 */
object WxConfig {
    var appId: String? = null
}
