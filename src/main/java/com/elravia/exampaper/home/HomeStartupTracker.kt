/*
 * Logs the home_page_created event through StatisticsTracker.logEnterOnce each time onHomeCreated
 * runs.
 */
package com.elravia.exampaper.home

import statistics.StatisticsTracker

/**
 * 首页创建（启动完成）的统计
 */
object HomeStartupTracker {

    private const val EVENT_HOME_CREATED = "home_page_created"

    fun onHomeCreated() {
        StatisticsTracker.logEnterOnce(EVENT_HOME_CREATED)
    }
}
