/*
 * Fills a grid of picker cells from ImageEntity items. Each cell is an ImagePickerEntityView told
 * the column count, and on bind it loads the image and asks the optional selectionChecker for that
 * item's selection state.
 */
package com.elravia.exampaper.module.imgpicker.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.elravia.exampaper.R
import com.elravia.exampaper.module.imgpicker.entity.ImageEntity
import com.elravia.exampaper.module.imgpicker.widget.ImagePickerEntityView
import com.elravia.exampaper.usual.adapter.HeaderFooterAdapter
import picker.SelectionChecker
import image.loader.load

/**
 * spanCount defaults to 4 and is handed to every cell through setLineShowCount.
 */
class ImagePickerAdapter(context: Context, private val spanCount: Int = 4) :
    HeaderFooterAdapter<ImageEntity>(context) {
    var selectionChecker: SelectionChecker? = null
    override fun onCreateItemViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = ImagePickerEntityView(getContext()).apply {
            getImageView().scaleType = ImageView.ScaleType.CENTER_CROP
            setLineShowCount(spanCount)
        }
        return ImagePickerHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewEntity = getItem(position)
        // Null items and holders of any other type are left unbound.
        if (viewEntity != null && holder is ImagePickerHolder) {
            holder.view.getImageView().load(
                viewEntity.imagePath,
                R.mipmap.app_picker_default_image,
                R.mipmap.app_picker_default_image
            )
            val checkedPair = selectionChecker?.check(viewEntity)
            // With no checker, the cell shows as unselected with 0; otherwise the pair's Boolean
            // and Int are passed on as given.
            holder.view.updateSelection(checkedPair?.first ?: false, checkedPair?.second ?: 0)
        }
    }


    class ImagePickerHolder(val view: ImagePickerEntityView) : RecyclerView.ViewHolder(view)
}
