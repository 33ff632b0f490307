/*
 * Handler callback that calls MessageNotifier.notifyReceived for seven listed message codes, then
 * returns false for every message, so the Handler still handles each one itself after this
 * callback runs.
 */
package handler

import android.os.Handler
import android.os.Message

internal class MessageCallback : Handler.Callback {

    companion object {
        const val WHAT_115 = 115
        const val WHAT_116 = 116
        const val WHAT_137 = 137
        const val WHAT_103 = 103
        const val WHAT_104 = 104
        const val WHAT_101 = 101
        const val WHAT_102 = 102
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            WHAT_115,
            WHAT_116,
            WHAT_137,
            WHAT_101,
            WHAT_102,
            WHAT_103,
            WHAT_104 -> {
                MessageNotifier.notifyReceived()
            }
        }
        // 不消费消息
        return false
    }


}
