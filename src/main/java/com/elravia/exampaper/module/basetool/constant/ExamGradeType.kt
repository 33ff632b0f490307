/*
 * Maps each school grade to the integer code stored with a document and to the label shown to
 * users; value, displayName and typeName only return code or title. For example, fromValue(10)
 * gives GRADE_10 (高一), fromValue(0) gives OTHER, and fromValue(13) gives null.
 */
package com.elravia.exampaper.module.basetool.constant

/**
 * 年级：[code] 存入 ExamDocumentEntity.gradeType，[title] 用于选择器和显示
 */
enum class ExamGradeType(val code: Int, val title: String) {
    GRADE_1(1, "一年级"),
    GRADE_2(2, "二年级"),
    GRADE_3(3, "三年级"),
    GRADE_4(4, "四年级"),
    GRADE_5(5, "五年级"),
    GRADE_6(6, "六年级"),
    GRADE_7(7, "七年级"),
    GRADE_8(8, "八年级"),
    GRADE_9(9, "九年级"),
    GRADE_10(10, "高一"),
    GRADE_11(11, "高二"),
    GRADE_12(12, "高三"),
    OTHER(0, "其他");

    val value: Int get() = code
    val displayName: String get() = title
    val typeName: String get() = title

    fun displayName(): String = title

    companion object {
        fun fromValue(value: Int): ExamGradeType? = entries.firstOrNull { it.code == value }
    }
}
