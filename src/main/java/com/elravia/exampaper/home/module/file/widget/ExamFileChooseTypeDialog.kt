/*
 * A bottom dialog with two wheel pickers, one for grade and one for semester, built from the enum
 * entries. setCurrentValue preselects the choices and setCallback sets the receiver, and both take
 * effect when the view is initialized. Confirm reads the pickers back into enum values, passes
 * them to the callback and dismisses the dialog, while cancel only notifies and dismisses.
 */
package com.elravia.exampaper.home.module.file.widget

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dordenia.common.app.KiiBaseDialog
import com.dordenia.common.utils.ScreenUtils
import com.dordenia.common.utils.ToastUtils
import com.elravia.exampaper.R
import com.elravia.exampaper.databinding.ExamDialogFileChooseTypeBinding
import com.elravia.exampaper.module.basetool.constant.ExamGradeType
import com.elravia.exampaper.module.basetool.constant.ExamSemesterType
import value.holder.NamedValue
import click.DebouncedClickListener

class ExamFileChooseTypeDialog : KiiBaseDialog<ExamDialogFileChooseTypeBinding>() {

    private val mGrades = ExamGradeType.entries.toMutableList()
    /**
     * Each value is an index into mGrades, so the leading -1 entry maps to no grade. For example,
     * value 0 is the first enum entry, which is shown at picker position 1.
     */
    private val mGradeValues = ArrayList<NamedValue>().apply {
        add(NamedValue("全部", -1))
        mGrades.forEachIndexed { index, s -> add(NamedValue(s.typeName, index)) }
    }
    private val mSemesters = ExamSemesterType.entries.toMutableList()
    private val mSemesterValues = ArrayList<NamedValue>().apply {
        mSemesters.forEachIndexed { index, s -> add(NamedValue(s.typeName, index)) }
    }

    private var mChooseGT: ExamGradeType? = null  // 当前选择的年级
    private var mChooseET: ExamSemesterType? = null // 当前选择的学期

    /**
     * The -1 entry or a missing selection gives a null grade, but an unresolved semester makes the
     * whole result null.
     */
    private fun getAllChooseValue():
            Pair<ExamGradeType?, ExamSemesterType>? {
        val gradeIndex = binding.gradePicker.currentValue?.value ?: -1
        val gradeType = mGrades.getOrNull(gradeIndex)
        val semesterIndex = binding.semesterPicker.currentValue?.value ?: -1
        val semesterType = mSemesters.getOrNull(semesterIndex) ?: return null
        return gradeType to semesterType
    }

    override fun getDialogStyle(): Int {
        return R.style.Theme_XSBottomDialog
    }

    override fun getDialogWidth(): Int {
        return ScreenUtils.getWindowWidth()
    }

    override fun getWindowGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getWindowAnimation(): Int {
        return R.style.XSBottomDialogAnimation
    }

    override fun inflateBinding(
        inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean,
    ): ExamDialogFileChooseTypeBinding = ExamDialogFileChooseTypeBinding.inflate(
        inflater, container, attachToRoot
    )

    override fun onInitializeView(savedInstanceState: Bundle?) {
        binding.gradePicker.wrapSelectorWheel = false
        // Picker positions run from 0 to size-1, one per displayed value, so the leading entry
        // sits at position 0.
        binding.gradePicker.maxValue = mGradeValues.size - 1
        binding.gradePicker.minValue = 0
        binding.gradePicker.displayedValues = mGradeValues
        // The picker is preselected by name only when setCurrentValue gave a type with a non-empty
        // name before this runs.
        if (!mChooseGT?.typeName.isNullOrEmpty()) {
            binding.gradePicker.value = mChooseGT?.typeName
        }

        binding.semesterPicker.wrapSelectorWheel = false
        binding.semesterPicker.maxValue = mSemesterValues.size - 1
        binding.semesterPicker.minValue = 0
        binding.semesterPicker.displayedValues = mSemesterValues
        if (!mChooseET?.typeName.isNullOrEmpty()) {
            binding.semesterPicker.value = mChooseET?.typeName
        }

        binding.cancelView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                mCallback?.onCancel()
                dismissAllowingStateLoss()
            }
        })
        binding.confirmView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                // A null result comes only from an unresolved semester, and in that case the toast
                // is shown and the dialog stays open.
                val finalValue = getAllChooseValue() ?: return ToastUtils.showShortToast("请选择年级")
                mCallback?.onConfirm(finalValue.first, finalValue.second)
                dismissAllowingStateLoss()
            }
        })
    }

    /**
     * Both methods have empty defaults, so a receiver overrides only the ones it needs.
     */
    interface Callback {
        fun onCancel() {}

        fun onConfirm(
            gradeType: ExamGradeType?,
            semesterType: ExamSemesterType?
        ) {}
    }

    /**
     * If this stays null, both buttons still dismiss the dialog without notifying anyone.
     */
    private var mCallback: Callback? = null
    fun setCallback(callback: Callback?) {
        mCallback = callback
    }

    /**
     * This only stores the values, and onInitializeView applies them, so it must be called before
     * the view is created.
     */
    fun setCurrentValue(gradeType: ExamGradeType?, semesterType: ExamSemesterType?) {
        mChooseGT = gradeType
        mChooseET = semesterType
    }

}
