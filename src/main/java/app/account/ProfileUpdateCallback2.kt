/*
 * Handles the result of a nickname change: a result with status 1 counts as success, and anything
 * else is a failure that only the callback hears about.
 */
package app.account

import http.HttpCallback
import com.zalnevan.uc.objects.JBUserCommonResult
import com.dordenia.common.http.exception.BaseHttpException
import com.dordenia.common.http.exception.HttpExceptionType
import app.network.BaseObserver
import profile.ProfileStore
import user.center.callback.UserCenterCbManager

class ProfileUpdateCallback2(
    private val userId: String,
    private val nickname: String,
    private val callback: HttpCallback<JBUserCommonResult>?
) : BaseObserver<JBUserCommonResult>() {
    override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
        UserCenterCbManager.handleHttpError(e, type)
        callback?.onHttpError(e, type)
    }

    override fun onNext(result: JBUserCommonResult) {
        if (result.resultStatus == 1) {
            // On success the nickname given at construction, not one read from the result, goes
            // onto the profile loaded for userId.
            val profile = ProfileStore.loadProfile(userId)
            profile?.userNick = nickname
            UserCenterCbManager.notifyUserProfileSaved(profile)
            callback?.onSuccess(result)
        } else {
            // This failure is built locally with code -1 and never reaches
            // UserCenterCbManager.handleHttpError, unlike transport errors.
            val error = BaseHttpException(-1, "modify failed")
            callback?.onHttpError(error, HttpExceptionType.EX_INTERNAL_TYPE)
        }
    }
}
