/*
 * Handles the result of an avatar upload call. Errors go first to
 * UserCenterCbManager.handleHttpError and then to the optional callback. A result copies its
 * avatar onto the profile loaded for userId before notifying listeners and reporting success.
 */
package app.account

import http.HttpCallback
import com.zalnevan.uc.objects.JBUserAvatarResult
import com.dordenia.common.http.exception.BaseHttpException
import com.dordenia.common.http.exception.HttpExceptionType
import app.network.BaseObserver
import profile.ProfileStore
import user.center.callback.UserCenterCbManager

class AvatarUploadCallback(
    private val userId: String,
    private val callback: HttpCallback<JBUserAvatarResult>?
) : BaseObserver<JBUserAvatarResult>() {
    override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
        UserCenterCbManager.handleHttpError(e, type)
        callback?.onHttpError(e, type)
    }

    override fun onNext(result: JBUserAvatarResult) {
        // A null profile skips the avatar copy, but null is still passed to notifyUserProfileSaved
        // and the callback still gets success.
        val profile = ProfileStore.loadProfile(userId)
        profile?.userAvatar = result.avatar
        UserCenterCbManager.notifyUserProfileSaved(profile)
        callback?.onSuccess(result)
    }
}
