/*
 * Lists PDF files for single selection. Each row shows a file's name and its parent directory
 * path. Tapping a row records that file as selectedFile and rebinds every row, and binding marks
 * as checked the row whose path matches the selection.
 */
package com.elravia.exampaper.module.pdftools.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elravia.exampaper.databinding.ExamItemPdfConvertChooseBinding
import com.elravia.exampaper.usual.adapter.BaseRecyclerAdapter
import java.io.File

class ExamPdfConvertAdapter(context: Context) : BaseRecyclerAdapter<File, ExamPdfConvertAdapter.PdfConvertHolder>(context) {

    /**
     * This is set only by item clicks and stays null until the first tap.
     */
    var selectedFile: File? = null
        private set

    init {
        setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {

            @SuppressLint("NotifyDataSetChanged")
            override fun onItemClick(view: View, position: Int) {
                selectedFile = getItem(position)
                // All rows are rebound so that the previously checked row is cleared as well as
                // the new one marked.
                notifyDataSetChanged()
            }
        })
    }

    override fun onBindViewHolder(holder: PdfConvertHolder, position: Int) {
        val binding = holder.binding
        val file = getItem(position) ?: return
        binding.titleView.text = file.name
        binding.descView.text = file.parent
        // Files are compared by absolute path, so a different File instance for the same path
        // still shows as checked.
        binding.checkedView.isSelected = (file.absolutePath == selectedFile?.absolutePath)
    }

    override fun onCreateItemViewHolder(viewGroup: ViewGroup, viewType: Int): PdfConvertHolder {
        val binding = ExamItemPdfConvertChooseBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        return PdfConvertHolder(binding)
    }

    class PdfConvertHolder(val binding: ExamItemPdfConvertChooseBinding) : RecyclerView.ViewHolder(binding.root)
}
