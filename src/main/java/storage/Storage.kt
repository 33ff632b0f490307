/*
 * Wraps one SharedPreferences file opened in private mode. Every typed getter and putter funnels
 * through read or write, where a null or empty key does nothing. Lists and arrays travel as JSON
 * array strings through getString and putString, so they share keys with plain strings.
 */
package storage

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONArray

/**
 * SharedPreferences的读写（数组、列表以JSON数组字符串保存）
 */
class Storage(context: Context, name: String?) {

    /**
     * With no name, this opens the file named after the package name followed by _preferences, the
     * same file PreferenceManager uses for default preferences.
     */
    private val prefs: SharedPreferences =
        context.getSharedPreferences(name ?: context.packageName + "_preferences", Context.MODE_PRIVATE)

    fun contains(key: String): Boolean = prefs.contains(key)

    fun getBoolean(key: String?, defaultValue: Boolean): Boolean = read(key, defaultValue) { prefs.getBoolean(it, defaultValue) }

    fun getFloat(key: String?, defaultValue: Float): Float = read(key, defaultValue) { prefs.getFloat(it, defaultValue) }

    fun getInt(key: String?, defaultValue: Int): Int = read(key, defaultValue) { prefs.getInt(it, defaultValue) }

    fun getLong(key: String?, defaultValue: Long): Long = read(key, defaultValue) { prefs.getLong(it, defaultValue) }

    fun getString(key: String?, defaultValue: String?): String? = read(key, defaultValue) { prefs.getString(it, defaultValue) }

    /**
     * Stored text [3,5] gives [3, 5]. A missing key, or text that does not parse as a JSON array,
     * gives null rather than an empty list.
     */
    fun getIntList(key: String?): List<Int>? = getJsonArray(key)?.let { arr -> List(arr.length()) { arr.getInt(it) } }

    fun getIntArray(key: String?): IntArray? = getIntList(key)?.toIntArray()

    fun getStringList(key: String?): List<String>? = getJsonArray(key)?.let { arr -> List(arr.length()) { arr.getString(it) } }

    fun getStringArray(key: String?): Array<String>? = getStringList(key)?.toTypedArray()

    fun putBoolean(key: String?, value: Boolean): Boolean = write(key) { putBoolean(it, value) }

    fun putFloat(key: String?, value: Float): Boolean = write(key) { putFloat(it, value) }

    fun putInt(key: String?, value: Int): Boolean = write(key) { putInt(it, value) }

    fun putLong(key: String?, value: Long): Boolean = write(key) { putLong(it, value) }

    fun putString(key: String?, value: String?): Boolean = write(key) { putString(it, value) }

    /**
     * A null list stores a null string, which SharedPreferences treats as removing the key, so a
     * later getIntList returns null.
     */
    fun putIntList(key: String?, values: List<Int>?): Boolean = putString(key, values?.let { JSONArray(it).toString() })

    fun putIntArray(key: String?, values: IntArray?): Boolean = putIntList(key, values?.toList())

    fun putStringList(key: String?, values: List<String>?): Boolean = putString(key, values?.let { JSONArray(it).toString() })

    fun putStringArray(key: String?, values: Array<String>?): Boolean = putStringList(key, values?.toList())

    fun remove(key: String): Boolean = write(key) { remove(it) }

    private fun getJsonArray(key: String?): JSONArray? =
        getString(key, null)?.let { runCatching { JSONArray(it) }.getOrNull() }

    /**
     * A getter that throws, such as getInt on a key holding a String (ClassCastException), is
     * caught and the default is returned instead.
     */
    private inline fun <T> read(key: String?, defaultValue: T, block: (String) -> T): T {
        if (key.isNullOrEmpty()) return defaultValue
        return runCatching { block(key) }.getOrDefault(defaultValue)
    }

    /**
     * true only means the edit was queued. apply updates the in-memory values at once and writes
     * to disk in the background, without reporting any disk failure.
     */
    private inline fun write(key: String?, block: SharedPreferences.Editor.(String) -> Unit): Boolean {
        if (key.isNullOrEmpty()) return false
        prefs.edit().apply { block(key) }.apply()
        return true
    }
}
