/*
 * Fetches an attribution channel for this package from an app-market content provider and caches
 * it in SPManager under channelKey. It queries with the package name as the only selection
 * argument. Column 4 of the first row is treated as a JSON object, and its channel field is
 * stored. getChannel only reads the cache.
 */
package seo

import android.content.Context
import android.database.Cursor
import android.net.Uri
import app.log.AppLogger
import com.dordenia.common.utils.SystemUtils
import com.dordenia.common.utils.closeQuietly
import org.json.JSONObject
import storage.SPManager

object HuaweiSeoManager {
    private const val channelKey = "sp_huawei_seo_channel"
    private const val trackUri = "content://com.huawei.appmarket.commondata/item/5"
    /**
     * Zero-based index, read only when the cursor has at least five columns.
     */
    private const val channelColumn = 4 // 列索引

    fun getChannel(): String? = SPManager.getString(channelKey)

    fun resolveChannel(context: Context) {
        // Once a non-empty channel is cached, later calls return at once without querying.
        if (!getChannel().isNullOrEmpty()) return

        val pkgNameStr = SystemUtils.getPackageName(context) ?: return

        var trackId: String? = null
        var cursor: Cursor? = null

        try {
            AppLogger.errorTagged("HuaweiSeoManager", "package name: $pkgNameStr")
            val uri = Uri.parse(trackUri)
            cursor = context.contentResolver.query(uri, null, null, arrayOf(pkgNameStr), null)
            cursor?.let {
                // An empty cursor makes getString throw; the catch below logs it and trackId stays
                // null.
                it.moveToFirst()
                AppLogger.errorTagged("HuaweiSeoManager", "cursor is not null")
                val columnCount = it.columnCount
                if (columnCount > channelColumn) {
                    trackId = it.getString(channelColumn)
                    AppLogger.errorTagged("HuaweiSeoManager", "trackId: $trackId")
                }
            }
        } catch (e: Throwable) {
            AppLogger.errorTagged("HuaweiSeoManager", "error: ${e.message}")
        } finally {
            // The finally block closes the cursor whether the read succeeded, threw, or the query
            // returned null.
            closeQuietly(cursor)
        }

        // A trackId that is not JSON, or has no channel key, fails inside runCatching and leaves
        // the cache untouched.
        if (!trackId.isNullOrEmpty()) {
            runCatching {
                val channelStr = trackId.toString()
                val trackIdJsonObj = JSONObject(channelStr)
                val channel = trackIdJsonObj.getString("channel")
                if (!channel.isNullOrEmpty()) {
                    SPManager.putString(channelKey, channel)
                }
            }
        }
    }
}
