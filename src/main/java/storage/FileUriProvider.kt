/*
 * Builds a content Uri through the androidx FileProvider registered as the package name plus
 * ".commonFileProvider" on Android N and later, and a plain file Uri on earlier versions.
 */
package storage

import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import java.io.File

/**
 * 获取本地文件Uri，FileProvider 的 authority 为 包名 + AUTHORITY_SUFFIX
 */
object FileUriProvider {
    const val AUTHORITY_SUFFIX = ".commonFileProvider"

    /**
     * 获取文件对应的Uri
     */
    fun getUri(context: Context, file: File): Uri {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // FileProvider throws IllegalArgumentException when the file lies outside its
            // configured paths.
            FileProvider.getUriForFile(
                context,
                "${context.packageName}$AUTHORITY_SUFFIX",
                file
            )
        } else {
            Uri.fromFile(file)
        }
    }
}
