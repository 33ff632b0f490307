package com.elravia.exampaper.module.cloudsync.serv.objects;

import java.io.Serializable;

import le.e_2;

import r2.c;

public final class CloudSyncFile implements Serializable {
   @c("id")
   private int serverId;

   @c("file_size")
   private int fileSize;

   @c("version")
   private int version;

   @c("expire_ts")
   private long expireTs;

   @c("url")
   @e_2
   private String fileUrl;


   public final long getExpireTs() {
      return this.expireTs;
   }

   public final int getFileSize() {
      return this.fileSize;
   }

   @e_2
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

   public final void setFileUrl(@e_2 String fileUrl) {
      this.fileUrl = fileUrl;
   }

   public final void setServerId(int serverId) {
      this.serverId = serverId;
   }

   public final void setVersion(int version) {
      this.version = version;
   }
}
