/*
 * Checks that StorageDirs hands out per-document directories and files by kind, and that SPManager
 * stores lists and arrays.
 */
package storage

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StorageDirsTest {

    @Test
    fun eachDocumentGetsItsOwnExistingDirectory() {
        // getDocumentDir creates the directory, and each id gets a separate directory.
        val first = StorageDirs.getDocumentDir("doc-1")!!
        val second = StorageDirs.getDocumentDir("doc-2")!!
        assertTrue(first.isDirectory && second.isDirectory)
        assertNotEquals(first, second)
        // Asking again for the same id returns an equal File.
        assertEquals(first, StorageDirs.getDocumentDir("doc-1"))
        // A null or empty id gives null, not a directory.
        assertNull(StorageDirs.getDocumentDir(null))
        assertNull(StorageDirs.getDocumentDir(""))
    }

    @Test
    fun namedFilesLandInTheirKindsDirectory() {
        assertEquals(StorageDirs.getExportDir(), StorageDirs.getPdfFile("paper")!!.parentFile)
        assertTrue(StorageDirs.getDocFile("paper")!!.name.endsWith(".docx"))
        // A created image file lands directly in the image directory.
        assertEquals(StorageDirs.getImageDir(), StorageDirs.createImageFile()!!.parentFile)
        assertNull(StorageDirs.getImageFile(null))
    }

    @Test
    fun spManagerStoresListsAndArrays() {
        // An element containing a comma must come back whole, so storage can't simply split on
        // commas.
        SPManager.putStringList("names", listOf("a", "b,c"))
        SPManager.putIntArray("ids", intArrayOf(3, 1, 2))
        assertEquals(listOf("a", "b,c"), SPManager.getStringList("names"))
        // The int array keeps its order, 3, 1, 2, not a sorted one.
        assertEquals(listOf(3, 1, 2), SPManager.getIntArray("ids")!!.toList())
        // A missing key gives null, not an empty list.
        assertNull(SPManager.getIntList("absent"))
        SPManager.remove("names")
        assertNull(SPManager.getStringList("names"))
    }
}
