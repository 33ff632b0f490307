/*
 * Shows the pages of one scanned document as a two-column grid and lets the user reorder, add,
 * share, save, export, delete or rename them. All document data comes from a view model scoped to
 * the host activity: each documentLoaded event refills the adapter, drag-and-drop reorders the
 * adapter and then asks the view model to reload, and page operations go to the view model, whose
 * resultMessage ends the loading state. The fragment switches between a normal mode and a
 * selection mode. The selectMode flag and the adapter's selection mode are only changed together,
 * inside the two mode methods.
 */
package com.elravia.exampaper.module.detail.docdetail.fragment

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
import com.dordenia.common.utils.ToastUtils
import com.elravia.exampaper.databinding.ExamFragmentDocumentListBinding
import com.elravia.exampaper.home.ExamTabPageActivity
import com.elravia.exampaper.home.tablet.ExamHomeTabTypes
import com.elravia.exampaper.module.basetool.constant.ExamMoreOperator
import com.elravia.exampaper.module.basetool.widget.ExamDocMoreOpDialog
import com.elravia.exampaper.module.basetool.widget.ExamDocRenameDialog
import com.elravia.exampaper.module.capture.ExamCaptureActivity
import com.elravia.exampaper.module.database.objects.ExamDocumentEntity
import com.elravia.exampaper.module.database.objects.ExamScanFileEntity
import com.elravia.exampaper.module.detail.docdetail.adapter.ExamDocumentListAdapter
import com.elravia.exampaper.module.detail.docdetail.helper.ExamDragItemTHCallback
import com.elravia.exampaper.module.detail.docdetail.vmodel.ExamDocumentDetailViewModel
import com.elravia.exampaper.module.uservip.ExamVipChargeActivity
import com.elravia.exampaper.usual.widget.ExamUsualImageDialog
import drag.DragListener
import exam.document.helpers.ExamDocumentHelper

class ExamDetailListFragment : ExamDetailBaseFragment<ExamFragmentDocumentListBinding>() {

    /**
     * Scoped to the activity, so any other fragment of the same activity reads and changes the
     * same document and scan file list.
     */
    private val viewModel by activityViewModels<ExamDocumentDetailViewModel>()
    /**
     * Nullable because it is only created in onViewInitialized; every use goes through a safe
     * call.
     */
    private var listAdapter: ExamDocumentListAdapter? = null
    /**
     * Mirrors the adapter's selection mode. It also decides what the title, back press and real
     * operator buttons do.
     */
    private var selectMode = false

