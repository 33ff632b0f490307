/*
 * Wraps Paper storage in one named book, and init hands the context to Paper.init, which Paper
 * needs before books are opened. A read returns the stored value or the given default. On any read
 * error it logs, deletes the key and returns null. A write with a null value deletes the key, and
 * write or delete failures are ignored.
 */
package storage

import android.content.Context
import app.log.AppLogger
import io.paperdb.Book
import io.paperdb.Paper

/**
 * 描述   : 封装PaperDb的缓存实现
 */
internal object CacheManager {

    private const val BOOK_NAME = "paper_db_objects"

    fun init(context: Context) {
        Paper.init(context)
    }

    private fun openBook(name: String = BOOK_NAME): Book {
        return Paper.book(name)
    }

    @JvmStatic
    fun <T> readOrDefault(key: String, defaultValue: T?): T? {
        try {
            return openBook().read<T>(key, defaultValue)
        } catch (e: Throwable) {
            AppLogger.errorThrowable("CacheManager", e)
            runCatching { openBook().delete(key) }
        }
        return null
    }

    @JvmStatic
    fun readString(key: String, defaultValue: String? = null): String? {
        return readOrDefault(key, defaultValue)
    }

    @JvmStatic
    fun <T> read(key: String): T? {
        return readOrDefault<T>(key, null)
    }

    @JvmStatic
    fun writeString(key: String, value: String?) {
        write(key, value)
    }

    @JvmStatic
    fun write(key: String, value: Any?) {
        if (value != null) {
            runCatching { openBook().write(key, value) }
        } else {
            runCatching { openBook().delete(key) }
        }
    }

}
