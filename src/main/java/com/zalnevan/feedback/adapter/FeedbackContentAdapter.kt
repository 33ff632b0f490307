/*
 * Binds feedback entities into RecyclerView rows and can add a caller-supplied header view and
 * footer view as extra positions. The header takes position 0, the entities follow, and the footer
 * takes the last position. getItemViewType, getItemCount and toDataIndex all use this layout.
 * Header and footer holders simply wrap the given view, and binding skips them because getEntity
 * returns null there. An entity row shows its content and time, up to as many images as the layout
 * has image slots, and an optional reply block.
 */
package com.zalnevan.feedback.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.feedback.helper.FeedbackUtils
import com.zalnevan.feedback.R
import com.zalnevan.feedback.objects.FeedbackContentEntity
import image.loader.load

class FeedbackContentAdapter(private val mContext: Context) : RecyclerView.Adapter<FeedbackContentAdapter.FeedbackContentViewHolder>() {

    companion object {
        private const val TYPE_HEADER = 1
        private const val TYPE_FOOTER = 2
        private const val TYPE_ITEM = 0
    }

    /**
     * The setter always calls notifyDataSetChanged, so assigning the same list again is enough to
     * redraw after it has been changed.
     */
    var entities: List<FeedbackContentEntity>? = null
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var header: View? = null
        set(value) {
            field = value
            notifyItemInserted(0)
        }

    /**
     * itemCount already counts the new footer when this runs, so itemCount - 1 is its position:
     * with 3 entities and no header, the row is inserted at 3.
     */
    var footer: View? = null
        set(value) {
            field = value
            notifyItemInserted(itemCount - 1)
        }

    class FeedbackContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val contentText: TextView? = itemView.findViewById(R.id.feedback_list_item_comment_content)
        val timeText: TextView? = itemView.findViewById(R.id.feedback_list_item_comment_time)

        val imageContainer: View? = itemView.findViewById(R.id.feedback_list_item_image_container)
        /**
         * Filled with the image views that exist among the four ids; its size limits how many
         * images a row can show.
         */
        val imageViews:MutableList<ImageView> = mutableListOf()

        val replyContainer:View? = itemView.findViewById(R.id.feedback_list_item_reply_container)
        val replyName:TextView? = itemView.findViewById(R.id.feedback_list_item_reply_name)
        val replyTime:TextView? = itemView.findViewById(R.id.feedback_list_item_reply_time)
        val replyContent:TextView? = itemView.findViewById(R.id.feedback_list_item_reply_content)

        init {
            itemView.findViewById<ImageView?>(R.id.feedback_list_item_image_view1)?.let { imageViews.add(it) }
            itemView.findViewById<ImageView?>(R.id.feedback_list_item_image_view2)?.let { imageViews.add(it) }
            itemView.findViewById<ImageView?>(R.id.feedback_list_item_image_view3)?.let { imageViews.add(it) }
            itemView.findViewById<ImageView?>(R.id.feedback_list_item_image_view4)?.let { imageViews.add(it) }
        }
    }

    /**
     * The header is checked first, so a list whose only row is the header returns TYPE_HEADER at
     * position 0.
     */
    override fun getItemViewType(position: Int): Int {
        if(position == 0 && header != null) {
            return TYPE_HEADER
        }
        if(position == itemCount - 1 && footer != null) {
            return TYPE_FOOTER
        }
        return TYPE_ITEM
    }

    /**
     * Header and footer holders wrap the given view directly, so their findViewById fields come
     * back null, which is why those fields are nullable.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedbackContentViewHolder {
        if(viewType == TYPE_HEADER) {
            return FeedbackContentViewHolder(header!!)
        }
        if(viewType == TYPE_FOOTER) {
            return FeedbackContentViewHolder(footer!!)
        }
        val itemView = LayoutInflater.from(mContext).inflate(R.layout.feedback_content_list_item, parent, false)
        return FeedbackContentViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: FeedbackContentViewHolder, position: Int) {
        // Header and footer positions have no entity, so nothing is bound for them.
        val entity = getEntity(position) ?: return
        holder.contentText?.text = entity.content
        holder.timeText?.text = entity.time

        // Image
        val images = entity.images
        if(!images.isNullOrEmpty()) {
            holder.imageContainer?.visibility = View.VISIBLE
            // Slots for which FeedbackUtils.getOrNull gives null are set INVISIBLE, which keeps
            // their space in the row; images beyond the number of slots are not shown.
            for(index in 0 until holder.imageViews.size) {
                val image = FeedbackUtils.getOrNull(index, images)
                if (image == null) {
                    holder.imageViews[index].visibility = View.INVISIBLE
                } else {
                    holder.imageViews[index].visibility = View.VISIBLE
                    holder.imageViews[index].load(image.url, error = R.mipmap.feedback_picture_error)
                }
            }
        } else {
            holder.imageContainer?.visibility = View.GONE
        }

        // Reply
        val reply = entity.reply
        // Visibility is set on both branches because recycled holders may still show a previous
        // entity's reply.
        if(reply == null) {
            holder.replyContainer?.visibility = View.GONE
        } else {
            holder.replyContainer?.visibility = View.VISIBLE
            holder.replyName?.text = reply.name
            holder.replyTime?.text = reply.time
            holder.replyContent?.text = reply.content
        }
    }

    /**
     * Example: 5 entities with a footer and no header gives 6.
     */
    override fun getItemCount(): Int {
        var originCount = entities?.size ?: 0
        if (header != null) {
            originCount += 1
        }
        if (footer != null) {
            originCount += 1
        }
        return originCount
    }

    private fun getEntity(position: Int): FeedbackContentEntity? {
        if (header != null && position == 0) {
            return null
        }
        // The footer position maps to an index equal to entities.size, which fails the range check
        // and yields null.
        val dataIndex = toDataIndex(position)
        if (dataIndex >= 0 && entities != null && dataIndex < entities!!.size) {
            return entities!![dataIndex]
        }
        return null
    }

    /**
     * With a header, position 3 maps to index 2; without one, position 3 maps to 3. Position 0 or
     * below always maps to 0.
     */
    private fun toDataIndex(position: Int): Int {
        if (position <= 0) {
            return 0
        }
        return if (header != null) {
            position - 1
        } else {
            position
        }
    }

}
