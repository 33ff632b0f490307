package com.elravia.exampaper.module.pdftools

import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.File

/** The PDF picker lists files by their own name, whatever folder they are in. */
class FileNameComparatorTest {

    @Test
    fun ordersByFileNameNotByPath() {
        // Each folder sorts opposite to its file's name, so a sort by full path would fail here.
        val files = listOf(File("/a/zeta.pdf"), File("/z/alpha.pdf"), File("/m/Beta.pdf"), File("/b/alpha2.pdf"))
        val sorted = files.sortedWith(FileNameComparator()).map { it.path }
        // Case counts: "Beta" precedes "alpha".
        assertEquals(listOf("/m/Beta.pdf", "/z/alpha.pdf", "/b/alpha2.pdf", "/a/zeta.pdf"), sorted)
        assertEquals(0, FileNameComparator().compare(File("/x/same.pdf"), File("/y/same.pdf")))
    }
}
