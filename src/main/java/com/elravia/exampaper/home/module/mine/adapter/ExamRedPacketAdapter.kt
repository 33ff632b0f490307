package com.elravia.exampaper.home.module.mine.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elravia.exampaper.databinding.ExamItemRedPacketViewBinding
import com.elravia.exampaper.home.module.mine.objects.ExamCouponEntity
import com.elravia.exampaper.usual.adapter.BaseRecyclerAdapter

/**
 * Binds coupon entities into rows that show the denomination, a price label built from
 * productPrice and the coupon name. The holder only wraps the inflated binding, and no click
 * handling is set up here.
 */
class ExamRedPacketAdapter(context: Context)
    : BaseRecyclerAdapter<ExamCouponEntity, ExamRedPacketAdapter.RedPacketViewHolder>(context) {

    /**
     * The lint warning is suppressed because the price label is built by concatenating a literal
     * with productPrice.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(viewHolder: RedPacketViewHolder, position: Int) {
        // A null item leaves the holder showing whatever it was last bound to.
        val model = getItem(position) ?: return
        viewHolder.binding.redPacketNumberView.text = model.denomination.toString()
        // The "¥" prefix is added here, so productPrice is shown exactly as stored, with no number
        // formatting.
        viewHolder.binding.redPacketDescView.text = "券后¥" + model.productPrice
        viewHolder.binding.redPacketNameView.text = model.couponName
    }

    override fun onCreateItemViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RedPacketViewHolder {
        val viewBinding =
            ExamItemRedPacketViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RedPacketViewHolder(viewBinding)
    }

    class RedPacketViewHolder(val binding: ExamItemRedPacketViewBinding)
        : RecyclerView.ViewHolder(binding.root)
}
