/*
 * Checks that ExamStoreFileProvider.getShareUri turns a new image file from StorageDirs into a
 * content URI under the scanner file provider's authority, ending in the file's name.
 */
package com.elravia.exampaper.module.storefile

import org.robolectric.RuntimeEnvironment
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import storage.StorageDirs

@RunWith(RobolectricTestRunner::class)
class ExamStoreFileProviderTest {

    @Test
    fun scanImagesAreSharedAsContentUris() {
        val context = RuntimeEnvironment.getApplication() as Context
        // createImageFile can return null, and if it does the test fails here at once.
        val file = StorageDirs.createImageFile()!!

        val scannerUri = ExamStoreFileProvider.getShareUri(context, file)
        assertEquals("content", scannerUri.scheme)
        assertEquals("com.elravia.exampaper.scannerFileProvider", scannerUri.authority)
        assertEquals(file.name, scannerUri.lastPathSegment)
    }
}
