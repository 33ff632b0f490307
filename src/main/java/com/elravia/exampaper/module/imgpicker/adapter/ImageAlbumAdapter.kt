/*
 * Shows one row per album with a cover thumbnail, name and image count, and marks a single row as
 * selected. The host sets selectedPosition, whose setter redraws the list, and onBindViewHolder
 * compares each row's position against it to set that row's selected state.
 */
package com.elravia.exampaper.module.imgpicker.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elravia.exampaper.R
import com.elravia.exampaper.databinding.ExamViewImageAlbumEntityBinding
import com.elravia.exampaper.module.imgpicker.entity.AlbumEntity
import com.elravia.exampaper.usual.adapter.BaseRecyclerAdapter
import image.loader.load

class ImageAlbumAdapter(context: Context) :
    BaseRecyclerAdapter<AlbumEntity, ImageAlbumAdapter.ImageAlbumHolder>(context) {
    /**
     * Defaults to the first row. Assigning the same value does nothing, while a new value
     * refreshes every row so that both the old and the new selection are rebound.
     */
    var selectedPosition: Int = 0
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            if (value != field) {
                field = value
                notifyDataSetChanged()
            }
        }

    override fun onBindViewHolder(viewHolder: ImageAlbumHolder, position: Int) {
        val album = getItem(position)
        viewHolder.binding.imageView.load(
            album?.albumCover?.imagePath,
            R.mipmap.app_picker_default_image,
            R.mipmap.app_picker_default_image
        )
        viewHolder.binding.nameView.text = album?.albumName
        viewHolder.binding.countView.text = album?.albumCount?.toString()
        // The selected flag on the root view lets state-dependent backgrounds highlight the chosen
        // album.
        viewHolder.binding.root.isSelected = position == selectedPosition
    }

    override fun onCreateItemViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ImageAlbumHolder {
        val binding =
            ExamViewImageAlbumEntityBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ImageAlbumHolder(binding)
    }

    class ImageAlbumHolder(val binding: ExamViewImageAlbumEntityBinding):RecyclerView.ViewHolder(binding.root) {

    }

}
