/*
 * Opens a WeChat customer service chat. It creates the WeChat API with the app id from WxConfig
 * and shows a toast instead when WeChat is not installed. Otherwise it sends a request that
 * carries the corp id and the service URL.
 */
package app.support

import android.content.Context
import com.dordenia.common.utils.ToastUtils
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import pay.wx.WxConfig

/**
 * 跳转微信打开企业微信客服聊天
 */
object WeChatServiceOpener {

    private const val CORP_ID = "YOUR_WECHAT_CORP_ID"
    private const val SERVICE_URL = "https://work.weixin.qq.com/kfid/YOUR_KF_ID"

    fun open(context: Context?) {
        context ?: return
        val api = WXAPIFactory.createWXAPI(context, WxConfig.appId)
        if (!api.isWXAppInstalled) {
            ToastUtils.showToast("请先安装微信")
            return
        }
        val req = WXOpenCustomerServiceChat.Req()
        req.corpId = CORP_ID
        req.url = SERVICE_URL
        api.sendReq(req)
    }

    fun openCustomerService(context: Context?) = open(context)
}
