/*
 * Checks which files PdfScanner.scanPdfs collects from a folder tree.
 */
package pdf.scan

import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class PdfScannerTest {

    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun findsNonEmptyPdfsInSubfoldersButNotHiddenOnes() {
        val root = folder.root
        java.io.File(root, "a.pdf").writeText("%PDF")
        java.io.File(root, "notes.txt").writeText("x")
        java.io.File(root, "empty.pdf").createNewFile()
        java.io.File(root, "sub").mkdirs()
        java.io.File(root, "sub/B.PDF").writeText("%PDF")
        java.io.File(root, ".hidden").mkdirs()
        java.io.File(root, ".hidden/c.pdf").writeText("%PDF")

        val found = mutableListOf<java.io.File>()
        // Starts from the root's listing and appends into found. It descends into "sub", skips
        // ".hidden" and the zero-length empty.pdf, and matches the extension regardless of case.
        PdfScanner().scanPdfs(root.listFiles(), found)
        // Sorted because listing order isn't fixed; "B.PDF" sorts before "a.pdf" since upper-case
        // letters come first.
        assertEquals(listOf("B.PDF", "a.pdf"), found.map { it.name }.sorted())
    }
}
