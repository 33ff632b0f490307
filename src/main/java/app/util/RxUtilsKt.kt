/*
 * Rx helpers that run a block on the IO scheduler and observe its outcome on the main thread, plus
 * Bundle helpers that store enums by constant name.
 */
package app.util

import android.os.Bundle
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

fun <T> emitCompletion(function: () -> T, emitter: ObservableEmitter<T>) {
    function()
    emitter.onComplete()
}

/**
 * A null result is turned into an error; after that error, the emitter ignores the onComplete that
 * follows.
 */
fun <T> emitResult(function: () -> T, emitter: ObservableEmitter<T>) {
    val result = function()
    if(null != result) {
        emitter.onNext(result)
    } else {
        emitter.onError(Exception("result is null"))
    }
    emitter.onComplete()
}

/**
 * onPost runs on the main thread with the block's result, or with null when the block returned
 * null or threw.
 */
fun <T> runInBackgroundWithCallback(block: () -> T, onPost: (T?) -> Unit) {
    Observable.create<T> {
        emitResult(block, it)
    }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : io.reactivex.Observer<T> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: T & Any) {
                    onPost(t)
                }

                override fun onError(e: Throwable) {
                    onPost(null)
                }

                override fun onComplete() {
                }
            })
}

/**
 * The function's return value is discarded; only completion is signalled.
 */
fun <T> runInBackground(function: () -> T) {
    Observable.create<T> {
        emitCompletion(function, it)
    }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
}

/**
 * A missing key yields default, and a stored name that matches no constant makes valueOf throw
 * IllegalArgumentException. reified is needed for T::class.java.
 */
inline fun <reified T : Enum<T>> Bundle.getEnum(key: String, default: T): T {
    val name = getString(key)
    return if(name == null) {
        default
    } else {
        java.lang.Enum.valueOf(T::class.java, name)
    }
}

/**
 * Stores enum.name, the form getEnum reads back.
 */
fun Bundle.putEnum(key: String, enum: Enum<*>) {
    putString(key, enum.name)
}
