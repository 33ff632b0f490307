/*
 * Binds the VIP plan cards, where exactly one card at a time can be marked as selected. A tap goes
 * through selectPosition, which stores the position, redraws all cards and reports the chosen
 * product to ProductClickListener. When binding, the adapter asks the same listener whether a
 * product has a coupon, and if so shows the coupon's daily price from CouponManager in place of
 * the product's own. Subscription mode only adds a per-month suffix to the prices.
 */
package com.elravia.exampaper.module.uservip.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.imagehelper.CouponManager
import com.elravia.exampaper.R
import com.elravia.exampaper.databinding.ExamItemVipProductViewBinding
import com.elravia.exampaper.module.ucenter.objects.ExamVIPProduct
import com.elravia.exampaper.usual.adapter.BaseRecyclerAdapter

/**
 * 会员充值页的套餐卡片：单选；推荐套餐显示角标，有可用红包的套餐按抵扣后价格显示
 */
class ExamVipProductAdapter(context: Context) :
    BaseRecyclerAdapter<ExamVIPProduct, ExamVipProductAdapter.VipProductViewHolder>(context) {

    interface ProductClickListener {
        fun onProductSelected(product: ExamVIPProduct?)

        /**
         * Consulted during binding to decide whether the coupon daily price replaces the product's
         * own.
         */
        fun hasCoupon(product: ExamVIPProduct?): Boolean
    }

    class VipProductViewHolder(val binding: ExamItemVipProductViewBinding) : RecyclerView.ViewHolder(binding.root)

    private var listener: ProductClickListener? = null
    /**
     * The selection is kept as a position, so after the data changes it refers to whatever product
     * now sits there. -1 means nothing is selected.
     */
    private var selectedPosition = -1
    private var subscriptionMode = false

    val selectedProduct: ExamVIPProduct?
        get() = if (selectedPosition >= 0) getItem(selectedPosition) else null

    init {
        setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                selectPosition(position)
            }
        })
    }

    fun setProductClickListener(listener: ProductClickListener?) {
        this.listener = listener
    }

    fun hasSelectedProduct(): Boolean = selectedProduct != null

    /** 连续包月模式下价格后缀显示"/月" */
    @SuppressLint("NotifyDataSetChanged")
    fun setSubscriptionMode(enabled: Boolean) {
        subscriptionMode = enabled
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun selectPosition(position: Int) {
        // Out-of-range positions are ignored and the current selection stays.
        if (position < 0 || position >= itemCount) return
        selectedPosition = position
        notifyDataSetChanged()
        // Fires even when the same position is selected again.
        listener?.onProductSelected(selectedProduct)
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): VipProductViewHolder =
        VipProductViewHolder(ExamItemVipProductViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: VipProductViewHolder, position: Int) {
        val item = getItem(position) ?: return
        val b = holder.binding
        b.vipProductItemTitleView.text = item.productTitle
        b.vipProductItemPriceView.text = formatPrice(item.productPrice)
        b.vipProductItemUnitView.text = "¥"
        b.vipProductItemSuffixView.text = if (subscriptionMode) "/月" else ""
        b.vipProductItemOriginPriceView.text = "¥" + formatPrice(item.originPrice)
        b.vipProductItemOriginPriceView.paintFlags =
            b.vipProductItemOriginPriceView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        // The struck-through original price is shown only when it is higher than the current
        // price.
        b.vipProductItemOriginPriceView.visibility = if (item.originPrice > item.productPrice) View.VISIBLE else View.GONE
        // 有红包时显示红包抵扣后的每天价格（红包自己的 daily_price）
        val couponDailyPrice = if (listener?.hasCoupon(item) == true) {
            // The coupon's productId is turned into a string before comparing, so a numeric id
            // matches the product's string id.
            CouponManager.getCoupons()?.find { "${it.productId}" == item.productId }?.dailyPrice
        } else null
        b.vipProductItemDailyPriceView.text =
            couponDailyPrice?.let { "用红包后每天$it 元" } ?: item.dailyPrice?.let { "每天$it 元" }
        b.vipProductRecommendView.visibility = if (item.isRecommend) View.VISIBLE else View.GONE
        b.vipProductContentView.setBackgroundResource(
            if (position == selectedPosition) R.mipmap.vip_charge_product_select_bg else R.mipmap.vip_charge_product_normal_bg
        )
        // The background and the selected state are both set from selectedPosition, so only one
        // card looks selected.
        b.vipProductContentView.isSelected = position == selectedPosition
    }

    private fun formatPrice(price: Float): String =
        if (price == price.toInt().toFloat()) price.toInt().toString() else String.format("%.2f", price)
}
