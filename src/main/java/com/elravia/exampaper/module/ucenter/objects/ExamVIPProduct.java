/*
 * Describes one purchasable VIP plan, filled by Gson from the JSON keys named in each
 * SerializedName. Prices are floats, except dailyPrice, which stays the server's text. Several
 * yes/no attributes arrive as ints and are read through is-prefixed helpers that accept only 1.
 * getDurationLabel turns the day count into a short display label. Every field can be changed by a
 * setter, so nothing is fixed after parsing.
 */
package com.elravia.exampaper.module.ucenter.objects;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.google.gson.annotations.SerializedName;

public final class ExamVIPProduct implements Serializable {

    @SerializedName("comment_info")
    @Nullable
    private String commentInfo;

    @SerializedName("daily_price")
    @Nullable
    private String dailyPrice;

    /**
     * Stored as an int from default_selected, so the raw number stays available through
     * getDefaultSelect; isDefaultSelect reports true only for exactly 1.
     */
    @SerializedName("default_selected")
    private int defaultSelect;

    @SerializedName("is_agreement")
    private int isAgreement;

    @SerializedName("is_trial")
    private int isTrial;

    /**
     * Kept beside productPrice so both the original and the current price come from the same
     * response; neither is checked against the other here.
     */
    @SerializedName("origin_price")
    private float originPrice;

    @SerializedName("plan_info")
    @Nullable
    private String planInfo;

    @SerializedName("id")
    @Nullable
    private String productId;

    @SerializedName("price")
    private float productPrice;

    @SerializedName("title")
    @Nullable
    private String productTitle;

    /**
     * Drives getDurationLabel; 9999 is treated as the permanent case there, and any other value
     * outside the tolerance bands falls back to a plain day count.
     */
    @SerializedName("days")
    private int productVipDays;

    /**
     * Like defaultSelect and isAgreement, only the value 1 makes isRecommend true; 0, 2 or any
     * other number reads as false.
     */
    @SerializedName("is_recommend")
    private int recommend;

    @SerializedName("trial_days")
    private int trialDays;

    @SerializedName("trial_name")
    @Nullable
    private String trialName;

    @SerializedName("trial_price")
    private float trialPrice;

    @SerializedName("vip_type")
    private int vipType;

    public final void setProductId(@Nullable String productId) {
        this.productId = productId;
    }

    public final void setProductPrice(float productPrice) {
        this.productPrice = productPrice;
    }

    public final void setProductTitle(@Nullable String productTitle) {
        this.productTitle = productTitle;
    }

    public final void setProductVipDays(int productVipDays) {
        this.productVipDays = productVipDays;
    }

    public final void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public final void setIsTrial(int isTrial) {
        this.isTrial = isTrial;
    }

    public final void setTrialDays(int trialDays) {
        this.trialDays = trialDays;
    }

    public final void setTrialName(@Nullable String trialName) {
        this.trialName = trialName;
    }

    public final void setTrialPrice(float trialPrice) {
        this.trialPrice = trialPrice;
    }

    public final void setVipType(int vipType) {
        this.vipType = vipType;
    }

    @Nullable
    public final String getCommentInfo() {
        return this.commentInfo;
    }

    @Nullable
    public final String getDailyPrice() {
        return this.dailyPrice;
    }

    public final int getDefaultSelect() {
        return this.defaultSelect;
    }

    public final float getOriginPrice() {
        return this.originPrice;
    }

    @Nullable
    public final String getPlanInfo() {
        return this.planInfo;
    }

    @Nullable
    public final String getProductId() {
        return this.productId;
    }

    public final float getProductPrice() {
        return this.productPrice;
    }

    @Nullable
    public final String getProductTitle() {
        return this.productTitle;
    }

    public final int getProductVipDays() {
        return this.productVipDays;
    }

    public final int getRecommend() {
        return this.recommend;
    }

    public final int getTrialDays() {
        return this.trialDays;
    }

    @Nullable
    public final String getTrialName() {
        return this.trialName;
    }

    public final float getTrialPrice() {
        return this.trialPrice;
    }

    /**
     * Checks three non-overlapping bands before the fallback: 28 to 32 days gives 月 (month), 355
     * to 375 gives 年 (year), and 80 to 100 gives 季 (quarter). For example, 31 gives 月, 360 gives 年
     * because |360 - 365| is 5, and 95 gives 季. 27 misses the month band because |27 - 30| is 3,
     * so it becomes "27天". Exactly 9999 gives 永久, and 45 gives "45天".
     */
    @NotNull
    public final String getDurationLabel() {
        if (Math.abs(productVipDays - 30) <= 2) {
            return "月";
        }
        if (Math.abs(productVipDays - 365) <= 10) {
            return "年";
        }
        if (Math.abs(productVipDays - 90) <= 10) {
            return "季";
        }
        return productVipDays == 9999 ? "永久" : productVipDays + "天";
    }

    public final int getVipType() {
        return this.vipType;
    }

    public final int getIsAgreement() {
        return this.isAgreement;
    }

    /**
     * Boolean view of the raw isAgreement int, which getIsAgreement returns unchanged. Values such
     * as 2 are false here but still visible through the getter.
     */
    public final boolean isAgreement() {
        return this.isAgreement == 1;
    }

    public final boolean isDefaultSelect() {
        return this.defaultSelect == 1;
    }

    public final boolean isRecommend() {
        return this.recommend == 1;
    }

    public final int getIsTrial() {
        return this.isTrial;
    }

    public final void setIsAgreement(int isAgreement) {
        this.isAgreement = isAgreement;
    }

    public final void setCommentInfo(@Nullable String commentInfo) {
        this.commentInfo = commentInfo;
    }

    public final void setDailyPrice(@Nullable String dailyPrice) {
        this.dailyPrice = dailyPrice;
    }

    public final void setDefaultSelect(int defaultSelect) {
        this.defaultSelect = defaultSelect;
    }

    public final void setOriginPrice(float originPrice) {
        this.originPrice = originPrice;
    }

    public final void setPlanInfo(@Nullable String planInfo) {
        this.planInfo = planInfo;
    }
}
