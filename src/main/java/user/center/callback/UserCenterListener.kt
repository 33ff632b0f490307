package user.center.callback

import com.dordenia.common.http.exception.BaseHttpException
import com.dordenia.common.http.exception.HttpExceptionType
import com.dordenia.common.profile.objects.AccountProfile

/**
 * 用户中心基础监听器
 */
interface UserCenterListener {
    
    /**
     * 用户信息更新
     * 
     * @param accountProfile 用户信息
     */
    fun onProfileUpdate(accountProfile: AccountProfile) {}
    
    /**
     * HTTP错误处理
     * 
     * @param e 异常数据
     * @param type 异常类型
     */
    fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {}
}
