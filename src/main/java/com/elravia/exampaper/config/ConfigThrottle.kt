/*
 * Fetches the full remote switch configuration and applies it through RemoteConfig.applyConfig. A
 * failed request is retried from innerCallback up to the remaining retry budget. Only the end
 * result reaches the caller's Callback, and only when pending allows it. start resets finished and
 * lastRequestTime, and remainingCooldown measures the time against MIN_INTERVAL_MS.
 */
package com.elravia.exampaper.config

import com.dordenia.common.http.exception.BaseHttpException
import com.dordenia.common.http.exception.HttpExceptionType
import retrofit2.http.POST
import io.reactivex.Observable
import app.network.BaseObserver
import app.network.RetrofitFactory
import org.json.JSONObject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 远端开关配置请求。
 *
 * 失败时自动重试，最多重试 2 次；[remainingCooldown] 返回距最小请求间隔结束的剩余时间。
 */
class ConfigThrottle(private val callback: Callback? = null) {

    private var lastRequestTime = 0L           // 记录上次发起请求的时间戳
    private var finished = false               // 标记当前请求是否已终结（成功或最终失败）
    /**
     * Set only at construction, so every start call on this instance shares the same two retries.
     */
    private var retryCount = 2                 // 总共允许重试的次数
    private var pending = true                 // 完成后是否通知回调

    /**
     * 内部的配置分发器，包含重试逻辑。
     *
     * 失败时如果未超出重试次数限制，会重新发起请求；
     * 终结后按 [pending] 决定是否通知上层回调。
     */
    private val innerCallback = object : Callback {
        override fun onResult(result: Boolean) {
            // With a fresh instance, failure, failure, failure means three requests in all:
            // retryCount goes from 2 to 1 to 0, then the third failure finishes with false. A
            // success at any point finishes at once with true.
            if (!result && !finished && retryCount > 0) {
                retryCount--
                notifyListener()
                return
            }
            finished = true
            // pending is read when the result arrives, so notifyWhenReady can still mute or unmute
            // the outcome while a request is in flight.
            if (pending) {
                callback?.onResult(result)
            }
        }
    }

    /**
     * 启动一次配置获取流程。
     *
     * 调用后会立即发起网络请求。
     *
     * @param notifyAtEnd 是否在完成后通知回调
     */
    fun start(notifyAtEnd: Boolean = true) {
        lastRequestTime = System.currentTimeMillis()
        finished = false
        pending = notifyAtEnd
        notifyListener()
    }

    /**
     * 计算当前距可重新请求的剩余时间。
     *
     * 每次 [start] 调用后重置，返回正值表示仍处于冷却期。
     */
    fun remainingCooldown(): Long {
        // Retries don't move lastRequestTime. Before the first start it is 0, so elapsed is huge
        // and the result is 0. A call 500 ms after start returns 1500.
        val elapsed = System.currentTimeMillis() - lastRequestTime
        val remaining = MIN_INTERVAL_MS - elapsed
        return if (remaining > 0) remaining else 0L
    }

    /**
     * 判断当前请求是否已终结（成功或最终失败）。
     */
    fun isFinished(): Boolean = finished

    /**
     * 发起远程配置请求并将结果分发给内部回调。
     */
    private fun notifyListener() {
        fetch(innerCallback)
    }

    /**
     * 设置完成后是否通知回调。
     */
    fun notifyWhenReady(ready: Boolean) {
        pending = ready
    }

    /**
     * 远程配置接口定义。
     */
    interface SwitchApi {
        @POST("https://config.example/api/switches/all")
        fun fetchAll(): Observable<JSONObject>
    }

    /**
     * 请求结果回调。
     */
    interface Callback {
        fun onResult(success: Boolean)
    }

    companion object {
        const val MIN_INTERVAL_MS = 2000L // 两次请求间的最小间隔

        /**
         * 拉取全量开关配置，成功后写入 [RemoteConfig.applyConfig]。
         */
        private fun fetch(callback: Callback?) {
            // Only onHttpError and onNext report back, both on the main thread because of
            // observeOn. The config is applied before the success callback runs.
            val observer = object : BaseObserver<JSONObject>() {
                override fun onHttpError(exception: BaseHttpException, type: HttpExceptionType) {
                    callback?.onResult(false)
                }

                override fun onNext(t: JSONObject) {
                    RemoteConfig.applyConfig(t)
                    callback?.onResult(true)
                }
            }
            RetrofitFactory.createSecondaryService(SwitchApi::class.java)
                .fetchAll()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
        }
    }
}
