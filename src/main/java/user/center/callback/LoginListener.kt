package user.center.callback

import android.os.Bundle
import com.dordenia.common.http.token.objects.AccountToken
import com.dordenia.common.profile.objects.AccountProfile

/**
 * 用户登录状态监听器
 */
interface UserCenterLoginListener {
    
    /**
     * 用户登录成功
     * 
     * @param accountProfile 用户详细信息
     * @param token 访问令牌
     * @param extra 额外参数
     */
    fun onUserLogin(accountProfile: AccountProfile, token: AccountToken, extra: Bundle? = null) {}
    
    /**
     * 用户注销登出
     */
    fun onUserLogout() {}
    
    /**
     * 用户会话数据已被清理（包括支付数据）
     */
    fun onUserClear() {}
}
/**
 * Alias for the same interface; every callback has an empty default body, so implementers override
 * only what they need.
 */
typealias LoginListener = UserCenterLoginListener
