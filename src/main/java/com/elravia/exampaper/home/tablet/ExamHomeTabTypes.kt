package com.elravia.exampaper.home.tablet

/**
 * 首页底部标签
 */
enum class ExamHomeTabTypes {
    TAB_TYPE_HOME,
    TAB_TYPE_FILE,
    TAB_TYPE_CAMERA,
    TAB_TYPE_TOOL,
    TAB_TYPE_MINE
}
