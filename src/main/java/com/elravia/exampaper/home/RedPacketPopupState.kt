/*
 * A process-wide flag, kept volatile so that a value set on one thread is seen by a reader on
 * another.
 */
package com.elravia.exampaper.home

/**
 * 回到首页时是否需要弹出红包弹窗
 */
object RedPacketPopupState {

    @Volatile
    private var showOnResume = false

    fun shouldShow(): Boolean = showOnResume

    fun setShouldShow(show: Boolean) {
        showOnResume = show
    }
}
