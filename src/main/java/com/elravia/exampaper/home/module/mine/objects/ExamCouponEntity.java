/*
 * Holds one coupon as Gson reads it from JSON, with each field bound to its snake_case key by
 * @SerializedName, and can be written by Java serialization. Fields keep Java defaults of 0 or
 * null when a key is absent. The int flags stay raw, and two boolean views, isPopDialog and
 * isLifetime, test them against fixed values. Setters overwrite fields without checks.
 */
package com.elravia.exampaper.home.module.mine.objects;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

import com.google.gson.annotations.SerializedName;

public final class ExamCouponEntity implements Serializable {
   @SerializedName("pop")
   private int popDialog;

   @SerializedName("id")
   private int couponId;

   @SerializedName("name")
   @Nullable
   private String couponName;

   @SerializedName("price")
   private int productPrice;

   @SerializedName("plan_id")
   private int productId;

   @SerializedName("vip_status")
   private int kindStatus;

   @SerializedName("denomination")
   private int denomination;

   @SerializedName("daily_price")
   @Nullable
   private String dailyPrice;

   @SerializedName("vip_title")
   @Nullable
   private String vipTitle;


   /**
    * Only a pop value of exactly 1 yields true; 0, 2 or any other value, including a missing key
    * read as 0, yields false.
    */
   public final boolean isPopDialog() {
      return this.popDialog == 1;
   }

   public final int getCouponId() {
      return this.couponId;
   }

   @Nullable
   public final String getCouponName() {
      return this.couponName;
   }

   @Nullable
   public final String getDailyPrice() {
      return this.dailyPrice;
   }

   public final int getDenomination() {
      return this.denomination;
   }

   public final int getKindStatus() {
      return this.kindStatus;
   }

   /**
    * Returns the raw pop value, unlike isPopDialog, so callers can tell 0 apart from other values
    * that are not 1.
    */
   public final int getPopDialog() {
      return popDialog;
   }

   public final int getProductId() {
      return this.productId;
   }

   public final int getProductPrice() {
      return this.productPrice;
   }

   @Nullable
   public final String getVipTitle() {
      return this.vipTitle;
   }

   /**
    * True only when vip_status is 3; getKindStatus exposes the same raw value for any other
    * comparison.
    */
   public final boolean isLifetime() {
      return this.kindStatus == 3;
   }

   public final void setCouponId(int couponId) {
      this.couponId = couponId;
   }

   public final void setCouponName(@Nullable String couponName) {
      this.couponName = couponName;
   }

   public final void setDailyPrice(@Nullable String dailyPrice) {
      this.dailyPrice = dailyPrice;
   }

   public final void setDenomination(int denomination) {
      this.denomination = denomination;
   }

   public final void setKindStatus(int kindStatus) {
      this.kindStatus = kindStatus;
   }

   public final void setPopDialog(int popDialog) {
      this.popDialog = popDialog;
   }

   public final void setProductId(int productId) {
      this.productId = productId;
   }

   public final void setProductPrice(int productPrice) {
      this.productPrice = productPrice;
   }

   public final void setVipTitle(@Nullable String vipTitle) {
      this.vipTitle = vipTitle;
   }
}
