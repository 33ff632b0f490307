/*
 * Wraps the "files" JSON array as a nullable list of CloudSyncFile; a missing key leaves null
 * rather than an empty list, so callers must check for both.
 */
package com.elravia.exampaper.module.cloudsync.serv.objects;

import java.io.Serializable;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import com.google.gson.annotations.SerializedName;

public final class CloudSyncFileResult implements Serializable {
   @SerializedName("files")
   @Nullable
   private List<CloudSyncFile> files;


   @Nullable
   public final List<CloudSyncFile> getFiles() {
      return this.files;
   }

   public final void setFiles(@Nullable List<CloudSyncFile> files) {
      this.files = files;
   }
}
