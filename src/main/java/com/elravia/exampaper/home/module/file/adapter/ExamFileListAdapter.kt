/*
 * Shows one row per exam document, with its cover, name, update time, page count and type tag. It
 * also shows cloud-sync indicators and a cloud action button that depend on the remote switch and
 * the document's cache state. onCreateItemViewHolder attaches four debounced click handlers once
 * per holder. Each handler reads the holder's current adapter position at click time, so a
 * recycled holder reports the item it now shows. Delete, rename and share go to
 * listener.onMoreAction with an operator, and the cloud button goes to listener.onItemClick.
 */
package com.elravia.exampaper.home.module.file.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elravia.exampaper.R
import com.elravia.exampaper.config.RemoteConfig
import com.elravia.exampaper.databinding.ExamItemScanFileListBinding
import com.elravia.exampaper.module.basetool.constant.ExamMoreOperator
import com.elravia.exampaper.module.database.objects.ExamDocumentEntity
import com.elravia.exampaper.usual.adapter.BaseRecyclerAdapter
import convert.ExamConvertTypeResolver
import click.DebouncedClickListener
import image.loader.load
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 试卷文件列表
 */
class ExamFileListAdapter(context: Context) :
    BaseRecyclerAdapter<ExamDocumentEntity, ExamFileListAdapter.FileListViewHolder>(context) {

    /**
     * Each callback receives whatever getItem returns for the clicked position, so the entity may
     * be null.
     */
    interface OnItemActionListener {
        /**
         * 点击云盘操作按钮
         */
        fun onItemClick(entity: ExamDocumentEntity?)

        /**
         * 点击更多项（菜单action）
         */
        fun onMoreAction(entity: ExamDocumentEntity?, operator: ExamMoreOperator)
    }

    /**
     * While this is null, taps on the row buttons are dropped silently.
     */
    var listener: OnItemActionListener? = null
    /**
     * Formats at minute precision using the device's default locale.
     */
    private val dateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault())

    /**
     * Suppresses the lint warning for the concatenated expiry text set further down.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: FileListViewHolder, position: Int) {
        // If getItem returns null, nothing is rebound and the holder keeps showing its previous
        // item.
        val entity = getItem(position)
        entity?.let {
            holder.binding.imageView.load(entity.coverImage)
            holder.binding.nameView.text = entity.name
            holder.binding.dateView.text = dateFormat.format(entity.updateTime)
            holder.binding.pagesView.text = entity.pageSize.toString()
            holder.binding.tagView.text = ExamConvertTypeResolver.getTitle(entity.fileType)
            // With the remote switch off, all three cloud views are hidden and binding stops here.
            // The return leaves onBindViewHolder because let is inline. The views must be hidden
            // explicitly because a recycled holder may still show them.
            if (!RemoteConfig.isCloudsysFuncEnabled()) {
                holder.binding.cflagView.visibility = View.GONE
                holder.binding.cexpireView.visibility = View.GONE
                holder.binding.toolsCloud.visibility = View.GONE
                return
            }

            // 是否已同步，同步版本是否相同
            if (entity.isCacheValid) {
                // 1.已同步
                holder.binding.cflagView.visibility = View.VISIBLE

                // 2.同步版本是否落后
                if (entity.isVersionBehind) {
                    // An out-of-date cloud copy gets the sync icon, and an up-to-date copy gets
                    // the plain flag icon.
                    holder.binding.cflagView.setImageResource(R.mipmap.exam_image_tools_csync)
                } else {
                    holder.binding.cflagView.setImageResource(R.mipmap.exam_image_tools_cflag)
                }

                // 3.试卷剩余到期时间
                val remainingText = entity.getRemainingTimeText()
                // The expiry line shows only for non-empty text; otherwise it is set to GONE so a
                // recycled row does not keep an old date.
                if (!remainingText.isNullOrEmpty()) {
                    holder.binding.cexpireView.visibility = View.VISIBLE
                    holder.binding.cexpireView.text = remainingText + "将从云盘删除"
                } else {
                    holder.binding.cexpireView.visibility = View.GONE
                }
            } else {
                // 1.隐藏同步标识和到期时间
                holder.binding.cflagView.visibility = View.GONE
                holder.binding.cexpireView.visibility = View.GONE
            }
            // The cloud button is visible only on this path, which is reached when the remote
            // switch is on.
            holder.binding.toolsCloud.visibility = View.VISIBLE

            // 2.是否已同步，同步版本是否相同
            if (entity.isCacheValid) {
                // 1.已同步
                // 2.同步版本是否落后
                if (entity.isVersionBehind) {
                    // The button depends on two flags: cached and behind gives "sync to cloud",
                    // cached and current gives "delete from cloud", and not cached gives "upload
                    // to cloud".
                    holder.binding.toolsCloudText.text = "同步到云盘"
                    holder.binding.toolsCloudImage.setImageResource(R.mipmap.exam_image_tools_cupload)
                } else {
                    holder.binding.toolsCloudText.text = "从云盘删除"
                    holder.binding.toolsCloudImage.setImageResource(R.mipmap.exam_image_tools_cdelete)
                }
            } else {
                // 1.未同步
                holder.binding.toolsCloudText.text = "上传到云盘"
                holder.binding.toolsCloudImage.setImageResource(R.mipmap.exam_image_tools_cupload)
            }
        }
    }

    /**
     * Click handlers are attached here, once per holder, instead of on every bind.
     */
    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): FileListViewHolder {
        val itemBinding = ExamItemScanFileListBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)

        val holder = FileListViewHolder(itemBinding)
        // 删除
        holder.binding.toolsDelete.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                // The position is NO_POSITION while the item is being removed or a layout is
                // pending, and the click is then ignored.
                val position = holder.bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    listener?.onMoreAction(getItem(position), ExamMoreOperator.DELETE)
                }
            }
        })
        // 重命名
        holder.binding.toolsRename.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                val position = holder.bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    listener?.onMoreAction(getItem(position), ExamMoreOperator.RENAME)
                }
            }
        })
        // 分享
        holder.binding.toolsShare.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                val position = holder.bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    listener?.onMoreAction(getItem(position), ExamMoreOperator.SHARE_PICTURE)
                }
            }
        })
        // 云盘操作
        holder.binding.toolsCloud.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                val position = holder.bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    listener?.onItemClick(getItem(position))
                }
            }
        })
        return holder
    }

    /**
     * Exposes the generated binding so the bind and click code reach views without findViewById.
     */
    class FileListViewHolder(val binding: ExamItemScanFileListBinding) : RecyclerView.ViewHolder(binding.root)
}
