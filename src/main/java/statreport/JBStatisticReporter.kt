/*
 * Uploads statistic events in the background through a shared blocking queue that one
 * ReporterThread drains in order, reporting each event and deleting it from storage once reported.
 * When the queue is empty, it is refilled from JBStatisticDataHelper.queryEventsInWeek. Nothing is
 * consumed until start runs, and stop queues a stop event behind the waiting ones.
 */
package statreport

import android.os.Process
import app.bootstrap.AppBootstrap
import app.log.AppLogger
import app.statistic2.StatReporter
import com.zalnevan.statistic.data.JBStatisticDataHelper
import com.zalnevan.statistic.event.JBStatisticEvent
import com.dordenia.common.utils.NetworkUtils
import java.util.Calendar
import java.util.concurrent.LinkedBlockingQueue
import statistic.StatisticEvents

internal class JBStatisticReporter {

    private val queue = LinkedBlockingQueue<PendingEvent>()
    private var thread: ReporterThread? = null

    class PendingEvent(val event: JBStatisticEvent) {
        private var retry = false

        fun isStopSignal(): Boolean {
            // The consumer loop exits when it takes an event of type -1.
            return event.type == -1
        }

        fun isRetry(): Boolean {
            return retry
        }

        fun markRetry() {
            retry = true
        }

        fun persist() {
            // Without network, or when the report fails, the event leaves the queue but is not
            // deleted. Deletion happens only after StatReporter.reportEvent returns true.
            if (!NetworkUtils.isNetworkAvailable(AppBootstrap.appContext)) {
                return
            }
            val eventId = event._id
            if (!JBStatisticDataHelper.containsEvent(eventId)) {
                return
            }
            if (!StatReporter.reportEvent(event)) {
                return
            }
            JBStatisticDataHelper.deleteEvent(event)
        }

    }

    class ReporterThread(private val queue: LinkedBlockingQueue<PendingEvent>) : Thread() {

        fun postStopEvent() {
            try {
                queue.put(PendingEvent(StatisticEvents.createShutdownEvent()))
            } catch (e: Throwable) {
                AppLogger.errorThrowable("Utils.runSafety", e)
            }
        }

        override fun run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
            while (true) {
                try {
                    val pendingEvent = queue.take()
                    if (pendingEvent.isStopSignal()) {
                        break
                    }

                    // Events marked for retry are taken and discarded without being persisted.
                    if (pendingEvent.isRetry()) {
                        continue
                    }

                    pendingEvent.persist()

                } catch (e: Throwable) {
                    // An exception from one event is printed and the loop moves on to the next.
                    e.printStackTrace()
                    continue
                }
            }
        }
    }

    @Synchronized
    fun loadCachedEvents() {
        if(queue.isEmpty()) {
            var events: List<JBStatisticEvent>? = null
            val calendar = Calendar.getInstance()
            events = JBStatisticDataHelper.queryEventsInWeek(calendar)
            if (events != null && events!!.isNotEmpty()) {
                for (event in events!!) {
                    queue.put(PendingEvent(event))
                }
            }
        }
    }

    @Synchronized
    fun enqueue(event: JBStatisticEvent?) {
        // With an empty queue, the stored events are loaded instead and event itself is not
        // queued. Otherwise event is appended.
        if (queue.isEmpty()) {
            var events: List<JBStatisticEvent>? = null
            val calendar = Calendar.getInstance()
            events = JBStatisticDataHelper.queryEventsInWeek(calendar)
            if (events != null && events!!.isNotEmpty()) {
                for (evt in events!!) {
                    queue.put(PendingEvent(evt))
                }
            }
        } else if (event != null) {
            queue.put(PendingEvent(event))
        }
    }

    @Synchronized
    fun start() {
        // Keeps a single live consumer. A finished thread is replaced by a new one on the same
        // queue.
        if (thread?.isAlive == true) {
            return
        }

        thread = ReporterThread(queue)
        thread?.start()
    }

    @Synchronized
    fun stop() {
        // The stop event is queued after pending events, so the old thread handles those before
        // exiting.
        thread?.postStopEvent()
        thread = null
    }

}
