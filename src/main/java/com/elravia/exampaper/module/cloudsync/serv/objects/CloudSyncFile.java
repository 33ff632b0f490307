/*
 * Describes one cloud-synced file as Gson maps it from JSON: server id, size, version, expiry
 * timestamp and a nullable url. Instances are plain Serializable holders whose setters assign
 * without validation, and absent keys leave 0 or null.
 */
package com.elravia.exampaper.module.cloudsync.serv.objects;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

import com.google.gson.annotations.SerializedName;

public final class CloudSyncFile implements Serializable {
   @SerializedName("id")
   private int serverId;

   @SerializedName("file_size")
   private int fileSize;

   @SerializedName("version")
   private int version;

   /**
    * Kept as a long, unlike the int fields, so an expire_ts beyond the int range still parses; id,
    * file_size and version must each fit in an int.
    */
   @SerializedName("expire_ts")
   private long expireTs;

   @SerializedName("url")
   @Nullable
   private String fileUrl;


   public final long getExpireTs() {
      return this.expireTs;
   }

   public final int getFileSize() {
      return this.fileSize;
   }

   @Nullable
   public final String getFileUrl() {
      return this.fileUrl;
   }

   public final int getServerId() {
      return this.serverId;
   }

   public final int getVersion() {
      return this.version;
   }

   public final void setExpireTs(long expireTs) {
      this.expireTs = expireTs;
   }

   public final void setFileSize(int fileSize) {
      this.fileSize = fileSize;
   }

   public final void setFileUrl(@Nullable String fileUrl) {
      this.fileUrl = fileUrl;
   }

   public final void setServerId(int serverId) {
      this.serverId = serverId;
   }

   public final void setVersion(int version) {
      this.version = version;
   }
}
