/*
 * Decides when the statreport queue starts: at once if OaidStore holds a non-empty device id,
 * otherwise only inside the registerDevice callback of app.statistic2.StatReporter.
 */
package statsdk

import android.app.Application
import statistic.OaidStore
import statreport.StatReporter

/**
 * 统计 SDK 启动：注册统计设备（尚无设备ID时），启动上报队列并补报库里未上报的事件
 */
object StatisticSdk {

    fun init(application: Application) {
        if (OaidStore.getDeviceId().isNullOrEmpty()) {
            // 上报的事件带设备ID：等注册有了结果再启动队列
            app.statistic2.StatReporter.registerDevice { StatReporter.start() }
        } else {
            StatReporter.start()
        }
    }
}
