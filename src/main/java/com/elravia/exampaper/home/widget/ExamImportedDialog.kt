/*
 * Bottom-anchored dialog, as wide as the window, offering three import choices. Each debounced tap
 * sends a fixed type code to the callback set with setCallback: 8, 9 and 10 for the three option
 * views in order. Choosing an option does not dismiss the dialog, and with no callback set a tap
 * does nothing.
 */
package com.elravia.exampaper.home.widget

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import click.DebouncedClickListener
import com.dordenia.common.app.KiiBaseDialog
import com.dordenia.common.utils.ScreenUtils
import com.elravia.exampaper.R
import com.elravia.exampaper.databinding.ExamDialogImportedSelectedBinding

class ExamImportedDialog : KiiBaseDialog<ExamDialogImportedSelectedBinding>() {

    interface OnImportSelectedListener {
        /**
         * The default of 8 is the same code the first option sends.
         */
        fun onImportSelected(type: Int = 8)
    }

    private var mCallback: OnImportSelectedListener? = null

    override fun getWindowGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getWindowAnimation(): Int {
        return R.style.XSBottomDialogAnimation
    }

    override fun getDialogStyle(): Int {
        return R.style.Theme_XSBottomDialog
    }

    override fun getDialogWidth(): Int {
        return ScreenUtils.getWindowWidth()
    }

    override fun onInitializeView(savedInstanceState: Bundle?) {
        // Each option passes its code explicitly, so the interface default is never relied on
        // here.
        binding.importedToolPdftoword.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                mCallback?.onImportSelected(8)
            }
        })
        binding.importedToolPdftoexcel.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                mCallback?.onImportSelected(9)
            }
        })
        binding.importedToolPdftoimage.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                mCallback?.onImportSelected(10)
            }
        })
    }

    fun setCallback(callback: OnImportSelectedListener?) {
        this.mCallback = callback
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): ExamDialogImportedSelectedBinding {
        return ExamDialogImportedSelectedBinding.inflate(inflater, container, attachToParent)
    }
}
