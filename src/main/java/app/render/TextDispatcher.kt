package app.render

import android.os.Process
import android.text.SpannableStringBuilder
import android.text.Spanned
import java.util.concurrent.LinkedBlockingQueue

/**
 * 文本分发
 *
 * @param maxWidth 富文本组件的最大宽度
 */
class TextDispatcher(private val maxWidth: Int) : Thread() {

    /* 完成标记, 当出现该字符串标识处理完成 */
    companion object {
        const val END_MARKER: String = "#END#"
    }

    // ---------------------------富文本内容: 监听器------------------------------
    /**
     * 文本变化监听器
     *
     */
    interface Listener {

        /**
         * 文本更新
         * @param text  最新的文本
         */
        fun onUpdate(text: SpannableStringBuilder)

        /**
         * 文本处理结束
         * @param text  最新的文本
         */
        fun onFinish(text: SpannableStringBuilder)
    }

    @Volatile
    private var stop: Boolean = false

    // 缓存待解析的队列
    private val queue = LinkedBlockingQueue<String?>()

    // 上次分发的时间
    private var lastEmitTime: Long = 0

    /**
     * 富文本变化
     */
    private val textBuilder = SpannableStringBuilder()

    /**
     * LaTeX TAG标识 起始坐标
     */
    private var latexStart = -1

    // 记录监听
    private var listener: Listener? = null

    fun isStopped(): Boolean {
        return stop
    }

    /**
     * 根据当前内容渲染SpannableStringBuilder
     */
    private fun dispatch(word: String?) {
        if (word.isNullOrEmpty()) return
        if (word == END_MARKER) {
            listener?.onFinish(textBuilder)
            return
        }
        var currentLen = textBuilder.length
        if (word == "\$") {
            if (latexStart < 0) {
                // LaTeX含义的 $
                latexStart = currentLen
            } else if (latexStart < currentLen) {
                // LaTeX标识$结束
                val latex = textBuilder.subSequence(latexStart, currentLen).toString()
                val latexSpan = LatexSpan(latex, maxWidth)
                textBuilder.setSpan(latexSpan, latexStart, currentLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                latexStart = -1
                listener?.onUpdate(textBuilder)
            } else if (latexStart > currentLen) {
                // 普通的$ 不处理
                latexStart = -1
            }
            return
        }
        textBuilder.append(word)
        listener?.onUpdate(textBuilder)
    }

    /**
     * 把内容添加到处理队列中
     */
    fun enqueue(word: String?) {
        if (word == END_MARKER) {
            queue.put(END_MARKER)
            return
        }
        if (word.isNullOrEmpty()) return
        word.forEach { queue.put(it.toString()) }
    }

    /**
     * 结束任务
     */
    fun release() {
        stop = true
        interrupt()
    }

    //-----------------------------被复写的函数------------------------------------------------

    override fun run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT)
        while (true) {
            try {
                val word = queue.take()
                val gap = System.currentTimeMillis() - lastEmitTime
                if (gap < 10) {
                    sleep(10)
                }
                lastEmitTime = System.currentTimeMillis()
                dispatch(word)
            } catch (e: InterruptedException) {
                if (stop) {
                    currentThread().interrupt()
                    break
                }
                continue
            }
        }
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }
}
