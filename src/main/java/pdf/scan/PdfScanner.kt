/*
 * Walks a file tree depth-first and adds non-empty files ending in .pdf, in any letter case such
 * as A.PDF, to out. Names starting with a dot are skipped, whether they are files or directories.
 */
package pdf.scan

import java.io.File

/**
 * 在外部存储中递归查找 PDF 文件（跳过隐藏目录）
 */
class PdfScanner {

    fun scanPdfs(files: Array<File>?, out: MutableList<File>) {
        // Also covers listFiles returning null for a directory that cannot be read.
        if (files == null) return
        for (file in files) {
            if (file.name.startsWith(".")) continue
            if (file.isDirectory) {
                scanPdfs(file.listFiles(), out)
            } else if (file.isFile && file.name.endsWith(".pdf", ignoreCase = true) && file.length() > 0) {
                out.add(file)
            }
        }
    }
}
