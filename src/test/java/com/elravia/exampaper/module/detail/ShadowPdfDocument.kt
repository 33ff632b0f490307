// Stands in for Android's PdfDocument writer (the native Skia PDF backend), which Robolectric does not provide:
// each page is drawn into a bitmap and written as one JPEG image per page of a plain PDF.
package com.elravia.exampaper.module.detail

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.pdf.PdfDocument
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.io.ByteArrayOutputStream
import java.io.OutputStream

@Implements(PdfDocument::class)
class ShadowPdfDocument {
    private val pages = mutableListOf<Pair<PdfDocument.PageInfo, Bitmap>>()

    @Implementation
    protected fun startPage(info: PdfDocument.PageInfo): PdfDocument.Page {
        val bitmap = Bitmap.createBitmap(info.pageWidth, info.pageHeight, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.WHITE)
        pages += info to bitmap
        return ReflectionHelpers.callConstructor(PdfDocument.Page::class.java,
            ClassParameter.from(Canvas::class.java, Canvas(bitmap)), ClassParameter.from(PdfDocument.PageInfo::class.java, info))
    }

    @Implementation
    protected fun finishPage(page: PdfDocument.Page) {
    }

    @Implementation
    protected fun writeTo(out: OutputStream) {
        val body = ByteArrayOutputStream()
        val offsets = mutableListOf<Int>()
        fun write(text: String) = body.write(text.toByteArray(Charsets.ISO_8859_1))
        fun obj(dict: String, stream: ByteArray? = null) {
            offsets += body.size()
            write("${offsets.size} 0 obj\n$dict")
            if (stream != null) {
                write("\nstream\n")
                body.write(stream)
                write("\nendstream")
            }
            write("\nendobj\n")
        }
        write("%PDF-1.4\n")
        obj("<< /Type /Catalog /Pages 2 0 R >>")
        obj("<< /Type /Pages /Count ${pages.size} /Kids [${pages.indices.joinToString(" ") { "${3 + it * 3} 0 R" }}] >>")
        pages.forEachIndexed { i, (info, bitmap) ->
            val jpeg = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
            val content = "q ${info.pageWidth} 0 0 ${info.pageHeight} 0 0 cm /Im0 Do Q".toByteArray(Charsets.ISO_8859_1)
            obj("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 ${info.pageWidth} ${info.pageHeight}] " +
                "/Resources << /XObject << /Im0 ${5 + i * 3} 0 R >> >> /Contents ${4 + i * 3} 0 R >>")
            obj("<< /Length ${content.size} >>", content)
            obj("<< /Type /XObject /Subtype /Image /Width ${bitmap.width} /Height ${bitmap.height} /ColorSpace /DeviceRGB " +
                "/BitsPerComponent 8 /Filter /DCTDecode /Length ${jpeg.size} >>", jpeg)
        }
        val xref = body.size()
        write("xref\n0 ${offsets.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { write("%010d 00000 n \n".format(it)) }
        write("trailer\n<< /Size ${offsets.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        body.writeTo(out)
    }
}
