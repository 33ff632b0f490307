/*
 * One cached pool is built lazily on the first obtain() and shared by all callers; it adds threads
 * on demand and reuses idle ones.
 */
package com.dordenia.common.utils

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 共用的后台线程池
 */
object ThreadPool {

    private val executor: ExecutorService by lazy { Executors.newCachedThreadPool() }

    @JvmStatic
    fun obtain(): ExecutorService = executor
}
