/*
 * Wraps org.json reads and writes so that bad input never throws: each parse or getter runs in a
 * try that turns any Throwable into null, and the optBoolean, optInt and optLong readers then fall
 * back to a caller-given default. Readers accept a null object or array, so calls such as
 * toJsonObject, then optJsonObject, then optInt chain without checks between them. Writers return
 * silently on a null target, a null or empty key, or a failing put.
 */
package com.dordenia.common.utils

import org.json.JSONArray
import org.json.JSONObject

object JSONUtils {

    /**
     * Surrounding whitespace is trimmed before parsing, and malformed text yields null instead of
     * an exception.
     */
    fun toJsonObject(json: String?): JSONObject? {
        return json?.let {
            try {
                JSONObject(json.trim())
            } catch (ex: Throwable) {
                null
            }
        }
    }

    fun optJsonObject(jsonObj: JSONObject?, key: String): JSONObject? {
        return jsonObj?.let {
            try {
                it.getJSONObject(key)
            } catch (ex: Throwable) {
                null
            }
        }
    }

    fun optBoolean(jsonObj: JSONObject?, key: String, default: Boolean = false): Boolean {
        return jsonObj?.let {
            try {
                it.getBoolean(key)
            } catch (ex: Throwable) {
                null
            } ?: default
        } ?: default
    }

    /**
     * With the default of -1, a stored -1 cannot be told apart from a missing key, so pass another
     * default where -1 is a real value.
     */
    fun optInt(jsonObj: JSONObject?, key: String, default: Int = -1): Int {
        return jsonObj?.let {
            try {
                it.getInt(key)
            } catch (ex: Throwable) {
                null
            } ?: default
        } ?: default
    }

    fun optLong(jsonObj: JSONObject?, key: String, default: Long = -1L): Long {
        return jsonObj?.let {
            try {
                it.getLong(key)
            } catch (ex: Throwable) {
                null
            } ?: default
        } ?: default
    }

    /**
     * A result equal to "null" in any case, such as "NULL", is returned as Kotlin null, so that
     * text cannot be told apart from a missing key.
     */
    fun optString(jsonObj: JSONObject?, key: String): String? {
        val value = jsonObj?.let {
            try {
                it.getString(key)
            } catch (ex: Throwable) {
                null
            }
        }
        return if (value.equals("null", true)) null else value
    }

    fun optJsonArray(jsonObj: JSONObject?, key: String): JSONArray? {
        return jsonObj?.let {
            try {
                it.getJSONArray(key)
            } catch (ex: Throwable) {
                null
            }
        }
    }

    fun toJsonArray(json: String?): JSONArray? {
        return json?.let {
            try {
                JSONArray(it.trim())
            } catch (ex: Throwable) {
                null
            }
        }
    }

    /**
     * One element that getInt cannot read makes the whole result null rather than a partial array.
     */
    fun toIntArray(array: JSONArray?): IntArray? {
        return array?.let {
            try {
                IntArray(it.length()) { i -> array.getInt(i) }
            } catch(ex: Throwable) {
                null
            }
        }
    }

    /**
     * Unlike toIntArray, unreadable or "null" entries are skipped, so ["a", null, "b"] gives [a,
     * b] and list positions no longer match the array's indices.
     */
    fun toStringList(array: JSONArray?): List<String>? {
        return array?.let {
            try {
                val list = arrayListOf<String>()
                for(index in 0 until it.length()) {
                    optStringAt(it, index)?.let { value -> list.add(value) }
                }
                list
            } catch (ex: Throwable) {
                null
            }
        }
    }

    fun optStringAt(array: JSONArray?, index: Int): String? {
        val value = array?.let {
            try {
                it.getString(index)
            } catch (ex: Throwable) {
                null
            }
        }
        return if (value.equals("null", true)) null else value
    }

    fun getJsonObjectAt(array: JSONArray?, index: Int): JSONObject? {
        return array?.let {
            try {
                it.getJSONObject(index)
            } catch (ex: Throwable) {
                null
            }
        }
    }

    /**
     * Nothing is written for a null object or a null or empty key, and put failures are swallowed,
     * so callers get no sign that a value was not stored; putLong, putBoolean and putString work
     * the same way.
     */
    fun putInt(jsonObj: JSONObject?, key: String?, value: Int) {
        jsonObj ?: return
        key ?: return
        if (key.isEmpty()) return
        try {
            jsonObj.put(key, value)
        } catch (ex: Throwable) {
            // ignore
        }
    }

    fun putLong(jsonObj: JSONObject?, key: String?, value: Long) {
        jsonObj ?: return
        key ?: return
        if (key.isEmpty()) return
        try {
            jsonObj.put(key, value)
        } catch (ex: Throwable) {
            // ignore
        }
    }

    fun putBoolean(jsonObj: JSONObject?, key: String?, value: Boolean) {
        jsonObj ?: return
        key ?: return
        if (key.isEmpty()) return
        try {
            jsonObj.put(key, value)
        } catch (ex: Throwable) {
            // ignore
        }
    }

    fun putString(jsonObj: JSONObject?, key: String?, value: String) {
        jsonObj ?: return
        key ?: return
        if (key.isEmpty()) return
        try {
            jsonObj.put(key, value)
        } catch (ex: Throwable) {
            // ignore
        }
    }

    /**
     * A null obj returns early, so this never clears a key, and any value already stored under key
     * stays in place.
     */
    fun putObject(jsonObj: JSONObject?, key: String?, obj: Any?) {
        jsonObj ?: return
        key ?: return
        if (key.isEmpty()) return
        obj ?: return
        try {
            jsonObj.put(key, obj)
        } catch (ex: Throwable) {
            // ignore
        }
    }

    /**
     * A null obj is dropped rather than appended, so the array only grows by real values.
     */
    fun putToArray(jsonArray: JSONArray?, obj: Any?) {
        obj ?: return
        jsonArray ?: return
        try {
            jsonArray.put(obj)
        } catch (ex: Throwable) {
            // ignore
        }
    }
}
