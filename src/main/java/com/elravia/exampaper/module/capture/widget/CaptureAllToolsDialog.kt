/*
 * Shows a bottom sheet of capture tools as two four-column grids, each filled with a fixed list of
 * integer tool types. Tapping any cell passes that cell's type to the registered listener and then
 * closes the sheet. A listener must be set through setListener before a tap for the choice to
 * reach anyone. Without one, a tap only dismisses the sheet.
 */
package com.elravia.exampaper.module.capture.widget

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.dordenia.common.app.KiiBaseDialog
import com.dordenia.common.utils.ScreenUtils
import com.elravia.exampaper.R
import com.elravia.exampaper.databinding.ExamDialogAllToolsBinding
import com.elravia.exampaper.module.capture.adapter.CaptureAllToolsAdapter
import com.elravia.exampaper.usual.adapter.BaseRecyclerAdapter
import click.DebouncedClickListener

class CaptureAllToolsDialog : KiiBaseDialog<ExamDialogAllToolsBinding>() {
    /**
     * Created in onInitializeView; one adapter for each grid (recv1 and recv4).
     */
    private var mAdapter1: CaptureAllToolsAdapter? = null
    private var mAdapter4: CaptureAllToolsAdapter? = null

    /**
     * Tool types shown in recv1, in display order. Eleven entries in four columns give three rows,
     * the last holding three cells.
     */
    private val mData1 = arrayListOf(
        30,
        23,
        4,
        21,
        22,
        5,
        26,
        3,
        24,
        19,
        20
    )

    /**
     * Tool types shown in recv4. Seven entries in four columns give two rows.
     */
    private val mData4 = arrayListOf(
        18,
        17,
        13,
        14,
        15,
        16,
        25
    )

    /**
     * Receives the integer type of the tapped tool.
     */
    interface OnToolSelectedListener {

        fun onToolSelected(type:Int)
    }

    private var mListener: OnToolSelectedListener? = null

    /**
     * Together these place the dialog at the bottom of the screen at full window width, with the
     * bottom-sheet style and animation.
     */
    override fun getDialogStyle(): Int = R.style.Theme_XSBottomDialog
    override fun getWindowAnimation(): Int = R.style.XSBottomDialogAnimation
    override fun getWindowGravity(): Int = Gravity.BOTTOM
    override fun getDialogWidth(): Int = ScreenUtils.getWindowWidth()

    override fun onInitializeView(savedInstanceState: Bundle?) {
        // A debounced listener, so rapid repeated taps on close are ignored.
        binding.closeView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View) {
                dismissAllowingStateLoss()
            }
        })

        mAdapter1 = CaptureAllToolsAdapter(requireContext())
        mAdapter1!!.replaceData(mData1)
        binding.recv1.layoutManager = GridLayoutManager(context, 4)
        binding.recv1.adapter = mAdapter1
        // The listener is set after the adapter is attached and its data replaced, so positions
        // match mData1.
        mAdapter1?.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener{
            override fun onItemClick(view: View, position: Int) {
                // getItem may give null for a position it cannot resolve; then no type is sent,
                // but the dialog still closes.
                val data : Int? = mAdapter1?.getItem(position)
                data?.let {
                    mListener?.onToolSelected(it)
                }
                // Closes even when no listener is set. The state-loss variant avoids failing if
                // the host's state is already saved.
                dismissAllowingStateLoss()
            }
        })

        mAdapter4   = CaptureAllToolsAdapter(requireContext())
        mAdapter4!!.replaceData(mData4)
        binding.recv4.layoutManager = GridLayoutManager(context, 4)
        binding.recv4.adapter = mAdapter4
        mAdapter4?.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener{
            override fun onItemClick(view: View, position: Int) {
                val data : Int? = mAdapter4?.getItem(position)
                data?.let {
                    mListener?.onToolSelected(it)
                }
                dismissAllowingStateLoss()
            }
        })
    }

    /**
     * Passing null removes the listener; taps then only dismiss.
     */
    fun setListener(listener: OnToolSelectedListener?){
        this.mListener = listener
    }

    /**
     * Inflates the dialog's binding with the container and attach flag passed in.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): ExamDialogAllToolsBinding {
        return ExamDialogAllToolsBinding.inflate(inflater, container, attachToRoot)
    }
}
