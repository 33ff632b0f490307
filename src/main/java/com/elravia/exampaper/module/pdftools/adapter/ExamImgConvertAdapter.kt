/*
 * Shows scan-file entities as a list of images. Each row inflates an image item and loads the
 * entity's available path into it, while the data and item lookup come from the base adapter.
 */
package com.elravia.exampaper.module.pdftools.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elravia.exampaper.databinding.ExamItemPdfImageShowBinding
import com.elravia.exampaper.module.database.objects.ExamScanFileEntity
import com.elravia.exampaper.usual.adapter.BaseRecyclerAdapter
import image.loader.load

class ExamImgConvertAdapter(context: Context) : BaseRecyclerAdapter<ExamScanFileEntity, ExamImgConvertAdapter.ImgDocumentHolder>(context) {

    class ImgDocumentHolder(val binding: ExamItemPdfImageShowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: ImgDocumentHolder, position: Int) {
        val binding = holder.binding
        /**
         * When getItem gives null, nothing is set, so a recycled row keeps whatever image it
         * showed before.
         */
        val document = getItem(position) ?: return
        binding.pdfImageShowImageView.load(document.getAvailablePath())

    }

    override fun onCreateItemViewHolder(viewGroup: ViewGroup, viewType: Int): ImgDocumentHolder {
        val binding = ExamItemPdfImageShowBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        return ImgDocumentHolder(binding)
    }

}
