package com.elravia.exampaper.home.module.mine.objects;

import java.io.Serializable;

import le.e_2;

import r2.c;

public final class ExamCouponEntity implements Serializable {
   @c("pop")
   private int popDialog;

   @c("id")
   private int couponId;

   @c("name")
   @e_2
   private String couponName;

   @c("price")
   private int productPrice;

   @c("plan_id")
   private int productId;

   @c("vip_status")
   private int kindStatus;

   @c("denomination")
   private int denomination;

   @c("daily_price")
   @e_2
   private String dailyPrice;

   @c("vip_title")
   @e_2
   private String vipTitle;


   public final boolean isPopDialog() {
      return this.popDialog == 1;
   }

   public final int getCouponId() {
      return this.couponId;
   }

   @e_2
   public final String getCouponName() {
      return this.couponName;
   }

   @e_2
   public final String getDailyPrice() {
      return this.dailyPrice;
   }

   public final int getDenomination() {
      return this.denomination;
   }

   public final int getKindStatus() {
      return this.kindStatus;
   }

   public final int getPopDialog() {
      return popDialog;
   }

   public final int getProductId() {
      return this.productId;
   }

   public final int getProductPrice() {
      return this.productPrice;
   }

   @e_2
   public final String getVipTitle() {
      return this.vipTitle;
   }

   public final boolean isLifetime() {
      return this.kindStatus == 3;
   }

   public final void setCouponId(int couponId) {
      this.couponId = couponId;
   }

   public final void setCouponName(@e_2 String couponName) {
      this.couponName = couponName;
   }

   public final void setDailyPrice(@e_2 String dailyPrice) {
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

   public final void setVipTitle(@e_2 String vipTitle) {
      this.vipTitle = vipTitle;
   }
}
