/*
 * Shows a dialog for picking a subject, grade and semester triple, starting from the saved choice
 * or from setCurrentValue. Tapping the select area builds an ExamChooseTypeDialog preset with the
 * current triple and hands it to the callback's onChooseDialogReady, which is expected to show it.
 * Its confirm updates the three fields and the label. Confirm saves the triple to prefs and
 * reports it only when all three are set. Cancel reports and dismisses.
 */
package com.elravia.exampaper.module.imgedit.widget

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dordenia.common.app.KiiBaseDialog
import com.dordenia.common.utils.ToastUtils
import com.elravia.exampaper.databinding.ExamDialogChooseSubtBinding
import com.elravia.exampaper.module.basetool.constant.ExamGradeType
import com.elravia.exampaper.module.basetool.constant.ExamSemesterType
import com.elravia.exampaper.module.basetool.constant.ExamSubjectType

import app.imagehelper.ExamChoicePrefs
import click.DebouncedClickListener

class ExamChooseSubtDialog : KiiBaseDialog<ExamDialogChooseSubtBinding>() {

    private var mCallback: Callback? = null
    /**
     * These read the saved choice when the dialog object is built, and setCurrentValue can
     * overwrite them before the view is shown.
     */
    private var mChooseST: ExamSubjectType? = ExamChoicePrefs.getSavedSubjectType()
    private var mChooseGT: ExamGradeType? = ExamChoicePrefs.getSavedGradeType()
    private var mChooseET: ExamSemesterType? = ExamChoicePrefs.getSavedSemesterType()

    @SuppressLint("SetTextI18n")
    private fun refreshSubtViewShow() {
        if(mChooseST != null && mChooseGT != null && mChooseET != null) {
            binding.textView.text = "${mChooseST?.displayName} ${mChooseGT?.displayName} ${mChooseET?.displayName}"
        } else {
            binding.textView.text = null
        }
    }

    /**
     * Nothing appears here without a callback, because the sub-dialog is only passed on and never
     * shown by this dialog.
     */
    private fun showChooseTypeDialog() {
        val cdBuilder = ExamChooseTypeDialog().apply {
            setCallback(object : ExamChooseTypeDialog.ChooseCallback{
                override fun onConfirm(st: ExamSubjectType, gt: ExamGradeType, et: ExamSemesterType) {
                    mChooseST = st
                    mChooseGT = gt
                    mChooseET = et
                    refreshSubtViewShow()
                }

            })
            setCurrentValue(mChooseST, mChooseGT, mChooseET)
        }
        mCallback?.onChooseDialogReady(cdBuilder)
    }

    override fun onInitializeView(savedInstanceState: Bundle?) {
        binding.selectContainer.setOnClickListener(object : DebouncedClickListener(){
            override fun onDebouncedClick(view: View) {
                showChooseTypeDialog()
            }
        })
        binding.cancelView.setOnClickListener(object : DebouncedClickListener(){
            override fun onDebouncedClick(view: View) {
                mCallback?.onCancel()
                dismissAllowingStateLoss()
            }
        })
        binding.confirmView.setOnClickListener(object : DebouncedClickListener(){
            override fun onDebouncedClick(view: View) {
                // With any part missing, a toast is shown and the dialog stays open.
                if(mChooseST != null && mChooseGT != null && mChooseET != null) {
                    // 保存科目和年级选项
                    ExamChoicePrefs.saveChoice(mChooseST, mChooseGT, mChooseET)
                    mCallback?.onConfirm(mChooseST!!, mChooseGT!!, mChooseET!!)
                    dismissAllowingStateLoss()
                } else {
                    ToastUtils.showShortToast("请选择科目及年级")
                }
            }
        })
        refreshSubtViewShow()
    }

    fun setCallback(callback: Callback?) {
        this.mCallback = callback
    }

    /**
     * Does not refresh the label, so values set after onInitializeView appear only after the next
     * confirm in the choose dialog.
     */
    fun setCurrentValue(st: Int, gt: Int, et: Int) {
        mChooseST = ExamSubjectType.fromValue(st)
        mChooseGT = ExamGradeType.fromValue(gt)
        mChooseET = ExamSemesterType.fromValue(et)
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): ExamDialogChooseSubtBinding {
        return ExamDialogChooseSubtBinding.inflate(inflater, parent, attachToParent)
    }

    /**
     * Only onChooseDialogReady must be implemented, because onCancel and onConfirm default to
     * doing nothing.
     */
    interface Callback {

        fun onChooseDialogReady(cdBuilder: KiiBaseDialog<*>)

        fun onCancel() {}

        fun onConfirm(st: ExamSubjectType, gt: ExamGradeType, et: ExamSemesterType) {}
    }

}
