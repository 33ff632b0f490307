/*
 * Both callbacks have empty defaults, so an implementer overrides only the one it needs.
 */
package lifecycle

/**
 * 应用进入前台/后台
 */
interface LifecycleListener {
    fun onResume() {}
    fun onPause() {}
}
