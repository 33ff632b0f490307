/*
 * Keeps process-wide startup flags and the Application in one singleton. init copies flags from an
 * optional Bundle, stores a random channel token, then starts the cache and resolves the SEO
 * channel. application must be assigned before appContext or the cache helpers are read, or the
 * lateinit access throws.
 */
package app.bootstrap

import android.app.Application
import android.content.Context
import android.os.Bundle
import app.log.AppLogger
import com.dordenia.common.utils.RandomUtils
import image.loader.ImageLoader
import seo.SeoChannelManager
import storage.CacheManager
import storage.SPManager

@Suppress("RedundantNullableReturnType")
object AppBootstrap {

    const val KEY_LOGGER_TAG = "args_logger_tag"
    private const val DEFAULT_LOGGER_TAG = "appcore"
    const val KEY_DEBUG_MODE = "args_debug_mode"
    const val KEY_FONT_AUTO_MODE = "args_font_auto_mode"
    const val KEY_CHANNEL_VALUE_LEGACY = "args_channel_value"
    /**
     * Same string as KEY_CHANNEL_VALUE_LEGACY, so both constants address one preferences entry.
     */
    const val KEY_CHANNEL_VALUE = "args_channel_value"

    // values
    lateinit var application: Application
    var debugMode = false
    var fontAutoMode = false
    var loggerTag = DEFAULT_LOGGER_TAG
    var channelValue: String? = null

    val appContext: Context
        get() = application.applicationContext

    val defaultLoggerTag: String
        get() = DEFAULT_LOGGER_TAG

    /**
     * init writes a fresh random 8-character string under this same key on every call, rather than
     * the channel value read from the Bundle.
     */
    fun loadChannelValue(): String? = SPManager.getString(KEY_CHANNEL_VALUE)

    fun init(context: Context, arguments: Bundle?) {
        // A null Bundle leaves every field at its default: both flags false, the default tag, and
        // a null channel.
        debugMode = arguments?.getBoolean(KEY_DEBUG_MODE, false) ?: false
        fontAutoMode = arguments?.getBoolean(KEY_FONT_AUTO_MODE, false) ?: false
        loggerTag = arguments?.getString(KEY_LOGGER_TAG, DEFAULT_LOGGER_TAG) ?: DEFAULT_LOGGER_TAG
        channelValue = arguments?.getString(KEY_CHANNEL_VALUE, null)

        // 每次启动都写入新的8位随机标识
        SPManager.putString(KEY_CHANNEL_VALUE, RandomUtils.randomString(8))

        CacheManager.init(context)

        SeoChannelManager.resolveChannel(context)
    }

    fun clearCache() {
        ImageLoader.clearMemoryCache(appContext)
    }

    fun stopServices() {
        AppLogger.stopLogging()
    }

    fun applyLogLevel(level: Int) {
        ImageLoader.trimMemory(appContext, level)
    }
}
