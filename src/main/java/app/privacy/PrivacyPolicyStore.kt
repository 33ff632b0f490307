/*
 * Stores privacy acceptance as a boolean in SPManager; isAccepted reads false until markAccepted
 * has run.
 */
package app.privacy

import storage.SPManager

/**
 * 隐私政策是否已同意（SP存储）
 */
object PrivacyPolicyStore {

    private const val KEY_PRIVACY_ACCEPTED = "sp_privacy_policy_accepted"

    val isAccepted: Boolean
        get() = SPManager.getBoolean(KEY_PRIVACY_ACCEPTED, false)

    fun markAccepted() {
        SPManager.putBoolean(KEY_PRIVACY_ACCEPTED, true)
    }
}
