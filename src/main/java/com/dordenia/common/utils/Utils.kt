/*
 * Provides top-level helpers that run a block on an RxJava io thread and deliver the outcome on
 * the Android main thread. It also has try/catch wrappers that turn a thrown error into a null
 * result, with or without a log entry through AppLogger. Each Rx helper builds an Observable with
 * create, subscribes on Schedulers.io(), observes on AndroidSchedulers.mainThread(), and
 * subscribes right away. So the block starts when the helper is called, and the caller gets no
 * Disposable to cancel it.
 */
package com.dordenia.common.utils

import app.log.AppLogger
import java.io.Closeable
import io.reactivex.Observer
import io.reactivex.Observable

/**
 * rxjava常用的便捷方法
 */

fun closeQuietly(closeable: Closeable?) {
    // Any exception from close is caught by runCatching and dropped, and a null closeable does
    // nothing.
    closeable?.let {
        runCatching {
            it.close()
        }
    }
}

/**
 * The block's return value is discarded. If the block throws, create sends the error to onError,
 * and with the empty subscribe() it goes to RxJavaPlugins' global error handler.
 */
fun <T> runInRxJava(block: () -> T?) {
    Observable
        .create<T> {
            block.invoke()
            it.onComplete()
        }
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe()
}

fun <T> runInRxJavaWithCallback(block: () -> T?, complete: (T?) -> Unit) {
    Observable
        .create<T> {
            // A null result becomes an error, because RxJava 2 does not allow null items, and the
            // later onComplete is ignored by the emitter. complete therefore gets null when the
            // block returns null or throws, and the value otherwise, always on the main thread.
            var result = block.invoke()
            if(result != null) {
                it.onNext(result)
            } else {
                it.onError(Exception("result is null"))
            }
            it.onComplete()
        }
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(object : Observer<T> {
            override fun onSubscribe(d: io.reactivex.disposables.Disposable) {

            }

            override fun onNext(t: T & Any) {
                // This runs at most once, since the source emits a single item.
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
    // Behaves exactly like runInRxJava.
    Observable
        .create<T> {
            block.invoke()
            it.onComplete()
        }
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe()
}

@Deprecated("use runInRxJava replace")
fun runInSubThread(block: () -> Unit, `final`: () -> Unit) {
    // final runs on the main thread after normal completion and also after the block throws, so it
    // always follows the block.
    Observable
        .create<Unit> {
            block.invoke()
            it.onComplete()
        }
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(object : Observer<Unit> {
            override fun onSubscribe(d: io.reactivex.disposables.Disposable) {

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
    // Catches every Throwable, including Errors, logs it, and returns null. A null result
    // therefore cannot tell a failure from a block that returned null.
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
    // Works like runSafelyWith but logs nothing.
    return try {
        block.invoke(this)
    } catch (e: Throwable) {
        null
    }
}

@Deprecated("use runCatching replace")
fun <T> runSilently(block: () -> T?): T? {
    // Logs the error through AppLogger under its own tag, then returns null.
    return try {
        block.invoke()
    } catch (e: Throwable) {
        AppLogger.errorThrowable("Utils.runSafetySilent", e)
        null
    }
}
