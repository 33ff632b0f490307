/*
 * Forwards each notice it receives to CacheManager.clearAll.
 */
package handler

/**
 * 主线程收到页面暂停/停止、服务处理等消息时，先清掉等待中的SP写入任务
 */
internal object MessageNotifier {

    fun notifyReceived() {
        CacheManager.clearAll()
    }
}
