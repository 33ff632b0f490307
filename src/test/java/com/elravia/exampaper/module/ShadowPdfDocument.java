// Stands in for the native side of android.graphics.pdf.PdfDocument, which Robolectric does not provide: each page is
// drawn on a white bitmap of the page's size and written as a JPEG image filling one page of a plain PDF.
package com.elravia.exampaper.module;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfDocument;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Pages are collected as bitmaps between startPage and finishPage, and writeTo serialises all
 * finished bitmaps into one PDF, each page a single image.
 */
@Implements(PdfDocument.class)
public class ShadowPdfDocument {
    /**
     * infos records every started page and is what getPages returns; pages holds only finished
     * ones, which is what writeTo writes.
     */
    private final List<PdfDocument.PageInfo> infos = new ArrayList<>();
    private final List<Bitmap> pages = new ArrayList<>();
    /**
     * The page most recently started; finishPage appends it, so each page must be finished before
     * the next starts or it is lost.
     */
    private Bitmap current;

    /**
     * Empty, so constructing a PdfDocument creates no native document.
     */
    @Implementation
    protected void __constructor__() {
    }

    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo info) {
        // Sized in pixels from the page's width and height; erased to white because a new
        // ARGB_8888 bitmap is transparent.
        current = Bitmap.createBitmap(info.getPageWidth(), info.getPageHeight(), Bitmap.Config.ARGB_8888);
        current.eraseColor(Color.WHITE);
        infos.add(info);
        // The Page is built reflectively around a Canvas over current, so whatever callers draw
        // lands in the bitmap.
        return ReflectionHelpers.callConstructor(PdfDocument.Page.class,
                ClassParameter.from(Canvas.class, new Canvas(current)), ClassParameter.from(PdfDocument.PageInfo.class, info));
    }

    @Implementation
    protected void finishPage(PdfDocument.Page page) {
        pages.add(current);
    }

    @Implementation
    protected List<PdfDocument.PageInfo> getPages() {
        return infos;
    }

    @Implementation
    protected void close() {
    }

    @Implementation
    protected void writeTo(OutputStream out) throws IOException {
        // Built in memory first, because the cross-reference table needs each object's byte
        // offset.
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        int n = pages.size();
        write(pdf, "%PDF-1.4\n");
        StringBuilder kids = new StringBuilder();
        // Numbering: 1 is the catalog, 2 the page tree, then three per page i: page 3+3i, contents
        // 4+3i, image 5+3i; two pages give kids "3 0 R 6 0 R ".
        for (int i = 0; i < n; i++) {
            kids.append(3 + 3 * i).append(" 0 R ");
        }
        object(pdf, offsets, "<< /Type /Catalog /Pages 2 0 R >>");
        object(pdf, offsets, "<< /Type /Pages /Kids [" + kids + "] /Count " + n + " >>");
        for (int i = 0; i < n; i++) {
            Bitmap bmp = pages.get(i);
            int w = bmp.getWidth();
            int h = bmp.getHeight();
            object(pdf, offsets, "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + w + " " + h + "] /Resources << /XObject"
                    + " << /Im0 " + (5 + 3 * i) + " 0 R >> >> /Contents " + (4 + 3 * i) + " 0 R >>");
            // The cm matrix scales the unit square to w by h at the origin, so the image fills the
            // page.
            String draw = "q " + w + " 0 0 " + h + " 0 0 cm /Im0 Do Q";
            // The length is counted in characters, which matches bytes because write() encodes one
            // byte per character.
            object(pdf, offsets, "<< /Length " + draw.length() + " >>\nstream\n" + draw + "\nendstream");
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            // Written by hand rather than through object() because the JPEG bytes are binary; its
            // number, offsets.size() after the add, comes out as 5+3i.
            offsets.add(pdf.size());
            write(pdf, offsets.size() + " 0 obj\n<< /Type /XObject /Subtype /Image /Width " + w + " /Height " + h
                    + " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /DCTDecode /Length " + jpeg.size() + " >>\nstream\n");
            jpeg.writeTo(pdf);
            write(pdf, "\nendstream\nendobj\n");
        }
        int xref = pdf.size();
        // Object 0 is the free head entry, hence one more entry than objects; each line is a
        // ten-digit offset, generation 00000 and "n".
        StringBuilder table = new StringBuilder("xref\n0 " + (offsets.size() + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) {
            table.append(String.format("%010d 00000 n \n", offset));
        }
        write(pdf, table + "trailer\n<< /Size " + (offsets.size() + 1) + " /Root 1 0 R >>\nstartxref\n" + xref + "\n%%EOF\n");
        pdf.writeTo(out);
    }

    /**
     * Records the offset before writing, and the object's number is its position in offsets, so
     * objects must be written in number order.
     */
    private static void object(ByteArrayOutputStream pdf, List<Integer> offsets, String body) throws IOException {
        offsets.add(pdf.size());
        write(pdf, offsets.size() + " 0 obj\n" + body + "\nendobj\n");
    }

    private static void write(ByteArrayOutputStream pdf, String text) throws IOException {
        // ISO-8859-1 maps each character to exactly one byte, keeping the offsets and lengths
        // above exact.
        pdf.write(text.getBytes(StandardCharsets.ISO_8859_1));
    }
}
