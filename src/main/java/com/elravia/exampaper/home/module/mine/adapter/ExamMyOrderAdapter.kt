/*
 * Binds order records into list rows that show the order number, plan title, paid fee, payment
 * method and pay time, and wires a copy button and an invoice button on each row. The click
 * listeners are attached once per view holder, in onCreateItemViewHolder. They look up the record
 * only when clicked, through bindingAdapterPosition, so a recycled holder acts on the record it
 * currently shows. The invoice button's colour set in onBindViewHolder follows the same
 * isInvoiceSubmittable flag that its click handler checks before it opens the invoice page or
 * shows a toast.
 */
package com.elravia.exampaper.home.module.mine.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.bootstrap.AppBootstrap
import com.dordenia.common.utils.SystemUtils
import com.dordenia.common.utils.ToastUtils
import com.elravia.exampaper.databinding.ExamItemMyOrderBinding
import com.elravia.exampaper.home.module.mine.ExamMakeInvoiceActivity
import com.elravia.exampaper.module.remote.objects.ExamOrderRecord
import com.elravia.exampaper.usual.adapter.BaseRecyclerAdapter
import click.DebouncedClickListener
import java.text.SimpleDateFormat
import java.util.Locale

class ExamMyOrderAdapter(context: Context) :
    BaseRecyclerAdapter<ExamOrderRecord, ExamMyOrderAdapter.MyOrderViewHolder>(context) {
    /**
     * A single formatter serves every row; the pay time is formatted in the device's default
     * locale and time zone.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    override fun onCreateItemViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MyOrderViewHolder {
        val viewBinding =
            ExamItemMyOrderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val viewHolder = MyOrderViewHolder(viewBinding)
        viewHolder.binding.copyView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                // The position is read at click time instead of being captured at bind time; it is
                // NO_POSITION while the holder is being removed or a data change is waiting for
                // layout, and the click is then ignored.
                val position = viewHolder.bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) {
                    return
                }
                val record = getItem(position)
                // A record with no order number makes the click do nothing: nothing is copied and
                // no toast is shown.
                if (record?.orderNo != null) {
                    SystemUtils.copyToClipboard(AppBootstrap.appContext, record.orderNo)
                    ToastUtils.showToast("已复制到剪切板")
                }
            }
        })
        viewHolder.binding.makeInvoiceView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                val position = viewHolder.bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) {
                    return
                }
                val record = getItem(position)
                if (record?.orderNo != null) {
                    // Records that are not submittable get a toast and do not navigate; a missing
                    // orderNo has already ended the handler without a message.
                    if (record.isInvoiceSubmittable) {
                        ExamMakeInvoiceActivity.start(getContext2(), record.orderNo)
                    } else {
                        ToastUtils.showToast("该订单已开具过发票或未完成，暂时无法开具发票~")
                    }
                }
            }
        })
        return viewHolder
    }

    override fun onBindViewHolder(holder: MyOrderViewHolder, position: Int) {
        // A null item returns early, so a recycled holder keeps its previous row's text.
        val model = getItem(position) ?: return
        holder.binding.orderNumberView.text = model.orderNo ?: "--"
        // The state label is a fixed string and does not depend on the record.
        holder.binding.stateView.text = "已完成"
        holder.binding.vipTitleView.text = model.vipPlanTitle ?: "--"
        holder.binding.priceView.text = model.paidFee ?: "--"
        holder.binding.methodValueView.text = model.paymentMethodLabel
        // paidAt is in seconds
        holder.binding.paytimeValueView.text = dateFormat.format(model.paidAt * 1000)
        // The dark text marks a usable invoice button and the light grey marks a disabled-looking
        // one; the button still receives clicks either way. Paid time is multiplied by 1000 just
        // above, so a paidAt of 90 seconds becomes 90000 milliseconds before formatting.
        if (model.isInvoiceSubmittable) {
            holder.binding.makeInvoiceView.setTextColor(Color.parseColor("#333333"))
        } else {
            holder.binding.makeInvoiceView.setTextColor(Color.parseColor("#D9D9D9"))
        }
    }

    class MyOrderViewHolder(val binding: ExamItemMyOrderBinding) :
        RecyclerView.ViewHolder(binding.root)
}
