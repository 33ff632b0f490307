package com.dordenia.common.utils

import app.log.AppLogger
import java.io.Closeable
import mb.g0_2
import mb.z_2

/**
 * rxjava常用的便捷方法
 */

fun closeQuietly(closeable: Closeable?) {
    closeable?.let {
        runCatching {
            it.close()
        }
    }
}

fun <T> runInRxJava(block: () -> T?) {
    z_2
        .r1<T> {
            block.invoke()
            it.onComplete()
        }
        .J5(yb.b_2.d())
        .b4(pb.a_2.c())
        .D5()
}

fun <T> runInRxJavaWithCallback(block: () -> T?, complete: (T?) -> Unit) {
    z_2
        .r1<T> {
            var result = block.invoke()
            if(result != null) {
                it.onNext(result)
            } else {
                it.onError(Exception("result is null"))
            }
            it.onComplete()
        }
        .J5(yb.b_2.d())
        .b4(pb.a_2.c())
        .d(object : g0_2<T> {
            override fun a(d: io.reactivex.disposables.b_2) {

            }

            override fun onNext(t: T) {
                complete.invoke(t)
            }

            override fun onComplete() {

            }

            override fun onError(e: Throwable) {
                complete.invoke(null)
            }
        })
}

@Deprecated("use runInRxJava replace")
fun <T> runInSubThread(block: () -> T?) {
    z_2
        .r1<T> {
            block.invoke()
            it.onComplete()
        }
        .J5(yb.b_2.d())
        .b4(pb.a_2.c())
        .D5()
}

@Deprecated("use runInRxJava replace")
fun runInSubThread(block: () -> Unit, `final`: () -> Unit) {
    z_2
        .r1<Unit> {
            block.invoke()
            it.onComplete()
        }
        .J5(yb.b_2.d())
        .b4(pb.a_2.c())
        .d(object : g0_2<Unit> {
            override fun a(d: io.reactivex.disposables.b_2) {

            }

            override fun onNext(t: Unit) {

            }

            override fun onComplete() {
                `final`.invoke()
            }

            override fun onError(e: Throwable) {
                `final`.invoke()
            }
        })
}

@Deprecated("use runCatching replace")
fun <T, R> T.runSafelyWith(block: (T.() -> R?)): R? {
    return try {
        block.invoke(this)
    } catch (e: Throwable) {
        AppLogger.errorThrowable("Utils.runSafety", e)
        null
    }
}
@Deprecated("use runCatching replace")
fun <T> runSafely(block: () -> T?): T? {
    return try {
        block.invoke()
    } catch (e: Throwable) {
        AppLogger.errorThrowable("Utils.runSafety", e)
        null
    }
}

@Deprecated("use runCatching replace")
fun <T, R> T.runSilentlyWith(block: (T.() -> R?)): R? {
    return try {
        block.invoke(this)
    } catch (e: Throwable) {
        null
    }
}

@Deprecated("use runCatching replace")
fun <T> runSilently(block: () -> T?): T? {
    return try {
        block.invoke()
    } catch (e: Throwable) {
        AppLogger.errorThrowable("Utils.runSafetySilent", e)
        null
    }
}
