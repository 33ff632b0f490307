/*
 * Bottom-sheet dialog where the user picks a subject, grade and semester on three wheel pickers,
 * and the chosen enum values go to a ChooseCallback. Each picker lists one enum's entries in
 * declaration order, and each picker value is the entry's list index, so confirming maps the index
 * back to the enum. Starting selections come from ExamChoicePrefs unless setCurrentValue replaces
 * them before the view is initialized.
 */
package com.elravia.exampaper.module.imgedit.widget

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dordenia.common.app.KiiBaseDialog
import com.dordenia.common.utils.ScreenUtils
import com.dordenia.common.utils.ToastUtils
import com.elravia.exampaper.R
import com.elravia.exampaper.databinding.ExamDialogChooseTypeBinding
import com.elravia.exampaper.module.basetool.constant.ExamGradeType
import com.elravia.exampaper.module.basetool.constant.ExamSemesterType
import com.elravia.exampaper.module.basetool.constant.ExamSubjectType
import click.DebouncedClickListener
import value.holder.NamedValue
import app.imagehelper.ExamChoicePrefs

class ExamChooseTypeDialog : KiiBaseDialog<ExamDialogChooseTypeBinding>() {
    /**
     * Both methods have empty default bodies, so a caller can implement only the one it needs.
     */
    interface ChooseCallback {
        fun onCancel() {}
        fun onConfirm(st: ExamSubjectType, gt: ExamGradeType, et: ExamSemesterType) {}
    }

    /**
     * Each item list and its NamedValue list must stay parallel: the third subject becomes
     * NamedValue(title, 2), and getAllChooseValue uses that 2 to index back into mSubjects.
     */
    private val mSubjects: List<ExamSubjectType> = ExamSubjectType.entries.toMutableList()
    private val mSubjectValues: List<NamedValue> = mSubjects.mapIndexed { index, item -> NamedValue(item.title, index) }
    private val mGrades: List<ExamGradeType> = ExamGradeType.entries.toMutableList()
    private val mGradeValues: List<NamedValue> = mGrades.mapIndexed { index, item -> NamedValue(item.title, index) }
    private val mSemesters: List<ExamSemesterType> = ExamSemesterType.entries.toMutableList()
    private val mSemesterValues: List<NamedValue> = mSemesters.mapIndexed { index, item -> NamedValue(item.title, index) }

    private var mCallback: ChooseCallback? = null
    /**
     * Preselections are read once, when the dialog is constructed; setCurrentValue may overwrite
     * them, including with null.
     */
    private var mChooseST: ExamSubjectType? = ExamChoicePrefs.getSubjectType()
    private var mChooseGT: ExamGradeType? = ExamChoicePrefs.getGradeType()
    private var mChooseET: ExamSemesterType? = ExamChoicePrefs.getSemesterType()

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): ExamDialogChooseTypeBinding {
        return ExamDialogChooseTypeBinding.inflate(inflater, container, attachToRoot)
    }

    override fun getWindowGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getDialogStyle(): Int {
        return R.style.Theme_XSBottomDialog
    }

    override fun getWindowAnimation(): Int {
        return R.style.XSBottomDialogAnimation
    }

    override fun getDialogWidth(): Int {
        return ScreenUtils.getWindowWidth()
    }

    override fun onInitializeView(savedInstanceState: Bundle?) {
        // 初始化科目选择器
        binding.subjectPicker.apply {
            wrapSelectorWheel = false
            // The range matches the stored indices, e.g. five subjects give 0..4, and the wheel
            // stops at both ends instead of wrapping.
            maxValue = mSubjectValues.size - 1
            minValue = 0
            displayedValues = mSubjectValues
            // A null choice or an empty title leaves the picker at its initial position; otherwise
            // the entry is selected by its title.
            if (!mChooseST?.title.isNullOrEmpty()) {
                value = mChooseST?.title
            }
        }

        // 初始化年级选择器
        binding.gradePicker.apply {
            wrapSelectorWheel = false
            maxValue = mGradeValues.size - 1
            minValue = 0
            displayedValues = mGradeValues
            if (!mChooseGT?.title.isNullOrEmpty()) {
                value = mChooseGT?.title
            }
        }

        // 初始化学期选择器
        binding.semesterPicker.apply {
            wrapSelectorWheel = false
            maxValue = mSemesterValues.size - 1
            minValue = 0
            displayedValues = mSemesterValues
            if (!mChooseET?.title.isNullOrEmpty()) {
                value = mChooseET?.title
            }
        }

        binding.cancelView.setOnClickListener(object :DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                mCallback?.onCancel()
                dismissAllowingStateLoss()
            }
        })
        binding.confirmView.setOnClickListener(object :DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                // Null means at least one picker has no valid selection, so the dialog stays open
                // after the toast.
                val types = getAllChooseValue()
                if (types == null) {
                    ToastUtils.showShortToast("请选择科目及年级")
                    return
                }
                val (subject, grade, semester) = types
                mCallback?.onConfirm(subject, grade, semester)
                dismissAllowingStateLoss()
            }
        })
    }

    /**
     * A missing picker value becomes -1, which getOrNull turns into null, and the first null ends
     * the lookup, e.g. an invalid grade returns null before the semester is read.
     */
    private fun getAllChooseValue(): Triple<ExamSubjectType, ExamGradeType, ExamSemesterType>? {
        // 获取选中的科目
        val subject = mSubjects.getOrNull(binding.subjectPicker.currentValue?.value ?: -1) ?: return null

        // 获取选中的年级
        val grade = mGrades.getOrNull(binding.gradePicker.currentValue?.value ?: -1) ?: return null

        // 获取选中的学期
        val semester = mSemesters.getOrNull(binding.semesterPicker.currentValue?.value ?: -1) ?: return null

        return Triple(subject, grade, semester)
    }

    fun setCallback(callback: ChooseCallback?) {
        mCallback = callback
    }

    /**
     * Only the fields change; the pickers read them in onInitializeView, so this must be called
     * before the view is created to change the preselection.
     */
    fun setCurrentValue(currentST: ExamSubjectType?,  currentGT: ExamGradeType?,  currentET: ExamSemesterType?) {
        mChooseST = currentST
        mChooseGT = currentGT
        mChooseET = currentET
    }
}
