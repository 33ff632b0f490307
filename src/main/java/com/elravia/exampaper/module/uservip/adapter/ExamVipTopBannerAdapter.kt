/*
 * Feeds the top carousel of the charge page with four bundled images. Each item is a drawable
 * resource id and is bound to the image directly.
 */
package com.elravia.exampaper.module.uservip.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elravia.exampaper.R
import com.elravia.exampaper.databinding.ExamItemVipChargeTopBannerBinding
import com.zalnevan.jbui.banner.adapter.JBUIBannerAdapter

/**
 * 会员充值页顶部轮播：自带四张图片
 */
class ExamVipTopBannerAdapter : JBUIBannerAdapter<Int, ExamVipTopBannerAdapter.TopBannerViewHolder>() {

    class TopBannerViewHolder(val binding: ExamItemVipChargeTopBannerBinding) : RecyclerView.ViewHolder(binding.root)

    init {
        setData(
            listOf(
                R.mipmap.vip_charge_top_banner_image_1, R.mipmap.vip_charge_top_banner_image_2,
                R.mipmap.vip_charge_top_banner_image_3, R.mipmap.vip_charge_top_banner_image_4
            )
        )
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): TopBannerViewHolder =
        TopBannerViewHolder(ExamItemVipChargeTopBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindHolder(holder: TopBannerViewHolder, data: Int, position: Int) {
        // The data value itself is the drawable resource id.
        holder.binding.vipChargeBannerImageView.setImageResource(data)
    }
}
