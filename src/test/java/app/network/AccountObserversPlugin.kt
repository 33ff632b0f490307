package app.network

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Before each test: the account's LiveData (AccountManager, alive as long as this JVM, and its login listener with
 * it) forgets the screens earlier tests left observing it, which Robolectric never destroys, and delivers a post whose
 * main looper went with an earlier test (while one is pending, LiveData delivers no later post). Without this, a
 * logout an earlier test's background work reports updates that test's Mine screen in the next test.
 */
class AccountObserversPlugin : TestEnvironmentLifecyclePlugin {

    override fun onSetupApplicationState() {
        // Classes are looked up through the context loader, so these are the same class objects
        // the tests use.
        val loader = Thread.currentThread().contextClassLoader
        val account = Class.forName("app.account2.AccountManager", false, loader)
        // not started yet in this JVM: nothing observes it (its start reads the app's storage, not here yet)
        if (unsafe.shouldBeInitialized(account)) return
        val liveData = Class.forName("androidx.lifecycle.LiveData", false, loader)
        val observer = Class.forName("androidx.lifecycle.Observer", false, loader)
        val observers = liveData.getDeclaredField("mObservers").apply { isAccessible = true }
        val pending = liveData.getDeclaredField("mPendingData").apply { isAccessible = true }
        // The value mPendingData holds when no post is waiting.
        val notSet = liveData.getDeclaredField("NOT_SET").apply { isAccessible = true }.get(null)
        val post = liveData.getDeclaredField("mPostValueRunnable").apply { isAccessible = true }
        account.declaredFields.filter { liveData.isAssignableFrom(it.type) }.forEach { field ->
            val data = field.apply { isAccessible = true }.get(null)
            @Suppress("UNCHECKED_CAST")
            val earlier = (observers.get(data) as Iterable<Map.Entry<Any, Any>>).map { it.key }
            earlier.forEach { liveData.getMethod("removeObserver", observer).invoke(data, it) }
            // Running the waiting post delivers its value and resets mPendingData, so later posts
            // are scheduled again.
            if (pending.get(data) !== notSet) (post.get(data) as Runnable).run()
        }
    }

    /**
     * Unsafe is only reachable through its private theUnsafe field.
     */
    private val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe")
        .apply { isAccessible = true }.get(null) as sun.misc.Unsafe
}
