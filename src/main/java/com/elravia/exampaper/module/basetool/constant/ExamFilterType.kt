package com.elravia.exampaper.module.basetool.constant

/**
 * 扫描图片的显示模式：原图、打印黑白、打印彩色；[getKey] 用于处理后文件的文件名
 */
enum class ExamFilterType(private val key: String, private val title: String) {
    ORIGIN_MODE("origin", "原图"),
    PRINT_BLACK("black", "打印黑白"),
    PRINT_COLOR("color", "打印彩色");

    fun getKey(): String = key

    fun displayName(): String = title
}
