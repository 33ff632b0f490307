/*
 * A startup task whose application defaults to AppBootstrap.application.
 */
package starter

import android.app.Application
import app.bootstrap.AppBootstrap

/**
 * 启动任务
 */
interface Starter {
    fun start()

    val application: Application
        get() = AppBootstrap.application
}
