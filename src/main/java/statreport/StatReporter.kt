/*
 * All calls share one JBStatisticReporter. report ignores null, saves the event through
 * JBStatisticDataHelper and then queues it; start starts the reporter before loading cached
 * events.
 */
package statreport

import com.zalnevan.statistic.data.JBStatisticDataHelper
import com.zalnevan.statistic.event.JBStatisticEvent

/**
 * 统计事件上报队列：事件先存入 jb_statistic.db，再由后台线程上报，上报成功后删除；
 * 统计启动（start，同意隐私协议之后）之前的事件存着等它
 */
object StatReporter {

    private val reporter = JBStatisticReporter()

    fun start() {
        reporter.start()
        reporter.loadCachedEvents()
    }

    fun stop() {
        reporter.stop()
    }

    fun report(event: JBStatisticEvent?) {
        if (event == null) return
        JBStatisticDataHelper.insertEvent(event)
        reporter.enqueue(event)
    }
}
