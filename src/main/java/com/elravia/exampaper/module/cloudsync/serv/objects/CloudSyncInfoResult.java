package com.elravia.exampaper.module.cloudsync.serv.objects;

import java.io.Serializable;

import le.e_2;

import r2.c;

public final class CloudSyncInfoResult implements Serializable {
   @c("total_space")
   private long totalSpace;

   @c("used_space")
   private long usedSpace;

   @c("left_space")
   private long leftSpace;

   @c("desc")
   @e_2
   private String describe;

   @c("zip_passwd")
   @e_2
   private String zipPasswd;


   @e_2
   public final String getDescribe() {
      return this.describe;
   }

   public final long getLeftSpace() {
      return this.leftSpace;
   }

   public final long getTotalSpace() {
      return this.totalSpace;
   }

   public final long getUsedSpace() {
      return this.usedSpace;
   }

   @e_2
   public final String getZipPasswd() {
      return this.zipPasswd;
   }

   public final void setDescribe(@e_2 String describe) {
      this.describe = describe;
   }

   public final void setLeftSpace(long leftSpace) {
      this.leftSpace = leftSpace;
   }

   public final void setTotalSpace(long totalSpace) {
      this.totalSpace = totalSpace;
   }

   public final void setUsedSpace(long usedSpace) {
      this.usedSpace = usedSpace;
   }

   public final void setZipPasswd(@e_2 String zipPasswd) {
      this.zipPasswd = zipPasswd;
   }
}