    override fun provideStatusBarView(): View = binding.ddfListStatusBar
    override fun provideNavigationBarColor(): Int? = Color.WHITE

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): ExamFragmentDocumentListBinding {
        return ExamFragmentDocumentListBinding.inflate(inflater, container, attachToParent)
    }

    override fun isStatusBarDarkMode(): Boolean = true

    override fun onViewInitialized(view: View) {
        binding.titleBack.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                onBackPressedAction()
            }
        })
        binding.complete.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                restoreCurrentDetailToSelectionMode()
            }
        })

        listAdapter = ExamDocumentListAdapter(requireContext())

        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.recyclerView.adapter = listAdapter

        // The drag callback moves items in the adapter while the finger moves and reloads from the
        // view model once the drag settles. Without that reload, the view model's list would keep
        // the old page order.
        val callback = ExamDragItemTHCallback()
        callback.setDragListener(object : DragListener {
            @SuppressLint("NotifyDataSetChanged")
            override fun onMove(srcPos: Int, dstPos: Int): Boolean {
                // Falls back to true when the adapter is gone, so the touch helper still treats
                // the move as accepted.
                return listAdapter?.moveItem(srcPos, dstPos) ?: true
            }

            override fun onIdle() {
                viewModel.reloadScanFiles()
            }
        })
        val touchHelper = ItemTouchHelper(callback)
        touchHelper.attachToRecyclerView(binding.recyclerView)

        listAdapter?.setSelectionListener(object : ExamDocumentListAdapter.SelectionListener {
            override fun onItemClick(position: Int) {
                mDetailControl?.changeToDetlFragment(position)
            }

            override fun onSelectionChanged(position: Int, isSelected: Boolean) {
                // The select-all label follows the isSelected flag reported by the adapter,
                // switching between its two texts.
                binding.selectAll.text = if (isSelected) {
                    "取消全选"
                } else {
                    "全选"
                }
            }
        })
        listAdapter?.setSelectionMode(false)

        // While selection mode is on, the title view is hidden, so the document name is only
        // written in normal mode. restoreCurrentDetailToSelectionMode sets it again on the way
        // out. After new data arrives, pruneSelection runs so the selection only holds pages that
        // still exist.
        viewModel.documentLoaded.observe(this) {
            val document = viewModel.document
            if (!selectMode) {
                binding.titleView.text = document?.name
            }
            listAdapter?.replaceData(viewModel.scanFiles as MutableList<ExamScanFileEntity>?)
            listAdapter?.pruneSelection()
        }

        binding.addView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                // Adding pages is gated behind premium. Non-premium users are sent to the charge
                // screen with the same source tag that the real operator buttons use.
                if (!AccountManager.hasPremium()) {
                    ExamVipChargeActivity.start(context, "smart_scan_detail")
                    return
                }

                // With no loaded document there is nothing to append to, so the click is ignored.
                val document = viewModel.document ?: return
                // Open the capture screen to append pages to the current document
                val params = ExamCaptureParams().apply {
                    function = document.fileType
                    from = 2
                    operator = 1
                    this.document = document
                }
                val intent = Intent(context, ExamCaptureActivity::class.java)
                params.saveToIntent(intent)
                AppUtils.startActivityIntent(context, intent)
            }
        })

        binding.moreView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                startShowMoreOperatorDialog()
            }
        })

        // The order, share and export buttons all just enter selection mode. The actual work
        // happens through the toolsReal* buttons shown in that mode.
        binding.toolsOrder.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                changeCurrentDetailToSelectionMode()
            }
        })

        binding.toolsShare.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                changeCurrentDetailToSelectionMode()
            }
        })

        binding.toolsExport.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                changeCurrentDetailToSelectionMode()
            }
        })

        binding.toolsRealDelete.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                startToConfirmDeleteScanFiles()
            }
        })

        binding.toolsRealShare.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                onRealOperatorActionClicked(ExamMoreOperator.SHARE_PICTURE)
            }
        })

        binding.toolsRealStb.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                onRealOperatorActionClicked(ExamMoreOperator.SAVE_TO_ALBUM)
            }
        })

        binding.toolsRealExport.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                onRealOperatorActionClicked(ExamMoreOperator.EXPORT_PDF)
            }
        })

        binding.selectAll.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                // Acts as a toggle: if everything is already selected the selection is cleared,
                // otherwise every item is selected.
                if (listAdapter?.isAllSelected() == true) {
                    listAdapter?.clearSelection()
                } else {
                    listAdapter?.selectAll()
                }
            }
        })

        // Closes the loading dialog opened by onRealOperatorActionClicked. This only happens when
        // handleFragmentBack on the detail control returns true for this fragment. The pair's
        // second value is shown as a toast only when it is non-empty.
        viewModel.resultMessage.observe(this) {
            if (mDetailControl?.handleFragmentBack(this) == true) {
                dismissLoadingDialog()

                if (!it.second.isNullOrEmpty()) {
                    ToastUtils.showShortToast(it.second)
                }
            }
        }

        // Runs last, so the fragment always starts in normal mode once all listeners are in place.
        restoreCurrentDetailToSelectionMode()
    }

    /**
     * Despite its name, this leaves selection mode. It turns the adapter's selection off, brings
     * back the normal header and toolbar, and rewrites the title from the current document. It
     * also serves as the done button's handler and as the back press handler while selecting.
     */
    private fun restoreCurrentDetailToSelectionMode() {
        selectMode = false
        listAdapter?.setSelectionMode(false)

        binding.complete.visibility = View.GONE
        binding.titleBack.visibility = View.VISIBLE
        binding.titleView.visibility = View.VISIBLE
        binding.titleView.text = viewModel.document?.name
        binding.addView.visibility = View.VISIBLE
        binding.moreView.visibility = View.VISIBLE
        binding.selectAll.visibility = View.GONE
        binding.selectModeContainer.visibility = View.GONE
        binding.normalModeContainer.visibility = View.VISIBLE
        binding.orderTipsContainer.visibility = View.GONE
    }

    /**
     * Enters selection mode. It is the exact mirror of restoreCurrentDetailToSelectionMode, so any
     * view added to one of these methods must also be handled in the other.
     */
    private fun changeCurrentDetailToSelectionMode() {
        selectMode = true
        listAdapter?.setSelectionMode(true)

        binding.complete.visibility = View.VISIBLE
        binding.titleBack.visibility = View.GONE
        binding.titleView.visibility = View.GONE
        binding.addView.visibility = View.GONE
        binding.moreView.visibility = View.GONE
        binding.selectAll.visibility = View.VISIBLE
        binding.selectModeContainer.visibility = View.VISIBLE
        binding.normalModeContainer.visibility = View.GONE
        binding.orderTipsContainer.visibility = View.VISIBLE
    }

    /**
     * The checks run in a fixed order: premium first, then selection mode, then a non-empty
     * selection. For example, a premium user in selection mode with nothing selected gets the
     * toast and no operation starts.
     */
    private fun onRealOperatorActionClicked(operator: ExamMoreOperator) {
        if (!AccountManager.hasPremium()) {
            ExamVipChargeActivity.start(context, "smart_scan_detail")
            return
        }

        if (!selectMode) {
            return
        }

        val selectedPaths = listAdapter?.getSelectedPaths()
        if (selectedPaths.isNullOrEmpty()) {
            ToastUtils.showShortToast("请至少选择一项~")
            return
        }

        // performOperation reports whether work was started. The loading dialog is only shown in
        // that case, and the resultMessage observer dismisses it later.
        if (viewModel.performOperation(context, selectedPaths.toMutableList(), operator)) {
            showLoadingDialog()
        }
    }

    /**
     * Always consumes the back press. In selection mode it returns to normal mode. Otherwise it
     * asks the detail control to refresh.
     */
    override fun onBackPressedAction(): Boolean {
        if (selectMode) {
            restoreCurrentDetailToSelectionMode()
        } else {
            mDetailControl?.refresh()
        }
        return true
    }

    /**
     * The more dialog only offers rename and delete, so startDealWithMoreOperatorAction ignores
     * any other operator.
     */
    private fun startShowMoreOperatorDialog() {
        val moreOpDialog = ExamDocMoreOpDialog().also {
            it.setOperatorData(
                listOf(
                    ExamMoreOperator.RENAME,
                    ExamMoreOperator.DELETE
                )
            )
            it.setCallback(object : ExamDocMoreOpDialog.OperatorCallback {
                override fun onOperatorSelected(operator: ExamMoreOperator) {
                    startDealWithMoreOperatorAction(operator)
                }
            })
        }
        moreOpDialog.show(childFragmentManager, "more_op")
    }

    private fun startDealWithMoreOperatorAction(operator: ExamMoreOperator) {
        when (operator) {
            ExamMoreOperator.RENAME -> {
                startToShowRenameDocDialog()
            }

            ExamMoreOperator.DELETE -> {
                startToConfirmDeleteDocument()
            }

            else -> {
            }
        }
    }

    /**
     * On confirm, the whole current document is deleted through ExamDocumentHelper. The app then
     * opens the home tab activity on the file tab, refreshes the detail control and shows a toast.
     */
    private fun startToConfirmDeleteDocument() {
        val dialog = ExamUsualImageDialog()
        dialog.setContentString("是否确定删除当前文档？")
        dialog.setCancelString("取消")
        dialog.setConfirmString("确认删除")
        dialog.setContentGravity(Gravity.CENTER)
        dialog.setOnDialogCallback(object : ExamUsualImageDialog.ImageDialogCallback {
            override fun onConfirm(isConfirm: Boolean) {
                val document = viewModel.document
                ExamDocumentHelper.deleteDocument(document)
                ExamTabPageActivity.start(requireContext(), ExamHomeTabTypes.TAB_TYPE_FILE)
                mDetailControl?.refresh()
                ToastUtils.showShortToast("文档已删除~")
            }
        })
        dialog.show(childFragmentManager, "delete_op")
    }

    /**
     * The selection is captured before the dialog opens and handed to DeleteScanFilesCallback.
     * Changing the selection while the dialog is open does not affect what gets deleted.
     */
    private fun startToConfirmDeleteScanFiles() {
        val selectedPaths = listAdapter?.getSelectedPaths()
        if (selectedPaths.isNullOrEmpty()) {
            ToastUtils.showShortToast("请至少选择一项~")
            return
        }

        val dialog = ExamUsualImageDialog()
        dialog.setContentString("是否确定删除当前所选项？")
        dialog.setCancelString("取消")
        dialog.setConfirmString("确认删除")
        dialog.setContentGravity(Gravity.CENTER)
        dialog.setOnDialogCallback(DeleteScanFilesCallback(selectedPaths, this))
        dialog.show(childFragmentManager, "delete_op")
    }

    private fun startToShowRenameDocDialog() {
        // Without a loaded document the rename dialog is not shown at all.
        val document = viewModel.document ?: return
        val renameDialog = ExamDocRenameDialog()
        renameDialog.setCurrentName(document.name)
        renameDialog.setRenameCallback(RenameDocCallback(document, this))
        renameDialog.show(childFragmentManager, "rename_op")
    }

    /**
     * Holds the document instance that was current when the dialog opened. It renames that
     * instance in place, saves it and updates the fragment's title.
     */
    class RenameDocCallback(
        private val document: ExamDocumentEntity,
        private val fragment: ExamDetailListFragment
    ) : ExamDocRenameDialog.RenameCallback {
        override fun onRenameConfirmed(newName: String?) {
            // A null or empty new name is ignored: nothing is saved and no toast appears.
            if (!newName.isNullOrEmpty()) {
                document.name = newName
                ExamDocumentHelper.updateDocument(document)
                fragment.binding.titleView.text = newName
                ToastUtils.showShortToast("重命名成功~")
            }
        }
    }

    /**
     * Decides between deleting pages and deleting the whole document by comparing the selection
     * size with the adapter's item count.
     */
    class DeleteScanFilesCallback(
        private val selectedPaths: List<String>,
        private val fragment: ExamDetailListFragment
    ) : ExamUsualImageDialog.ImageDialogCallback {
        override fun onConfirm(isConfirm: Boolean) {
            // For example, with 3 pages, selecting all 3 deletes the document and opens the file
            // tab, while selecting 2 only removes those 2 entities through the view model. If the
            // adapter is gone, the size is 0 and any non-empty selection goes through the removal
            // branch.
            val size = fragment.listAdapter?.itemCount ?: 0
            // Removing every page deletes the whole document
            if (selectedPaths.size == size) {
                val document = fragment.viewModel.document
                ExamDocumentHelper.deleteDocument(document)
                ExamTabPageActivity.start(fragment.requireContext(), ExamHomeTabTypes.TAB_TYPE_FILE)
                fragment.mDetailControl?.refresh()
                ToastUtils.showShortToast("文档已删除~")
            } else {
                fragment.viewModel.removeEntities(selectedPaths.toMutableList())
            }
        }
    }
}
