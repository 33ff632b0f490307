package com.elravia.exampaper.module.cloudsync.serv.objects;

import java.io.Serializable;
import java.util.List;

import le.e_2;

import r2.c;

public final class CloudSyncFileResult implements Serializable {
   @c("files")
   @e_2
   private List<CloudSyncFile> files;


   @e_2
   public final List<CloudSyncFile> getFiles() {
      return this.files;
   }

   public final void setFiles(@e_2 List<CloudSyncFile> files) {
      this.files = files;
   }
}
