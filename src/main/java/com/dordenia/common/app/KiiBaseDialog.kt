/*
 * Base DialogFragment that inflates a ViewBinding subclass and styles its window from overridable
 * hooks before the content is built. onCreate applies a no-title style and lets subclasses set up
 * fields. onCreateView then configures the dialog window, inflates the binding and hands off to
 * onInitializeView. The show and dismiss overrides swallow any Throwable, so callers get no
 * exception from those paths, and showWithResult reports success as a Boolean instead. Cancel and
 * dim settings are read only while the window is styled, so their setters must be called before
 * the view is created.
 */
package com.dordenia.common.app

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.viewbinding.ViewBinding
import com.dordenia.common.R
import com.dordenia.common.utils.ScreenUtils

abstract class KiiBaseDialog<T : ViewBinding> : DialogFragment() {
    /**
     * Assigned in onCreateView; reading it earlier throws because it is lateinit.
     */
    lateinit var binding: T

    /**
     * Drives both cancel-on-touch-outside and back-key cancelability in setDialogWindowStyle.
     */
    private var mCancelOutside = true

    private var mWindowDimAmount: Float = 0.5f

    private val mHandler = Handler(Looper.getMainLooper())

    override fun dismiss() {
        try {
            super.dismiss()
        } catch (ignored: Throwable) {
        }
    }

    override fun dismissAllowingStateLoss() {
        try {
            super.dismissAllowingStateLoss()
        } catch (ignored: Throwable) {
        }
    }

    abstract fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean = false
    ): T

    open fun getDialogStyle(): Int {
        return R.style.common_transparent_dialog_style
    }

    /**
     * For example, a window width of 1080 px with dpToPx(60f) returning 180 gives a dialog 900 px
     * wide.
     */
    open fun getDialogWidth(): Int {
        return ScreenUtils.getWindowWidth() - ScreenUtils.dpToPx(60f).toInt()
    }

    open fun getWindowGravity(): Int {
        return Gravity.CENTER_VERTICAL
    }

    /**
     * -1 means no custom animation; setDialogWindowStyle skips setWindowAnimations in that case.
     */
    open fun getWindowAnimation(): Int {
        return -1
    }

    open fun initializeVariables() {}

    abstract fun onInitializeView(savedInstanceState: Bundle?)

    val isDialogActive: Boolean
        get() = isAdded && !isDetached && !isRemoving

    fun setCancelOutside(cancelOutside: Boolean) {
        mCancelOutside = cancelOutside
    }

    fun setWindowDimAmount(dimAmount: Float) {
        mWindowDimAmount = dimAmount
    }

    fun postRunnable(runnable: Runnable?, delayMillis: Long = 0) {
        if (runnable == null) return
        if (delayMillis > 0) {
            mHandler.postDelayed(runnable, delayMillis)
        } else {
            mHandler.post(runnable)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, getDialogStyle())
        initializeVariables()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Runs before inflation so the dialog window is sized and styled from the hooks first; any
        // exception inside is ignored.
        setDialogWindowStyle()
        binding = inflateBinding(inflater, container)
        onInitializeView(savedInstanceState)
        return binding.root
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (ignored: Throwable) {
        }
    }

    override fun showNow(manager: FragmentManager, tag: String?) {
        try {
            super.showNow(manager, tag)
        } catch (ignored: Throwable) {
        }
    }

    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        var ret = 0
        try {
            // Returns the value from the superclass show on success, or 0 when the call throws.
            ret = super.show(transaction, tag)
        } catch (ignored: Throwable) {
        }
        return ret
    }

    /**
     * Calls the superclass show directly so a failure surfaces as false instead of being silently
     * absorbed.
     */
    fun showWithResult(manager: FragmentManager, tag: String?): Boolean {
        return try {
            super.show(manager, tag)
            true
        } catch (ignored: Throwable) {
            false
        }
    }

    private fun setDialogWindowStyle() {
        dialog?.apply {
            try {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                setCanceledOnTouchOutside(mCancelOutside)
                setCancelable(mCancelOutside)
                window?.let {
                    it.setBackgroundDrawableResource(R.color.common_transparent)
                    it.setDimAmount(mWindowDimAmount)
                    it.decorView.setPadding(0, 0, 0, 0)
                    it.attributes.width = getDialogWidth()
                    it.attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    it.attributes.gravity = getWindowGravity()
                    if (getWindowAnimation() != -1) {
                        it.setWindowAnimations(getWindowAnimation())
                    }
                }
            } catch (ignored: Throwable) {
            }
        }
    }
}
