/*
 * Keeps one preferences flag that reads false until markShown stores true; isGuideShown reads the
 * same flag as isShown.
 */
package guide

import storage.SPManager

/**
 * 首页新手引导是否已展示过（SP）
 */
object GuideState {

    private const val KEY_HOME_GUIDE_SHOWN = "sp_home_guide_shown"

    fun isShown(): Boolean = SPManager.getBoolean(KEY_HOME_GUIDE_SHOWN, false)

    fun isGuideShown(): Boolean = isShown()

    fun markShown() {
        SPManager.putBoolean(KEY_HOME_GUIDE_SHOWN, true)
    }
}
