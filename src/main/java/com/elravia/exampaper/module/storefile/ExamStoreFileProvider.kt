/*
 * Builds a Uri for sharing a local file: through this FileProvider on API 24 and above, and as a
 * plain file Uri below that.
 */
package com.elravia.exampaper.module.storefile

import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import java.io.File

class ExamStoreFileProvider : FileProvider() {

    companion object {

        const val AUTHORITY_SUFFIX = ".scannerFileProvider"

        fun getShareUri(context: Context, file: File): Uri {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The authority is the package name plus AUTHORITY_SUFFIX, so it must match this
                // provider's declared authority.
                getUriForFile(context, context.packageName + AUTHORITY_SUFFIX, file)
            } else {
                Uri.fromFile(file)
            }
        }

    }

}
