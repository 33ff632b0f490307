/*
 * Exposes static get and put calls over one lazily created Storage built from the application
 * context with a null name. Every companion method fetches the singleton through getStorage and
 * forwards its arguments unchanged, returning Storage's result. Only contains and remove return
 * false for a null key without touching storage; the others pass null keys through to Storage.
 */
package storage

import app.bootstrap.AppBootstrap

/**
 * The constructor is private; the companion creates the only instance, always with the default
 * null name.
 */
class SPManager private constructor(
    name: String? = null,
) {


    /**
     * AppBootstrap.appContext is read when the singleton is first built, so the first SPManager
     * call fixes the context used.
     */
    private val delegate: Storage = Storage(AppBootstrap.appContext, name)

    companion object {
        // Volatile so that a thread reading a non-null instance outside the lock also sees it
        // fully constructed.
        @Volatile
        private var instance: SPManager? = null
        private fun getStorage(): SPManager {
            // Double-checked locking: the fast path skips the lock, and the second check inside it
            // ensures racing threads create only one instance.
            return instance ?: synchronized(this, {
                instance ?: SPManager().apply {
                    instance = this
                }
            })
        }

        fun contains(key: String?): Boolean {
            return if (key != null) getStorage().delegate.contains(key)
            else {
                false
            }
        }

        fun getBoolean(
            key: String?,
            defaultValue: Boolean = false
        ): Boolean {
            return getStorage().delegate.getBoolean(key, defaultValue)
        }

        fun getFloat(
            key: String?,
            defaultValue: Float = 0f
        ): Float {
            return getStorage().delegate.getFloat(key, defaultValue)
        }

        fun getInt(
            key: String?,
            defaultValue: Int = 0
        ): Int {
            return getStorage().delegate.getInt(key, defaultValue)
        }

        fun getIntArray(key: String?): IntArray? {
            return getStorage().delegate.getIntArray(key)
        }

        fun getIntList(key: String?): List<Int>? {
            return getStorage().delegate.getIntList(key)
        }

        fun getLong(
            key: String?,
            defaultValue: Long = 0L
        ): Long {
            return getStorage().delegate.getLong(key, defaultValue)
        }

        fun getString(
            key: String?,
            defaultValue: String? = null
        ): String? {
            return getStorage().delegate.getString(key, defaultValue)
        }

        fun getStringArray(key: String?): Array<String>? {
            return getStorage().delegate.getStringArray(key)
        }

        fun getStringList(key: String?): List<String>? {
            return getStorage().delegate.getStringList(key)
        }

        // Each put returns the Boolean reported by Storage for that write.
        fun putBoolean(key: String?, value: Boolean): Boolean {
            return getStorage().delegate.putBoolean(key, value)
        }

        fun putFloat(key: String?, value: Float): Boolean {
            return getStorage().delegate.putFloat(key, value)
        }

        fun putInt(key: String?, value: Int): Boolean {
            return getStorage().delegate.putInt(key, value)
        }

        fun putIntArray(key: String?, values: IntArray?): Boolean {
            return getStorage().delegate.putIntArray(key, values)
        }

        fun putIntList(key: String?, values: List<Int>?): Boolean {
            return getStorage().delegate.putIntList(key, values)
        }

        fun putLong(key: String?, value: Long): Boolean {
            return getStorage().delegate.putLong(key, value)
        }

        fun putString(key: String?, value: String?): Boolean {
            return getStorage().delegate.putString(key, value)
        }

        fun putStringArray(key: String?, values: Array<String>?): Boolean {
            return getStorage().delegate.putStringArray(key, values)
        }

        fun putStringList(key: String?, values: List<String>?): Boolean {
            return getStorage().delegate.putStringList(key, values)
        }

        // A null key is treated as nothing removed.
        fun remove(key: String?): Boolean {
            return if (key != null) getStorage().delegate.remove(key)
            else false
        }


    }
}
