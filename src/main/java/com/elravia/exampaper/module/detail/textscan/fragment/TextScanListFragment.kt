/*
 * Shows the scan pages of one text-scan document in a two-column grid whose pages can be reordered
 * by dragging, and switches between a browse mode and a selection mode used to translate, copy or
 * export the recognized text of chosen pages. The activity-scoped view model supplies the document
 * and its scan files through LiveData, and each emission rebinds the adapter. When the emission's
 * second value is non-null, recognition of all pages starts. mCurrentOperatorMode must be set
 * before changeCurrentDetailToSelectionMode runs, because that call labels the action button from
 * it and onRealOperatorActionClicked later picks the operation from it.
 */
package com.elravia.exampaper.module.detail.textscan.fragment

import app.account2.AccountManager
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import exam.capture.params.ExamCaptureParams
import click.DebouncedClickListener
import com.dordenia.common.utils.AppUtils
import com.dordenia.common.utils.SystemUtils
import com.dordenia.common.utils.ToastUtils
import com.elravia.exampaper.databinding.ExamFragmentTextScanListBinding
import com.elravia.exampaper.home.ExamTabPageActivity
import com.elravia.exampaper.home.tablet.ExamHomeTabTypes
import com.elravia.exampaper.module.basetool.constant.ExamMoreOperator
import com.elravia.exampaper.module.basetool.widget.ExamDocMoreOpDialog
import com.elravia.exampaper.module.basetool.widget.ExamDocRenameDialog
import com.elravia.exampaper.module.capture.ExamCaptureActivity
import com.elravia.exampaper.module.database.objects.ExamDocumentEntity
import com.elravia.exampaper.module.database.objects.ExamScanFileEntity
import com.elravia.exampaper.module.detail.common.ExamTxtTransActivity
import com.elravia.exampaper.module.detail.docdetail.helper.ExamDragItemTHCallback
import com.elravia.exampaper.module.detail.textscan.adapter.TextScanListAdapter
import com.elravia.exampaper.module.detail.textscan.vmodel.TextScanDetailViewModel
import com.elravia.exampaper.module.uservip.ExamVipChargeActivity
import com.elravia.exampaper.usual.widget.ExamUsualImageDialog
import exam.document.helpers.ExamDocumentHelper
import drag.DragListener
import exam.trailusage.ExamTrailCaseHelper

