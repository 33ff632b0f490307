/*
 * Builds a fixed table of translation languages, each pairing the code kept locally with the code
 * sent to Baidu Translate, an English name, a Chinese name and an icon. Auto-detect and classical
 * Chinese are held apart from the selectable list. The default target, lastLanguage, is index 1 of
 * that list, the English entry, so reordering the list changes the default. findLanguage turns a
 * stored local code back into one of these shared entries.
 */
package exam.support

import com.elravia.exampaper.R
import com.elravia.exampaper.module.basetool.objects.ExamLanguageData

/**
 * 翻译语言表：[code] 为本地保存的语言代码，[ExamLanguageData.baidu] 为百度翻译的语言代码
 */
object ExamTranslateManager {

    /**
     * Sets key to the same value as code, so the two fields match for every entry built here.
     */
    private fun language(code: String, baidu: String, name: String, chinese: String, icon: Int) =
        ExamLanguageData().also {
            it.code = code
            it.key = code
            it.baidu = baidu
            it.name = name
            it.chinese = chinese
            it.icon = icon
        }

    /**
     * Kept out of languages, but findLanguage still resolves "auto" to this entry.
     */
    val autoLanguage: ExamLanguageData = language("auto", "auto", "Auto", "自动检测", R.mipmap.exam_language_auto)

    val classicalChinese: ExamLanguageData =
        language("wyw", "wyw", "Classical Chinese", "文言文", R.mipmap.exam_language_chinese)

    /** 可选的翻译语言（不含自动检测） */
    val languages: List<ExamLanguageData> = listOf(
        language("zh", "zh", "Chinese", "中文", R.mipmap.exam_language_chinese),
        language("en", "en", "English", "英语", R.mipmap.exam_language_english),
        language("ja", "jp", "Japanese", "日语", R.mipmap.exam_language_japanese),
        language("ko", "kor", "Korean", "韩语", R.mipmap.exam_language_korean),
        language("fr", "fra", "French", "法语", R.mipmap.exam_language_french),
        language("de", "de", "German", "德语", R.mipmap.exam_language_german),
        language("es", "spa", "Spanish", "西班牙语", R.mipmap.exam_language_spanish),
        language("ru", "ru", "Russian", "俄语", R.mipmap.exam_language_ussian),
        language("pt", "pt", "Portuguese", "葡萄牙语", R.mipmap.exam_language_portuguese),
        language("it", "it", "Italian", "意大利语", R.mipmap.exam_language_italian),
        language("th", "th", "Thai", "泰语", R.mipmap.exam_language_thai),
        language("vi", "vie", "Vietnamese", "越南语", R.mipmap.exam_language_vietnamese),
        language("ar", "ara", "Arabic", "阿拉伯语", R.mipmap.exam_language_arabic),
        language("id", "id", "Indonesian", "印尼语", R.mipmap.exam_language_indonesian),
        language("ms", "may", "Malay", "马来语", R.mipmap.exam_language_malaysian),
        language("fil", "fil", "Filipino", "菲律宾语", R.mipmap.exam_language_filipino),
        language("hi", "hi", "Hindi", "印地语", R.mipmap.exam_language_hindi),
        language("km", "hkm", "Khmer", "高棉语", R.mipmap.exam_language_hkmer),
    )

    /** 默认的翻译目标语言 */
    val lastLanguage: ExamLanguageData = languages[1]

    /**
     * Compares only the local code. "ja" gives the Japanese entry, while its Baidu code "jp"
     * matches nothing and gives null. Null or empty input also gives null. The returned objects
     * are the shared instances from this table, so writing to their fields changes them for every
     * caller.
     */
    fun findLanguage(code: String?): ExamLanguageData? {
        if (code.isNullOrEmpty()) return null
        if (code == autoLanguage.code) return autoLanguage
        if (code == classicalChinese.code) return classicalChinese
        return languages.firstOrNull { it.code == code }
    }
}
