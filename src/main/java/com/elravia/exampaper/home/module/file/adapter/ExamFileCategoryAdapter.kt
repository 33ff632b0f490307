package com.elravia.exampaper.home.module.file.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.elravia.exampaper.R
import com.elravia.exampaper.config.RemoteConfig
import com.elravia.exampaper.databinding.ExamItemFileCateErrorBinding
import com.elravia.exampaper.databinding.ExamItemFileCateNormalBinding
import com.elravia.exampaper.module.basetool.constant.ExamMoreOperator
import com.elravia.exampaper.module.database.objects.ExamDocumentEntity
import com.elravia.exampaper.usual.adapter.BaseRecyclerAdapter

import image.loader.load

import java.text.SimpleDateFormat
import java.util.Locale

import density.dp
import convert.ExamConvertTypeResolver
import click.DebouncedClickListener

/**
 * Shows the adapter's document list in two row layouts, chosen per item by its file type. Each
 * holder gets its click handlers once, when it is created, and they pass the item at the holder's
 * current position to the single ItemActionListener. Binding fills in the file details, the
 * selection badge (error layout only) and the cloud controls, which are all hidden when the remote
 * cloud switch is off.
 */
class ExamFileCategoryAdapter(context: Context) :
    BaseRecyclerAdapter<ExamDocumentEntity, RecyclerView.ViewHolder>(context) {

    /**
     * The host implements these callbacks. Each one receives getItem's result at click or bind
     * time, and that result can be null.
     */
    interface ItemActionListener {
        fun onMoreOperate(item: ExamDocumentEntity?, operator: ExamMoreOperator)
        fun onCloudClick(item: ExamDocumentEntity?)
        fun onCheckClick(item: ExamDocumentEntity?)
        /**
         * Only called while binding an error-layout row in selection mode. The first value picks
         * the checked style, and the second becomes the badge text, so Pair(true, 2) shows "2" on
         * a filled badge.
         */
        fun isSelected(item: ExamDocumentEntity?): Pair<Boolean, Int>
    }

    /**
     * Both holders only keep their binding, so the handlers and onBindViewHolder can reach the
     * row's views.
     */
    class FileCategoryNormalViewHolder(val binding: ExamItemFileCateNormalBinding) :
        RecyclerView.ViewHolder(binding.root)

    class FileCategoryErrorViewHolder(val binding: ExamItemFileCateErrorBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Only TYPE_ERROR is tested in onCreateItemViewHolder, so any other value inflates the normal
     * layout.
     */
    companion object {
        const val TYPE_NORMAL = 0
        const val TYPE_ERROR = 1
    }

    /**
     * One formatter is shared by every bind. It gives minute precision in the device's default
     * locale.
     */
    private val dateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault())

    /**
     * While this is null, every click is dropped, and isSelected yields null, which is drawn as
     * unselected.
     */
    private var listener: ItemActionListener? = null

    /**
     * Only the error-layout branch of onBindViewHolder reads this flag. Normal rows look the same
     * in both modes.
     */
    private var selectionMode: Boolean = false

    fun setOnItemActionListener(listener: ItemActionListener?) {
        this.listener = listener
    }

    /**
     * The flag changes the badge on every visible error row, so the whole list is rebound rather
     * than single items.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setSelectionMode(selectionMode: Boolean) {
        this.selectionMode = selectionMode
        notifyDataSetChanged()
    }

    /**
     * A null item falls through to TYPE_NORMAL, because null compared with 21 or 23 is false.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // File types 21 and 23 are shown with the error layout
        return if (item?.fileType == 21
            || item?.fileType == 23) {
            TYPE_ERROR
        } else {
            TYPE_NORMAL
        }
    }

    /**
     * Handlers are attached here, once per holder, rather than in onBindViewHolder, so a recycled
     * holder never stacks listeners. Each handler reads bindingAdapterPosition when clicked, so it
     * acts on whatever item is bound at that moment.
     */
    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_ERROR) {
            val holder = FileCategoryErrorViewHolder(
                ExamItemFileCateErrorBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            // The error layout wires five controls: delete, rename, share, cloud and the selection
            // badge.
            holder.binding.scanFileItemToolsDelete.setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(view: View) {
                    val position = holder.bindingAdapterPosition
                    // NO_POSITION appears while the holder is being removed or its position is
                    // pending. Skipping it keeps getItem from being called with -1.
                    if (position != RecyclerView.NO_POSITION) {
                        listener?.onMoreOperate(getItem(position), ExamMoreOperator.DELETE)
                    }
                }
            })
            holder.binding.scanFileItemToolsRename.setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(view: View) {
                    val position = holder.bindingAdapterPosition
                    if (position != RecyclerView.NO_POSITION) {
                        listener?.onMoreOperate(getItem(position), ExamMoreOperator.RENAME)
                    }
                }
            })
            // Share maps to SHARE_PICTURE in both layouts.
            holder.binding.scanFileItemToolsShare.setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(view: View) {
                    val position = holder.bindingAdapterPosition
                    if (position != RecyclerView.NO_POSITION) {
                        listener?.onMoreOperate(getItem(position), ExamMoreOperator.SHARE_PICTURE)
                    }
                }
            })
            // The cloud button reports only the item. The host must tell upload, sync and delete
            // apart from the item's cache and version flags, the same flags onBindViewHolder uses
            // to label the button.
            holder.binding.scanFileItemToolsCloud.setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(view: View) {
                    val position = holder.bindingAdapterPosition
                    if (position != RecyclerView.NO_POSITION) {
                        listener?.onCloudClick(getItem(position))
                    }
                }
            })
            // The adapter does not restyle the badge on click. The new state shows only after the
            // row is rebound, for example through setSelectionMode or a notify call.
            holder.binding.scanFileItemChooseView.setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(view: View) {
                    val position = holder.bindingAdapterPosition
                    if (position != RecyclerView.NO_POSITION) {
                        listener?.onCheckClick(getItem(position))
                    }
                }
            })
            holder
        } else {
            // The normal layout wires only four handlers. It has no selection badge and never
            // calls onCheckClick.
            val holder = FileCategoryNormalViewHolder(
                ExamItemFileCateNormalBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            holder.binding.toolsDelete.setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(view: View) {
                    val position = holder.bindingAdapterPosition
                    if (position != RecyclerView.NO_POSITION) {
                        listener?.onMoreOperate(getItem(position), ExamMoreOperator.DELETE)
                    }
                }
            })
            holder.binding.toolsRename.setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(view: View) {
                    val position = holder.bindingAdapterPosition
                    if (position != RecyclerView.NO_POSITION) {
                        listener?.onMoreOperate(getItem(position), ExamMoreOperator.RENAME)
                    }
                }
            })
            holder.binding.toolsShare.setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(view: View) {
                    val position = holder.bindingAdapterPosition
                    if (position != RecyclerView.NO_POSITION) {
                        listener?.onMoreOperate(getItem(position), ExamMoreOperator.SHARE_PICTURE)
                    }
                }
            })
            holder.binding.toolsCloud.setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(view: View) {
                    val position = holder.bindingAdapterPosition
                    if (position != RecyclerView.NO_POSITION) {
                        listener?.onCloudClick(getItem(position))
                    }
                }
            })
            holder
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null item returns before any view is touched, so a recycled holder keeps the previous
        // item's content.
        val item = getItem(position) ?: return
        if (holder is FileCategoryErrorViewHolder) {
            holder.binding.scanFileItemImageView.load(item.coverImage)
            holder.binding.scanFileItemNameView.text = item.name
            holder.binding.scanFileItemDateView.text = dateFormat.format(item.updateTime)
            holder.binding.scanFileItemPagesView.text = item.pageSize.toString()
            holder.binding.scanFileItemTagView.text =
                ExamConvertTypeResolver.getTypeText(item.fileType)
            // Outside selection mode the badge is hidden. isSelected is queried only while the
            // mode is on.
            if (selectionMode) {
                holder.binding.scanFileItemChooseView.isVisible = true
                val select = listener?.isSelected(item)
                // Comparing with true also covers a null listener, which is drawn as unselected.
                if (select?.first == true) {
                    holder.binding.scanFileItemChooseView.text = select.second.toString()
                    holder.binding.scanFileItemChooseView.setRoundBackgroundColor(Color.parseColor("#21A5FE"))
                    // Selected badges get a zero-width stroke over a fill. Unselected ones get a
                    // transparent fill (0) with a 1dp grey outline, so a recycled badge never
                    // keeps the other style.
                    holder.binding.scanFileItemChooseView.setStroke(0.dp.toInt(), 0)
                } else {
                    holder.binding.scanFileItemChooseView.text = null
                    holder.binding.scanFileItemChooseView.setRoundBackgroundColor(0)
                    holder.binding.scanFileItemChooseView.setStroke(1.dp.toInt(), Color.parseColor("#CCCCCC"))
                }
            } else {
                holder.binding.scanFileItemChooseView.isVisible = false
            }
            // When cloud features are off, the three cloud views are hidden and binding stops
            // here. The file details and badge above must stay ahead of this return, or they would
            // not be filled.
            if (!RemoteConfig.isCloudsysFuncEnabled()) {
                holder.binding.scanFileItemCflagView.isVisible = false
                holder.binding.scanFileItemCexpireView.isVisible = false
                holder.binding.scanFileItemToolsCloud.isVisible = false
                return
            }
            // The cloud flag shows only for items whose cache is valid. isVersionBehind then picks
            // the sync icon over the plain flag icon.
            if (item.isCacheValid) {
                holder.binding.scanFileItemCflagView.isVisible = true
                if (item.isVersionBehind) {
                    holder.binding.scanFileItemCflagView.setImageResource(R.mipmap.exam_image_tools_csync)
                } else {
                    holder.binding.scanFileItemCflagView.setImageResource(R.mipmap.exam_image_tools_cflag)
                }
                // A null or empty text hides the expiry line. Otherwise the text is followed by
                // the phrase "will be deleted from the cloud drive".
                val tips = item.getRemainingTimeText()
                if (tips?.isNotEmpty() == true) {
                    holder.binding.scanFileItemCexpireView.isVisible = true
                    holder.binding.scanFileItemCexpireView.text = "${tips}将从云盘删除"
                } else {
                    holder.binding.scanFileItemCexpireView.isVisible = false
                }
            } else {
                holder.binding.scanFileItemCflagView.isVisible = false
                holder.binding.scanFileItemCexpireView.isVisible = false
            }
            // The button is shown again explicitly, because a recycled holder may still have it
            // hidden from a bind when cloud features were off.
            holder.binding.scanFileItemToolsCloud.isVisible = true
            // There are three states. Cached and behind gives "sync to cloud drive" with the
            // upload icon. Cached and current gives "delete from cloud drive" with the delete
            // icon. Not cached gives "upload to cloud drive" with the upload icon.
            if (item.isCacheValid) {
                if (item.isVersionBehind) {
                    holder.binding.scanFileItemToolsCloudText.text = "同步到云盘"
                    holder.binding.scanFileItemToolsCloudImage.setImageResource(R.mipmap.exam_image_tools_cupload)
                } else {
                    holder.binding.scanFileItemToolsCloudText.text = "从云盘删除"
                    holder.binding.scanFileItemToolsCloudImage.setImageResource(R.mipmap.exam_image_tools_cdelete)
                }
            } else {
                holder.binding.scanFileItemToolsCloudText.text = "上传到云盘"
                holder.binding.scanFileItemToolsCloudImage.setImageResource(R.mipmap.exam_image_tools_cupload)
            }
        } else if (holder is FileCategoryNormalViewHolder) {
            // This branch binds the same details, flag, expiry and cloud button as the error
            // branch, with the same rules, but has no selection badge.
            holder.binding.imageView.load(item.coverImage)
            holder.binding.nameView.text = item.name
            holder.binding.dateView.text = dateFormat.format(item.updateTime)
            holder.binding.pagesView.text = item.pageSize.toString()
            holder.binding.tagView.text =
                ExamConvertTypeResolver.getTypeText(item.fileType)
            // Same cloud gate as the error branch: hide the three cloud views and return.
            if (!RemoteConfig.isCloudsysFuncEnabled()) {
                holder.binding.flagView.isVisible = false
                holder.binding.expireView.isVisible = false
                holder.binding.toolsCloud.isVisible = false
                return
            }
            if (item.isCacheValid) {
                holder.binding.flagView.isVisible = true
                if (item.isVersionBehind) {
                    holder.binding.flagView.setImageResource(R.mipmap.exam_image_tools_csync)
                } else {
                    holder.binding.flagView.setImageResource(R.mipmap.exam_image_tools_cflag)
                }
                // Same rule as the error row: a null or empty text hides the expiry line.
                val tips = item.getRemainingTimeText()
                if (tips?.isNotEmpty() == true) {
                    holder.binding.expireView.isVisible = true
                    holder.binding.expireView.text = "${tips}将从云盘删除"
                } else {
                    holder.binding.expireView.isVisible = false
                }
            } else {
                holder.binding.flagView.isVisible = false
                holder.binding.expireView.isVisible = false
            }
            // Shown again for the same recycling reason as in the error branch.
            holder.binding.toolsCloud.isVisible = true
            // Same three-state mapping of label and icon as the error-layout button.
            if (item.isCacheValid) {
                if (item.isVersionBehind) {
                    holder.binding.toolsCloudText.text = "同步到云盘"
                    holder.binding.toolsCloudImage.setImageResource(R.mipmap.exam_image_tools_cupload)
                } else {
                    holder.binding.toolsCloudText.text = "从云盘删除"
                    holder.binding.toolsCloudImage.setImageResource(R.mipmap.exam_image_tools_cdelete)
                }
            } else {
                holder.binding.toolsCloudText.text = "上传到云盘"
                holder.binding.toolsCloudImage.setImageResource(R.mipmap.exam_image_tools_cupload)
            }
        }
    }
}
