/*
 * Carries cloud storage figures plus two nullable strings, desc and zip_passwd, as Gson maps them
 * from JSON, and can be written by Java serialization. Getters and setters pass values through
 * unchanged, and absent keys leave 0 or null.
 */
package com.elravia.exampaper.module.cloudsync.serv.objects;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

import com.google.gson.annotations.SerializedName;

public final class CloudSyncInfoResult implements Serializable {
   @SerializedName("total_space")
   private long totalSpace;

   @SerializedName("used_space")
   private long usedSpace;

   /**
    * Stored as received: nothing here ties left_space to total_space minus used_space, so values
    * such as 100, 30 and 60 are kept exactly as sent.
    */
   @SerializedName("left_space")
   private long leftSpace;

   @SerializedName("desc")
   @Nullable
   private String describe;

   @SerializedName("zip_passwd")
   @Nullable
   private String zipPasswd;


   @Nullable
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

   @Nullable
   public final String getZipPasswd() {
      return this.zipPasswd;
   }

   public final void setDescribe(@Nullable String describe) {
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

   public final void setZipPasswd(@Nullable String zipPasswd) {
      this.zipPasswd = zipPasswd;
   }
}
