/*
 * Binds document entities to rows in the recent-documents list, showing the cover, name,
 * last-modified time, page count and a type label. Each row's delete, rename, share and cloud
 * buttons report the item under the row at click time to an optional actionListener. The cloud
 * badge and the cloud button's text and icon are chosen from a remote feature switch and two
 * entity flags, isCacheValid and isVersionBehind. Every bind branch sets the visibility and images
 * of these views again, so a recycled row never keeps the previous item's cloud state.
 */
package com.elravia.exampaper.home.module.main.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elravia.exampaper.R
import com.elravia.exampaper.config.RemoteConfig
import com.elravia.exampaper.databinding.ExamItemMainRecentViewBinding
import com.elravia.exampaper.module.basetool.constant.ExamMoreOperator
import com.elravia.exampaper.module.database.objects.ExamDocumentEntity
import com.elravia.exampaper.usual.adapter.BaseRecyclerAdapter
import image.loader.load
import convert.ExamConvertTypeResolver
import click.DebouncedClickListener
import java.text.SimpleDateFormat
import java.util.Locale

class HomeMainRecentAdapter(context: Context) :
    BaseRecyclerAdapter<ExamDocumentEntity, HomeMainRecentAdapter.MainRecentViewHolder>(context) {

    /**
     * Formats the update time as year/month/day with 24-hour hours and minutes, in the device's
     * default locale.
     */
    private val dateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault())

    /**
     * When no listener is set, taps on the row buttons do nothing.
     */
    var actionListener: OnItemActionListener? = null

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): MainRecentViewHolder {
        val binding = ExamItemMainRecentViewBinding.inflate(
            LayoutInflater.from(parent.context), parent, false)

        // Listeners are attached once, when the holder is created, and read bindingAdapterPosition
        // only when a button is tapped. A recycled holder therefore reports its current item.
        // NO_POSITION, for example during a pending removal, makes the tap do nothing.
        val holder = MainRecentViewHolder(binding)
        binding.toolsDelete.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                val position = holder.bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) return

                // getItem may return null, so the listener takes a nullable entity.
                actionListener?.onMoreOperate(getItem(position), ExamMoreOperator.DELETE)
            }
        })
        binding.toolsRename.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                val position = holder.bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) return

                actionListener?.onMoreOperate(getItem(position), ExamMoreOperator.RENAME)
            }
        })
        binding.toolsShare.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                val position = holder.bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) return

                actionListener?.onMoreOperate(getItem(position), ExamMoreOperator.SHARE_PICTURE)
            }
        })
        // Of the four buttons, only the cloud button is reported through onItemClick. The listener
        // must check the entity's cloud flags itself to tell upload, sync and delete apart.
        binding.toolsCloud.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                val position = holder.bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) return

                actionListener?.onItemClick(getItem(position))
            }
        })
        return holder
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: MainRecentViewHolder, position: Int) {
        // A null item returns early and leaves the row showing whatever it was last bound to.
        val entity = getItem(position) ?: return

        holder.binding.imageView.load(entity.coverImage)
        holder.binding.nameView.text = entity.name
        holder.binding.dateView.text = "最近修改时间：${dateFormat.format(entity.updateTime)}"
        holder.binding.pagesView.text = entity.pageSize.toString()
        holder.binding.tagView.text = ExamConvertTypeResolver.getTitle(entity.fileType)

        // When the cloud feature is off, both cloud views are hidden and the cloud-state logic
        // below is skipped.
        if (!RemoteConfig.isCloudsysFuncEnabled()) {
            holder.binding.cflagView.visibility = View.GONE
            holder.binding.toolsCloud.visibility = View.GONE
            return
        }
        // Cache invalid: badge hidden and upload action. Valid but behind: sync badge and sync
        // action with the upload icon. Valid and current: flag badge and delete-from-cloud action.
        if (entity.isCacheValid) {
            holder.binding.cflagView.visibility = View.VISIBLE
            if (entity.isVersionBehind) {
                holder.binding.cflagView.setImageResource(R.mipmap.exam_image_tools_csync)
            } else {
                holder.binding.cflagView.setImageResource(R.mipmap.exam_image_tools_cflag)
            }
        } else {
            holder.binding.cflagView.visibility = View.GONE
        }

        holder.binding.toolsCloud.visibility = View.VISIBLE
        if (entity.isCacheValid) {
            if (entity.isVersionBehind) {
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

    class MainRecentViewHolder(val binding: ExamItemMainRecentViewBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Entities may be null because they come from getItem at click time.
     */
    interface OnItemActionListener {
        fun onItemClick(entity: ExamDocumentEntity?)

        fun onMoreOperate(entity: ExamDocumentEntity?, operator: ExamMoreOperator)
    }
}
