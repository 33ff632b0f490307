package com.elravia.exampaper.home.tablet

/**
 * 首页底部标签；[eventName] 为点击标签时上报的统计事件
 */
enum class ExamHomeTabTypes(val eventName: String) {
    TAB_TYPE_HOME("home_tab_home"),
    TAB_TYPE_FILE("home_tab_file"),
    TAB_TYPE_CAMERA("home_tab_camera"),
    TAB_TYPE_TOOL("home_tab_tool"),
    TAB_TYPE_MINE("home_tab_mine")
}
