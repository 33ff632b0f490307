/*
 * Shows a list of files as images, loading each file's absolute path into the image view of an
 * inflated item row.
 */
package com.elravia.exampaper.module.pdftools.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elravia.exampaper.databinding.ExamItemPdfImageShowBinding
import com.elravia.exampaper.usual.adapter.BaseRecyclerAdapter
import image.loader.load
import java.io.File

class ExamPdfImageAdapter(context: Context) : BaseRecyclerAdapter<File, ExamPdfImageAdapter.PdfImageHolder>(context) {

    override fun onBindViewHolder(holder: PdfImageHolder, position: Int) {
        val binding = holder.binding
        // Positions for which getItem gives null are left unbound.
        val file = getItem(position) ?: return
        binding.pdfImageShowImageView.load(file.absolutePath)
    }

    override fun onCreateItemViewHolder(viewGroup: ViewGroup, viewType: Int): PdfImageHolder {
        val binding = ExamItemPdfImageShowBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        return PdfImageHolder(binding)
    }

    class PdfImageHolder(val binding: ExamItemPdfImageShowBinding) : RecyclerView.ViewHolder(binding.root)
}
