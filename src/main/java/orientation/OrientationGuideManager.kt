/*
 * Stores one preferences flag per shooting mode, keyed by the prefix plus the mode number, so mode
 * 4 uses sp_orientation_guide_shown_4. A mode stays pending until it is marked.
 */
package orientation

import storage.SPManager

/**
 * 每种拍摄模式只提示一次横竖屏
 */
object OrientationGuideManager {

    private const val KEY_PREFIX = "sp_orientation_guide_shown_"

    fun isOrientationPending(funcMode: Int): Boolean = !SPManager.getBoolean(KEY_PREFIX + funcMode, false)

    fun markOrientationShown(funcMode: Int) {
        SPManager.putBoolean(KEY_PREFIX + funcMode, true)
    }
}
