/*
 * Follows statistic events from StatisticReporter into jb_statistic.db through
 * JBStatisticDataHelper, then to the StandIn analytics server. StatReporter.start sends what is
 * stored, and events that were sent leave the database. stored reads this week's stored events by
 * name, reported reads what the server received, and waitUntil polls with real sleeps because the
 * work runs off the test thread. A third test builds a version-1 database by hand and opens it
 * through Room with JBStatisticMigration's migrations.
 */
package app.statistic

import android.content.Context
import android.net.ConnectivityManager
import androidx.room.Room
import com.zalnevan.statistic.data.JBStatisticDataHelper
import com.zalnevan.statistic.data.JBStatisticDatabase
import com.zalnevan.statistic.data.JBStatisticMigration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandIn
import statreport.StatReporter
import java.util.Calendar

/** Statistic events go through jb_statistic.db to https://analytics.example and leave the database once reported. */
@RunWith(RobolectricTestRunner::class)
class StatisticReporterTest {

    companion object {
        private lateinit var server: StandIn

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StandIn.start()
        }
    }

    /**
     * Only events in the current week are returned, which covers these tests because their events
     * are made just now.
     */
    private fun stored(name: String) =
        JBStatisticDataHelper.queryEventsInWeek(Calendar.getInstance()).orEmpty().filter { it.name == name }

    private fun reported(name: String) = server.state.reportedEvents().filter { it["event"] == name }

    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
        }
    }

    @Test
    fun eventIsReportedOnceAndThenRemoved() {
        // the statistics start, as the app runs it once consent is given
        StatReporter.start()
        StatisticReporter.reportTimedEvent("stat_test_once", mapOf("from" to "test"))
        // Waits for both things: the row has left the database and the server has received it.
        waitUntil { stored("stat_test_once").isEmpty() && reported("stat_test_once").isNotEmpty() }
        // The extra pause gives a possible second send time to arrive, so the count of 1 below
        // means something.
        Thread.sleep(300)

        val sent = reported("stat_test_once")
        assertEquals(1, sent.size)
        // The params map reaches the server as JSON text.
        assertEquals("{\"from\":\"test\"}", sent[0]["params"])
        assertTrue(stored("stat_test_once").isEmpty())
    }

    @Test
    fun eventMadeOfflineStaysStoredUntilTheQueueRunsOnline() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivity.activeNetwork
        val capabilities = connectivity.getNetworkCapabilities(network)
        // Null capabilities leave the device with no usable network, so the event can only be
        // stored.
        shadowOf(connectivity).setNetworkCapabilities(network, null)
        // An end event is stored under the name create_order, with its order number inside params,
        // as the filters below show.
        StatisticReporter.reportEndEvent("SI-offline", mapOf("from" to "test"))
        Thread.sleep(500)
        assertEquals(1, stored("create_order").count { it.params!!.contains("SI-offline") })

        // Restores the capabilities read before going offline, and then start sends the stored
        // queue.
        shadowOf(connectivity).setNetworkCapabilities(network, capabilities)
        StatReporter.start()
        waitUntil { stored("create_order").none { it.params!!.contains("SI-offline") } }
        Thread.sleep(300)
        assertEquals(1, reported("create_order").count { it["params"]!!.contains("\"order_no\":\"SI-offline\"") })
    }

    @Test
    fun version1DatabaseGainsTheParamsColumnAndKeepsItsEvents() {
        val context = RuntimeEnvironment.getApplication()
        val v1 = context.openOrCreateDatabase("stat-v1.db", Context.MODE_PRIVATE, null)
        // The version-1 schema: an events table without a params column.
        v1.execSQL("CREATE TABLE `events` (`_id` TEXT NOT NULL, `type` INTEGER NOT NULL, `time` INTEGER NOT NULL, `name` TEXT, PRIMARY KEY(`_id`))")
        v1.execSQL("INSERT INTO events VALUES ('e1', 1, 1000, 'active')")
        // Marking the file as version 1 makes Room run the migrations from 1 when it opens the
        // database.
        v1.version = 1
        v1.close()

        val db = Room.databaseBuilder(context, JBStatisticDatabase::class.java, "stat-v1.db")
            .addMigrations(*JBStatisticMigration.getMigrations())
            .allowMainThreadQueries()
            .build()
        val event = db.eventDao().queryById("e1")!!
        assertEquals("active", event.name)
        // The migrated row keeps its name and has null params, since the added column holds no
        // value for old rows.
        assertNull(event.params)
        db.close()
    }
}
