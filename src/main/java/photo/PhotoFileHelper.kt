/*
 * Makes temporary JPEG paths and content Uris for them.
 */
package photo

import android.net.Uri
import app.bootstrap.AppBootstrap
import storage.FileUriProvider
import storage.StorageDirs
import java.io.File

/**
 * Temporary photo files (camera shots, crops) and their content Uris.
 */
object PhotoFileHelper {

    fun createTempFile(name: String): File? {
        // Returns only a path in the temp directory; the file is not created here, and the same
        // name always gives the same path. Returns null when there is no temp directory.
        val dir = StorageDirs.getTempDir() ?: return null
        return File(dir, "$name.jpg")
    }

    fun toUri(file: File?): Uri? {
        file ?: return null
        // A null file or any exception from the provider gives null.
        return runCatching { FileUriProvider.getUri(AppBootstrap.appContext, file) }.getOrNull()
    }
}
