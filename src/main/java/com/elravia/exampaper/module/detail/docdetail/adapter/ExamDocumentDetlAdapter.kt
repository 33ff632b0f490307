/*
 * Binds scanned pages to full-size image views and picks which file on disk each page shows. Pages
 * not in color mode show their available path. Color-mode pages go through resolveFile with one
 * adapter-wide filter type, which starts as PRINT_BLACK and is changed through setFilterType,
 * redrawing every row. Both paths add the file's modification time to the URI, so a rewritten file
 * is loaded again.
 */
package com.elravia.exampaper.module.detail.docdetail.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elravia.exampaper.databinding.ExamItemDocumentDetlBinding
import com.elravia.exampaper.module.basetool.constant.ExamFilterType
import com.elravia.exampaper.module.database.objects.ExamScanFileEntity
import com.elravia.exampaper.usual.adapter.BaseRecyclerAdapter
import java.io.File

/**
 * 文档详情页面：文档图片显示
 *
 * 首次加载显示：黑白模式
 */
class ExamDocumentDetlAdapter(context: Context) :
    BaseRecyclerAdapter<ExamScanFileEntity, ExamDocumentDetlAdapter.DocumentDetlShowHolder>(context) {

    private var filterType: ExamFilterType = ExamFilterType.PRINT_BLACK

    /**
     * 切换显示的滤镜类型，类型变化时刷新列表
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setFilterType(type: ExamFilterType) {
        // Skipping an equal type avoids redrawing every row when nothing changed.
        if (filterType != type) {
            filterType = type
            notifyDataSetChanged()
        }
    }

    /**
     * ORIGIN_MODE gives the cut file. Any other type gives the watermark file when it exists on
     * disk and falls back to the filter file. The result may be null or missing, which
     * onBindViewHolder checks before showing it.
     */
    fun resolveFile(entity:ExamScanFileEntity, type: ExamFilterType): File? {
        if (type == ExamFilterType.ORIGIN_MODE) {
            return entity.getCutFile()
        }
        var file = entity.getWatermarkFile(type)
        if (file?.exists() == true) {
            return file
        }
        return entity.getFilterFile(type)
    }

    override fun onBindViewHolder(holder: DocumentDetlShowHolder, position: Int) {
        val item = getItem(position) ?: return
        if(!item.isColorMode()) {
            // 非彩色模式：显示可用路径下的图片
            var filePath = item.getAvailablePath()
            if(filePath.isNullOrEmpty()) {
                // 路径为空时清空图片
                holder.binding.documentDetlImageView.setImageDrawable(null)
            }else{
                var sourceFile = File(filePath)
                var targetUri = Uri.fromFile(sourceFile)
                var targetBuild = targetUri.buildUpon()
                // ImageView does not reload when handed an equal URI, so the modification time
                // makes the URI differ after the file is rewritten, e.g. ...jpg?modified=12345
                // becomes ...jpg?modified=12399.
                targetBuild.appendQueryParameter("modified", sourceFile.lastModified().toString())
                holder.binding.documentDetlImageView.setImageURI(targetBuild.build())
            }
        }else{
            // 彩色模式：显示按滤镜类型处理后的图片
            val file = resolveFile(item, filterType)
            if (file != null && file.exists()) {
                var sourceFile = file
                var targetUri = Uri.fromFile(sourceFile)
                var targetBuild = targetUri.buildUpon()
                targetBuild.appendQueryParameter("modified", sourceFile.lastModified().toString())
                holder.binding.documentDetlImageView.setImageURI(targetBuild.build())
            } else {
                holder.binding.documentDetlImageView.setImageDrawable(null)
            }
        }
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): DocumentDetlShowHolder {
        val binding = ExamItemDocumentDetlBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return DocumentDetlShowHolder(binding)
    }

    class DocumentDetlShowHolder(val binding: ExamItemDocumentDetlBinding) : RecyclerView.ViewHolder(binding.root)
}
