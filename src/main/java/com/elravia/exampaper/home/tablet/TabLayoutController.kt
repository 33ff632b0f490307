/*
 * Wraps an ExamHomeTabLayout and logs a statistics event for each newly selected tab and each
 * camera tap before passing the callback on to its own listener. Reselections are passed on
 * without logging.
 */
package com.elravia.exampaper.home.tablet

import statistics.StatisticsTracker

class TabLayoutController(private val homeTabLayout: ExamHomeTabLayout) {

    fun selectTab(tab: ExamHomeTabTypes) {
        // Goes through setCurrentHomeTab, so neither the listener nor the tracker hears about this
        // change.
        homeTabLayout.setCurrentHomeTab(tab)
    }

    private var listener: OnTabSelectListener? = null

    init {
        homeTabLayout.setOnSelectListener(object : OnTabSelectListener {
            override fun onTabReselected(tab: ExamHomeTabTypes?) {
                listener?.onTabReselected(tab)
            }

            override fun onCameraTabClicked(tab: ExamHomeTabTypes?) {
                StatisticsTracker.onEvent(tab?.eventName)
                listener?.onCameraTabClicked(tab)
            }

            override fun onTabSelected(tab: ExamHomeTabTypes?) {
                StatisticsTracker.onEvent(tab?.eventName)
                listener?.onTabSelected(tab)
            }
        })
    }

    /**
     * Being internal, this setter can only be called from within the same module.
     */
    internal fun setOnTabSelectListener(listener: OnTabSelectListener?) {
        this.listener = listener
    }

    interface OnTabSelectListener {
        fun onTabSelected(tab: ExamHomeTabTypes?) {}
        fun onTabReselected(tab: ExamHomeTabTypes?) {}
        fun onCameraTabClicked(tab: ExamHomeTabTypes?) {}
    }
}
