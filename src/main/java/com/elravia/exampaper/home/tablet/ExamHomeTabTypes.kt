package com.elravia.exampaper.home.tablet

/**
 * 首页底部标签（eventName：点击标签的统计事件）
 */
enum class ExamHomeTabTypes(val eventName: String) {
    TAB_TYPE_HOME("tab_home"),
    TAB_TYPE_FILE("tab_file"),
    TAB_TYPE_CAMERA("tab_camera"),
    TAB_TYPE_TOOL("tab_tool"),
    TAB_TYPE_MINE("tab_mine")
}
