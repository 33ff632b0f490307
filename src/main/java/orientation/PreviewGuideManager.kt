/*
 * Gives a guide card for the shooting modes listed in guideTexts and remembers in preferences, per
 * mode, whether the card was seen.
 */
package orientation

import convert.ExamConvertTypeResolver
import storage.SPManager

/**
 * 各拍摄模式第一次进入时的拍摄指引卡片（看过即不再提示）
 */
object PreviewGuideManager {

    private const val KEY_PREFIX = "sp_preview_guide_shown_"

    /**
     * Only these seven modes have a guide; any other mode gets false from hasGuide and null from
     * getGuideInfo.
     */
    private val guideTexts = mapOf(
        4 to "拍摄带有手写笔迹的试卷，一键还原成空白试卷",
        5 to "拍摄作业页面，自动批改口算题",
        21 to "拍摄错题，自动识别题目并收录到错题本",
        23 to "将题目放入框内，一次只拍一道题",
        24 to "拍摄文言文原文，可框选需要翻译的段落",
        26 to "拍摄整篇作文，保持字迹清晰完整",
        30 to "拍摄整张试卷，保持试卷平整、光线充足",
    )

    class GuideInfo(
        val imageRes: Int,
        val imageUrl: String?,
        val title: String?,
        val desc: String?,
        val enabled: Boolean,
    ) {
        // These getters return the same values as imageUrl, desc and enabled.
        val imagePath: String? get() = imageUrl
        val description: String? get() = desc
        val isValid: Boolean get() = enabled
    }

    /**该模式有指引且还没看过*/
    fun hasGuide(mode: Int): Boolean {
        return guideTexts.containsKey(mode) && !SPManager.getBoolean(KEY_PREFIX + mode, false)
    }

    fun getGuideInfo(mode: Int): GuideInfo? {
        // Returns the card even after markGuideShown, because hasGuide is the only method that
        // checks the flag. The card has image resource 0 and no URL, and its title comes from
        // ExamConvertTypeResolver.
        val desc = guideTexts[mode] ?: return null
        return GuideInfo(0, null, ExamConvertTypeResolver.getFuncModeTitle(mode), desc, true)
    }

    fun markGuideShown(mode: Int) {
        SPManager.putBoolean(KEY_PREFIX + mode, true)
    }
}
