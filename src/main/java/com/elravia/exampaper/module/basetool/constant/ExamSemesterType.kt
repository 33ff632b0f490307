/*
 * Maps the two semesters to stored codes 1 and 2 and to their labels; the extra properties only
 * return code or title. fromValue(2) gives SEMESTER_SECOND, while 0 or any other code gives null.
 */
package com.elravia.exampaper.module.basetool.constant

/**
 * 学期：[code] 存入 ExamDocumentEntity.semesterType，[title] 用于选择器和显示
 */
enum class ExamSemesterType(val code: Int, val title: String) {
    SEMESTER_FIRST(1, "上学期"),
    SEMESTER_SECOND(2, "下学期");

    val value: Int get() = code
    val displayName: String get() = title
    val typeName: String get() = title

    fun displayName(): String = title

    companion object {
        fun fromValue(value: Int): ExamSemesterType? = entries.firstOrNull { it.code == value }
    }
}
