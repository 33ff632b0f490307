/*
 * Checks where SeoChannelManager.resolveChannel finds the channel: it queries each market's
 * commondata provider, and Huawei's answer takes precedence over Honor's. Each test provider
 * returns one row with the channel data in a fixed column, 3 for Honor and 4 for Huawei. The
 * column and format differ per market, so each provider's value is built to match.
 */
package seo

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The install channel is read once from the Huawei or Honor app market's data, when it has one for this app. */
@RunWith(RobolectricTestRunner::class)
class SeoChannelManagerTest {

    /** A market's common-data provider: one row, the channel JSON in the given column. */
    abstract class MarketProvider(private val column: Int, private val value: String) : ContentProvider() {
        /**
         * Returning true tells Android the provider started successfully.
         */
        override fun onCreate() = true
        /**
         * Builds columns c0 to cN and one row that holds the value at the given index and empty
         * strings elsewhere.
         */
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor =
            MatrixCursor(Array(column + 1) { "c$it" }).apply { addRow(Array(column + 1) { if (it == column) value else "" }) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    /**
     * Honor's value is a JSON object whose itgSctChannel field is itself a JSON string that holds
     * the channel.
     */
    class HonorMarket : MarketProvider(3, JSONObject().put("itgSctChannel", "{\"channel\":\"honor_ad\"}").toString())

    /**
     * Huawei's value is the channel JSON directly.
     */
    class HuaweiMarket : MarketProvider(4, "{\"channel\":\"huawei_ad\"}")

    @Test
    fun channelComesFromTheMarketThatHasOneAndHuaweiComesFirst() {
        val context = RuntimeEnvironment.getApplication()
        /**
         * With no market provider registered, no channel is found.
         */
        SeoChannelManager.resolveChannel(context)
        assertNull(SeoChannelManager.getChannel())

        Robolectric.setupContentProvider(HonorMarket::class.java, "com.hihonor.appmarket.commondata")
        SeoChannelManager.resolveChannel(context)
        assertEquals("honor_ad", SeoChannelManager.getChannel())

        /**
         * Honor's provider stays registered, so Huawei's answer wins when both have one.
         */
        Robolectric.setupContentProvider(HuaweiMarket::class.java, "com.huawei.appmarket.commondata")
        SeoChannelManager.resolveChannel(context)
        assertEquals("huawei_ad", SeoChannelManager.getChannel())
        /**
         * HonorSeoManager still reports Honor's channel after Huawei's was chosen.
         */
        assertEquals("honor_ad", HonorSeoManager.getChannel())
    }
}
