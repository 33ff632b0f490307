/*
 * The four bind and unbind callbacks default to no-ops. Each profile method forwards a non-null
 * profile to one of them and drops null, so implementers override those callbacks.
 */
package user.center.callback

import com.dordenia.common.profile.objects.AccountProfile

/**
 * 用户资料变化监听
 */
interface ProfileListener {
    fun onBindPhoneSuccess(accountProfile: AccountProfile) {}
    fun onUnbindPhoneSuccess(accountProfile: AccountProfile) {}
    fun onBindWxSuccess(accountProfile: AccountProfile) {}
    fun onUnbindWxSuccess(accountProfile: AccountProfile) {}

    /**
     * Mapping: changed goes to onBindPhoneSuccess, refreshed to onUnbindWxSuccess, saved to
     * onUnbindPhoneSuccess and loaded to onBindWxSuccess.
     */
    fun onProfileChanged(profile: AccountProfile?) {
        profile?.let { onBindPhoneSuccess(it) }
    }

    fun onProfileRefreshed(profile: AccountProfile?) {
        profile?.let { onUnbindWxSuccess(it) }
    }

    /** Nickname or avatar saved (no phone unbinding exists; that slot takes these). */
    fun onProfileSaved(profile: AccountProfile?) {
        profile?.let { onUnbindPhoneSuccess(it) }
    }

    fun onProfileLoaded(profile: AccountProfile?) {
        profile?.let { onBindWxSuccess(it) }
    }
}
