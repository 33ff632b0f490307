/*
 * Bottom-anchored, full-width list of operations with its own style and slide animation. Callers
 * set the operator list and callback before showing. onInitializeView builds the adapter, loads a
 * copy of the list, and wires item taps. A tap reports the operator to the callback and then
 * dismisses the dialog.
 */
package com.elravia.exampaper.module.basetool.widget

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.dordenia.common.app.KiiBaseDialog
import com.dordenia.common.utils.ScreenUtils
import com.elravia.exampaper.R
import com.elravia.exampaper.databinding.ExamDialogMoreOperatorBinding
import com.elravia.exampaper.module.basetool.constant.ExamMoreOperator
import com.elravia.exampaper.module.basetool.widget.adapter.ExamDocMoreAdapter
import com.elravia.exampaper.usual.adapter.BaseRecyclerAdapter

class ExamDocMoreOpDialog : KiiBaseDialog<ExamDialogMoreOperatorBinding>() {

    private var mCallback: OperatorCallback? = null
    /**
     * Copied into the adapter only once, during onInitializeView, so later setOperatorData calls
     * do not refresh a dialog that is already shown.
     */
    private var mOperatorData: List<ExamMoreOperator>? = null
    private var mAdapter: ExamDocMoreAdapter? = null

    override fun getDialogStyle(): Int = R.style.Theme_XSBottomDialog

    override fun getDialogWidth(): Int = ScreenUtils.getWindowWidth()

    override fun getWindowAnimation(): Int = R.style.XSBottomDialogAnimation

    override fun getWindowGravity(): Int = Gravity.BOTTOM

    override fun onInitializeView(savedInstanceState: Bundle?) {
        mAdapter = ExamDocMoreAdapter(requireContext())
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = mAdapter

        // toMutableList gives the adapter its own list, so changes in the adapter do not reach the
        // caller's list.
        mAdapter?.replaceData(mOperatorData?.toMutableList())

        mAdapter?.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // The nullable cast lets a null item through, and the null check then skips it.
                val operator = mAdapter?.getItem(position) as ExamMoreOperator?
                if (operator != null) {
                    // The callback runs before dismissal, while the dialog is still showing.
                    mCallback?.onOperatorSelected(operator)
                    dismissAllowingStateLoss()
                }
            }
        })
    }

    fun setCallback(callback: OperatorCallback?) {
        mCallback = callback
    }

    fun setOperatorData(operatorData: List<ExamMoreOperator>?) {
        mOperatorData = operatorData
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): ExamDialogMoreOperatorBinding {
        return ExamDialogMoreOperatorBinding.inflate(inflater, container, attachToParent)
    }

    interface OperatorCallback {
        fun onOperatorSelected(operator: ExamMoreOperator)
    }

}
