/*
 * Maps each subject to its stored code and label; value and id both return code. fromValue(0)
 * returns OTHER rather than null, so the unselected code still resolves, while an unknown code
 * such as 11 gives null.
 */
package com.elravia.exampaper.module.basetool.constant

/**
 * 科目：[code] 存入 ExamDocumentEntity.subject（0 表示未选科目），[title] 用于显示和错题本标题
 */
enum class ExamSubjectType(val code: Int, val title: String) {
    YUWEN(1, "语文"),
    SHUXUE(2, "数学"),
    YINYU(3, "英语"),
    WULI(4, "物理"),
    HUAXUE(5, "化学"),
    SHENGWU(6, "生物"),
    ZHENGZHI(7, "政治"),
    LISHI(8, "历史"),
    DILI(9, "地理"),
    KEXUE(10, "科学"),
    OTHER(0, "其他");

    val value: Int get() = code
    val id: Int get() = code
    val displayName: String get() = title
    val typeName: String get() = title

    companion object {
        fun fromValue(value: Int): ExamSubjectType? = entries.firstOrNull { it.code == value }
    }
}