class TextScanListFragment : TextScanBasicFragment<ExamFragmentTextScanListBinding>() {
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): ExamFragmentTextScanListBinding {
        return ExamFragmentTextScanListBinding.inflateWithParent(inflater, container, attachToRoot)
    }

    override fun isStatusBarDarkMode(): Boolean {
        return true
    }

    override fun provideStatusBarView(): View {
        return binding.textScanFragListStatusBar
    }

    override fun provideNavigationBarColor(): Int {
        return Color.WHITE
    }

    /**
     * Scoped to the host activity, so any fragment of the same activity reads the same document,
     * scan files and LiveData streams.
     */
    private val mViewModel: TextScanDetailViewModel by activityViewModels();
    private var mListAdapter: TextScanListAdapter? = null

    /**
     * In selection mode back only returns to browse mode; otherwise mDetailControl switches views.
     * Returns true in both cases, so the press counts as consumed even when mDetailControl is
     * null.
     */
    override fun onBackPressedAction(): Boolean {
        if (mCurrentSelectMode) {
            restoreCurrentDetailToSelectionMode()
        } else {
            mDetailControl?.showTextScan()
        }
        return true
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewInitialized(view: View) {
        // The title back arrow runs the same logic as the system back press.
        binding.textScanFragListTitleBack.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                onBackPressedAction()
            }
        })

        // 初始化列表操作
        val context = requireContext()
        mListAdapter = TextScanListAdapter(context)
        binding.textScanFragListRecyclerView.layoutManager =
            GridLayoutManager(requireContext(), 2)
        binding.textScanFragListRecyclerView.adapter = mListAdapter
        // When a drag settles (onIdle), exportDocument is called once with the order the adapter
        // now holds. onMove delegates to the adapter's moveItem and reports true if the adapter is
        // null.
        ItemTouchHelper(ExamDragItemTHCallback().apply {
            setDragListener(object : DragListener {
                override fun onIdle() {
                    mViewModel.exportDocument()
                }

                @SuppressLint("NotifyDataSetChanged")
                override fun onMove(fromPosition: Int, toPosition: Int): Boolean {
                    return mListAdapter?.moveItem(fromPosition, toPosition) ?: true
                }
            })
        }).attachToRecyclerView(binding.textScanFragListRecyclerView)
        // In selection mode the title shows the selected count and the select-all button toggles
        // its label. Outside it, the title falls back to the document name, or to an empty string
        // when there is no document.
        mListAdapter?.itemSelectionListener = object : TextScanListAdapter.ItemSelectionListener {
            @SuppressLint("SetTextI18n")
            override fun onSelectionChanged(selectedCount: Int, isAllSelected: Boolean) {
                if (mCurrentSelectMode) {
                    binding.textScanFragListTitleView.text = "已选择" + selectedCount + "项"
                    binding.textScanFragListSelectAll.text = if (isAllSelected) "取消全选" else "全选"
                } else {
                    binding.textScanFragListTitleView.text = mViewModel.document?.name ?: ""
                }
            }

            override fun onItemClick(itemPosition: Int) {
                // The adapter position is passed on unchanged, so it must match the index in the
                // detail fragment's list.
                mDetailControl?.changeToDetlDetailFragment(itemPosition)
            }
        }
        // The adapter starts in browse mode to match mCurrentSelectMode being false.
        mListAdapter?.setSelectionMode(false)

        // 文件数据更改
        mViewModel.scanFilesLiveData.observe(this) { viewModel ->
            val document = mViewModel.document;
            // The title is left alone while selecting so it keeps showing the selected count.
            if (!mCurrentSelectMode) {
                binding.textScanFragListTitleView.text = document?.name;
            }
            mListAdapter?.replaceData(mViewModel.scanFiles?.toMutableList())
            mListAdapter?.refreshData()

            if (viewModel.second != null) {
                startToScanAllTextAction()
            }
        }

        binding.textScanFragListAddView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // Adding pages requires premium. Other users are sent to the charge page tagged
                // "text_scan_detail" and nothing else happens.
                if (!AccountManager.hasPremium()) {
                    ExamVipChargeActivity.start(
                        this@TextScanListFragment.context,
                        "text_scan_detail"
                    )
                    return
                }
                val document = mViewModel.document ?: return
                // The capture screen receives the current document and its file type through the
                // intent, so new pages attach to this document.
                val captureParams = ExamCaptureParams().also {
                    it.function = document.fileType
                    it.from = 2
                    it.operator = 1
                    it.document = document
                }
                val intent = Intent(this@TextScanListFragment.context, ExamCaptureActivity::class.java)
                captureParams.saveToIntent(intent)
                AppUtils.startActivityIntent(this@TextScanListFragment.context, intent)
            }
        })
        binding.textScanFragListMoreView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                startShowMoreOperatorDialog()
            }
        })
        // Each tool button sets the operator mode first and then enters selection mode. Reversing
        // the order would label the action button with the previous mode.
        binding.textScanFragListToolsTranslate.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                mCurrentOperatorMode = OPERATOR_MODE_TRANSLATE
                changeCurrentDetailToSelectionMode()
            }
        })
        binding.textScanFragListToolsCopy.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                mCurrentOperatorMode = OPERATOR_MODE_COPY
                changeCurrentDetailToSelectionMode()
            }
        })
        binding.textScanFragListToolsExport.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                mCurrentOperatorMode = OPERATOR_MODE_EXPORT_WORD
                changeCurrentDetailToSelectionMode()
            }
        })
        // Toggles between selecting and clearing all items, based on the adapter's current state.
        binding.textScanFragListSelectAll.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                if (mListAdapter?.isAllSelected() == true) {
                    mListAdapter?.deselectAll()
                } else {
                    mListAdapter?.selectAll()
                }
            }
        })
        // Any emission, whatever its value, closes the loading dialog and redraws the whole grid.
        // This closes the dialog opened for the Word export.
        mViewModel.exportingLiveData.observe(this) {
            dismissLoadingDialog()
            mListAdapter?.notifyDataSetChanged();
        }

        // The message is acted on only when mDetailControl exists and returns true for this
        // fragment. Then the loading dialog closes, back handling runs, and the second component
        // is toasted if it is non-empty. Otherwise the message is ignored and any loading dialog
        // stays open.
        mViewModel.messageLiveData.observe(this) {
            mDetailControl?.handleScanFragment(this)?.let { handled ->
                if (handled) {
                    dismissLoadingDialog()
                    onBackPressedAction()
                    if (it.second.isNullOrEmpty()) return@observe;
                    ToastUtils.showShortToast(it.second as String?)
                }
            }
        }

        // Runs the operation chosen by mCurrentOperatorMode on the selected pages.
        binding.textScanFragListSelectShare.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                onRealOperatorActionClicked()
            }
        })

        // Finishes setup in browse mode, which also sets the title and hides the selection
        // controls.
        restoreCurrentDetailToSelectionMode()
    }

    /**
     * True while the selection controls are shown; back handling, title updates and the action
     * handler all read it.
     */
    private var mCurrentSelectMode = false
    private var mCurrentOperatorMode: Int = OPERATOR_MODE_TRANSLATE
    /**
     * Hides the add and more buttons and shows the selection bar. Any mode other than the three
     * constants falls back to the share label.
     */
    private fun changeCurrentDetailToSelectionMode() {
        mCurrentSelectMode = true
        binding.textScanFragListAddView.visibility = View.GONE
        binding.textScanFragListMoreView.visibility = View.GONE
        binding.textScanFragListSelectModeContainer.visibility = View.VISIBLE
        binding.textScanFragListShowModeContainer.visibility = View.GONE

        // 更新对应按钮的文字
        if (mCurrentOperatorMode == OPERATOR_MODE_TRANSLATE) {
            binding.textScanFragListSelectShare.text = "翻译"
        } else if (mCurrentOperatorMode == OPERATOR_MODE_COPY) {
            binding.textScanFragListSelectShare.text = "复制文字"
        } else if (mCurrentOperatorMode == OPERATOR_MODE_EXPORT_WORD) {
            binding.textScanFragListSelectShare.text = "导出Word"
        } else {
            binding.textScanFragListSelectShare.text = "分享"
        }
        mListAdapter?.setSelectionMode(true)
        // Clears the selection so each session starts with nothing selected.
        mListAdapter?.deselectAll();
    }

    /**
     * Leaves selection mode: the browse controls come back, the title resets to the document name,
     * and the adapter stops selecting.
     */
    private fun restoreCurrentDetailToSelectionMode() {
        mCurrentSelectMode = false
        binding.textScanFragListAddView.visibility = View.VISIBLE
        binding.textScanFragListMoreView.visibility = View.VISIBLE
        binding.textScanFragListSelectModeContainer.visibility = View.GONE
        binding.textScanFragListShowModeContainer.visibility = View.VISIBLE
        binding.textScanFragListTitleView.text = mViewModel.document?.name;
        mListAdapter?.setSelectionMode(false)
    }

    // 更多操作相关
    private fun startShowMoreOperatorDialog() {
        val moreOpDialog = ExamDocMoreOpDialog()
        moreOpDialog.setOperatorData(listOf(
            ExamMoreOperator.RENAME,
            ExamMoreOperator.DELETE
        ))
        moreOpDialog.setCallback(object : ExamDocMoreOpDialog.OperatorCallback {
            override fun onOperatorSelected(operator: ExamMoreOperator) {
                startDealWithMoreOperatorAction(operator)
            }
        })
        moreOpDialog.show(childFragmentManager, "more_op")
    }

    private fun startDealWithMoreOperatorAction(operator: ExamMoreOperator) {
        when (operator) {
            ExamMoreOperator.RENAME -> startToShowRenameDocDialog()
            ExamMoreOperator.DELETE -> startToConfirmDeleteDocument()
            else -> {}
        }
    }

    /**
     * On confirm, the document is deleted through ExamDocumentHelper and the home tab page opens
     * on its file tab. mDetailControl then switches views and a toast confirms. The buttonWhich
     * argument is not consulted.
     */
    private fun startToConfirmDeleteDocument() {
        val dialog = ExamUsualImageDialog()
        dialog.setContentString("是否确定删除当前文档？")
        dialog.setCancelString("取消")
        dialog.setConfirmString("确认删除")
        dialog.setContentGravity(Gravity.CENTER)
        dialog.setOnDialogCallback(object : ExamUsualImageDialog.ImageDialogCallback {
            override fun onConfirm(buttonWhich: Boolean) {
                ExamDocumentHelper.deleteDocument(mViewModel.document)
                ExamTabPageActivity.start(requireContext(), ExamHomeTabTypes.TAB_TYPE_FILE)
                mDetailControl?.showTextScan()
                ToastUtils.showShortToast("文档已删除~")
            }
        })
        dialog.show(childFragmentManager, "delete_op")
    }

    private fun startToShowRenameDocDialog() {
        // Without a loaded document no dialog is shown.
        val document = mViewModel.document ?: return;
        val renameOpDialog = ExamDocRenameDialog()
        renameOpDialog.setCurrentName(document.name)
        renameOpDialog.setRenameCallback(DocumentRenameCallback(document, this))
        renameOpDialog.show(childFragmentManager, "rename_op")
    }

    /**
     * Holds the document entity and the fragment so the confirmed name can be saved and shown in
     * the title.
     */
    private class DocumentRenameCallback(
        private val document: ExamDocumentEntity,
        private val fragment: TextScanListFragment
    ) : ExamDocRenameDialog.RenameCallback {
        override fun onRenameConfirmed(name: String?) {
            // A null or empty name leaves the document unchanged and shows no toast.
            if (name.isNullOrEmpty()) return;
            document.name = name;
            // The entity is changed in place before being persisted, so the view model's document
            // shows the new name as well.
            ExamDocumentHelper.updateDocument(document);
            fragment.binding.textScanFragListTitleView.text = name;
            ToastUtils.showShortToast("重命名成功~")
        }
    }

    /**
     * Recognition runs for premium users, or for others when the trial helper allows it for this
     * document id; otherwise nothing happens. The loading dialog appears only when startExport
     * reports it started, and the message observer closes it later.
     */
    private fun startToScanAllTextAction() {
        if (AccountManager.hasPremium() || ExamTrailCaseHelper.canUseTrail(mViewModel.getDocumentId())) {
            if (mViewModel.startExport(requireContext())) {
                showLoadingDialog("正在识别，请稍后...")
            }
        }
    }

    /**
     * The premium check comes before the selection-mode check, so non-premium users are sent to
     * the charge page from any state.
     */
    private fun onRealOperatorActionClicked() {
        if (!AccountManager.hasPremium()) {
            ExamVipChargeActivity.start(
                context,
                "text_scan_detail"
            )
            return
        }
        if (!mCurrentSelectMode) return
        val selectedScanIds = mListAdapter?.getSelectedIds()
        if (selectedScanIds.isNullOrEmpty()) {
            ToastUtils.showShortToast("请至少选择一项~")
            return
        }

        // 调用对应的执行逻辑
        val builder = StringBuffer()
        val scanFiles = mViewModel.scanFiles

        // Texts are gathered in the order of mViewModel.scanFiles, not the order of selection, and
        // pages with null or empty text are skipped. For example, selected pages A "x", B "" and C
        // "y" give "x\ny".
        for (item in scanFiles ?: emptyList<ExamScanFileEntity>()) {
            if (!selectedScanIds.contains(item.scanId)) continue
            val itemOcr = item.ocrText
            if (itemOcr.isNullOrEmpty()) continue
            if (builder.isNotEmpty()) builder.append("\n")
            builder.append(itemOcr)
        }
        if (mCurrentOperatorMode == OPERATOR_MODE_TRANSLATE) {
            // An empty result shows an error toast and stays in selection mode so the user can
            // change the selection.
            if (builder.isNotEmpty()) {
                ExamTxtTransActivity.start(context, builder.toString())
                // 完成之后退出当前状态
                onBackPressedAction()
            } else {
                ToastUtils.showShortToast("翻译文字出错，请重试~")
            }
        } else if (mCurrentOperatorMode == OPERATOR_MODE_COPY) {
            // Copies even an empty string, then leaves selection mode.
            SystemUtils.copyToClipboard(context, builder.toString())
            // 完成之后退出当前状态
            onBackPressedAction()
            ToastUtils.showShortToast("已复制到剪切板~")
        } else if (mCurrentOperatorMode == OPERATOR_MODE_EXPORT_WORD) {
            val document = mViewModel.document
            // With no document or no docxFile nothing happens and selection mode stays.
            if (document != null) {
                val docxFile = document.docxFile
                if (docxFile != null) {
                    // Unlike translate and copy, each page's text stays a separate entry instead
                    // of being joined with newlines.
                    val docxDatas: MutableList<String> = ArrayList<String>()
                    for (item in scanFiles ?: emptyList<ExamScanFileEntity>()) {
                        if (!selectedScanIds.contains(item.scanId)) continue
                        val itemOcr = item.ocrText
                        if (itemOcr.isNullOrEmpty()) continue
                        docxDatas.add(itemOcr)
                    }

                    // A true result means the export started; the exportingLiveData observer
                    // closes this loading dialog.
                    if (mViewModel.exportWord(context, docxDatas, docxFile)) {
                        showLoadingDialog()
                    } else {
                        ToastUtils.showShortToast("导出Word失败~")
                    }
                }
            }
        }
    }

    /**
     * Any other value gets the share label in selection mode and triggers no operation in
     * onRealOperatorActionClicked.
     */
    companion object {
        const val OPERATOR_MODE_TRANSLATE = 0;
        const val OPERATOR_MODE_COPY = 1;
        const val OPERATOR_MODE_EXPORT_WORD = 2;
    }
}
