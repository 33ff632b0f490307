/*
 * Checks the MD5 helpers against the known digest of "hello", and the file helpers' copy, move and
 * recursive delete. Every file lives in a JUnit temporary folder that the rule creates before each
 * test and removes after it. Failures are read from return values: a null digest for empty text or
 * a missing file, and false from copy when source and target are the same file or the source is
 * missing.
 */
package com.dordenia.common.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.File

class FileAndMd5Test {

    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Each call creates a new file. The folder rule's newFile throws if the name already exists,
     * so each test calls this only once.
     */
    private fun source(): File = folder.newFile("source.txt").apply { writeText("hello") }

    @Test
    fun md5OfFileAndStringMatchTheKnownDigest() {
        val file = source()
        assertEquals("5d41402abc4b2a76b9719d911017c592", Md5Utils.md5OfFile(file.absolutePath))
        assertEquals("5d41402abc4b2a76b9719d911017c592", Md5Utils.md5OfString("hello"))
        assertNull(Md5Utils.md5OfString(""))
        assertNull(Md5Utils.md5OfFile(File(folder.root, "missing").absolutePath))
    }

    @Test
    fun copyCreatesMissingDirectoriesAndKeepsTheSource() {
        val src = source()
        val dest = File(folder.root, "a/b/copy.txt")
        assertTrue(FileUtils.copy(src, dest))
        assertEquals("hello", dest.readText())
        assertTrue(src.exists())
        assertFalse(FileUtils.copy(src, src))
        assertFalse(FileUtils.copy(File(folder.root, "missing"), dest))
    }

    @Test
    fun moveReplacesTheTargetAndRemovesTheSource() {
        val src = source()
        val dest = File(folder.root, "moved.txt").apply { writeText("old") }
        assertTrue(FileUtils.move(src, dest))
        assertEquals("hello", dest.readText())
        assertFalse(src.exists())
    }

    @Test
    fun deleteDirectoryRemovesNestedFiles() {
        val dir = folder.newFolder("tree")
        File(dir, "x/y").mkdirs()
        File(dir, "x/y/z.txt").writeText("z")
        assertTrue(FileUtils.deleteDirectory(dir))
        assertFalse(dir.exists())
    }
}
