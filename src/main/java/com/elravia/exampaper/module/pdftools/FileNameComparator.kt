/*
 * Orders files by their name strings alone, using case-sensitive string order.
 */
package com.elravia.exampaper.module.pdftools

import java.io.File

class FileNameComparator : Comparator<File> {
    override fun compare(a: File, b: File): Int {
        return compareValues(a.name, b.name)
    }
}
