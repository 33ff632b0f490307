/*
 * Shows one crop page per scan-file entity and sends corner edits back to the host. On bind, each
 * page asks the registered CropListener for the file's ImageScanFileWrapper and passes it to the
 * crop view. When the user drags corners, a per-holder PointChangedListener finds the holder's
 * current adapter position and reports that file and the new points through the same listener. If
 * no listener is set, pages are bound with a null wrapper and edits are not reported.
 */
package com.elravia.exampaper.module.imgedit.adapter

import android.content.Context
import android.graphics.Point
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.imageedit.ImageScanFileWrapper
import com.elravia.exampaper.databinding.ExamItemImageEditCropBinding
import com.elravia.exampaper.module.database.objects.ExamScanFileEntity
import com.elravia.exampaper.module.imgedit.widget.ExamCroppedImageView
import com.elravia.exampaper.usual.adapter.BaseRecyclerAdapter

class ImageEditCropAdapter(context: Context)
    : BaseRecyclerAdapter<ExamScanFileEntity, ImageEditCropAdapter.ImageEditCropHolder>(context) {

    /**
     * Host-side callbacks. The adapter keeps no crop state itself: it fetches the wrapper for each
     * file and pushes changed points out.
     */
    interface CropListener {
        fun getCropWrap(file: ExamScanFileEntity?) : ImageScanFileWrapper?
        fun onPointsChanged(file: ExamScanFileEntity?, points : List<Point>?)
    }

    private var listener : CropListener? = null

    override fun onBindViewHolder(holder: ImageEditCropHolder, position: Int) {
        // If there is no item for the position, the view keeps whatever it was last bound to.
        val file = getItem(position) ?: return
        val wrap = listener?.getCropWrap(file)
        holder.binding.cropImageView.setScannerCropWrap(wrap)
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): ImageEditCropHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ExamItemImageEditCropBinding.inflate(inflater, parent, false)
        val holder = ImageEditCropHolder(binding)
        // The listener is attached once per created holder, not on each bind. It therefore looks
        // up the position when the event fires instead of keeping the position it was first bound
        // at.
        binding.cropImageView.setOnPointChangedListener(PointChangedListener(holder, this))
        return holder
    }

    fun setListener(listener: CropListener?) {
        this.listener = listener
    }

    class PointChangedListener(private val holder : ImageEditCropHolder,
            private val adapter: ImageEditCropAdapter) : ExamCroppedImageView.PointChangeListener {

        override fun onPointChanged(abs: List<Point>?) {
            val position = holder.bindingAdapterPosition
            // A holder that has been removed, or is not yet laid out, reports NO_POSITION. The
            // event is dropped then, so points are never reported for the wrong item.
            if (position == RecyclerView.NO_POSITION) {
                return
            }

            adapter.listener?.onPointsChanged(adapter.getItem(position), abs)
        }

    }

    class ImageEditCropHolder(val binding: ExamItemImageEditCropBinding)
        : RecyclerView.ViewHolder(binding.root)

}
