/*
 * Looks up an attribution channel for this package from an app-market content provider and caches
 * it in SPManager under channelKey. resolveChannel passes the package name as the only selection
 * argument and reads column 3 of the first row as JSON. Its itgSctChannel field is itself a JSON
 * string, and the channel value inside it is what gets stored. getChannel only returns the cached
 * value.
 */
package seo

import android.content.Context
import android.database.Cursor
import android.net.Uri
import app.log.AppLogger
import com.dordenia.common.utils.JSONUtils
import com.dordenia.common.utils.SystemUtils
import com.dordenia.common.utils.closeQuietly
import org.json.JSONObject
import storage.SPManager

object HonorSeoManager {
    private const val channelKey = "sp_honor_seo_channel"
    private const val wiseUri = "content://com.hihonor.appmarket.commondata/item/wisepackage"
    /**
     * Zero-based index, read only when the cursor has at least four columns.
     */
    private const val channelColumn = 3 // 列索引

    fun getChannel(): String? = SPManager.getString(channelKey)

    fun resolveChannel(context: Context) {
        // A cached non-empty channel skips the lookup, so the provider is queried on each call
        // until one run stores a value.
        if (!getChannel().isNullOrEmpty()) return

        val pkgNameStr = SystemUtils.getPackageName(context) ?: return
        var itgSctChannel: String? = null
        var cursor: Cursor? = null
        try {
            AppLogger.errorTagged("HonorSeoManager", "package name: $pkgNameStr")
            val uri = Uri.parse(wiseUri)
            cursor = context.contentResolver.query(uri, null, null, arrayOf(pkgNameStr), null)
            cursor?.let {
                // The result of moveToFirst is not checked. On an empty cursor getString throws,
                // the catch logs it, and itgSctChannel stays null.
                it.moveToFirst()
                AppLogger.errorTagged("HonorSeoManager", "cursor is not null")
                val columnCount = it.columnCount
                if (columnCount > channelColumn) {
                    val wise = it.getString(channelColumn)
                    AppLogger.errorTagged("HonorSeoManager", "wise: $wise")
                    val wiseObj = JSONUtils.toJsonObject(wise)
                    itgSctChannel = JSONUtils.optString(wiseObj, "itgSctChannel")
                    AppLogger.errorTagged("HonorSeoManager", "itgSctChannel: $itgSctChannel")
                }
            }
        } catch (e: Throwable) {
            AppLogger.errorTagged("HonorSeoManager", "error: ${e.message}")
        } finally {
            closeQuietly(cursor)
        }


        // If itgSctChannel is not a JSON object or has no channel key, runCatching swallows the
        // error and nothing is stored.
        if (!itgSctChannel.isNullOrEmpty()) {
            runCatching {
                val channelStr = itgSctChannel.toString()
                val itgSctChannelJsonObj = JSONObject(channelStr)
                val channel = itgSctChannelJsonObj.getString("channel")
                if (!channel.isNullOrEmpty()) {
                    SPManager.putString(channelKey, channel)
                }
            }
        }
    }
}
