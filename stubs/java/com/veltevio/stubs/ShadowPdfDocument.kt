// Stands in for android.graphics.pdf.PdfDocument, which has no native writer under Robolectric: each page's Canvas
// draws on a Bitmap of the page size, and writeTo writes the pages as full-page images into a real PDF (PDFBox).
package com.veltevio.stubs

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.pdf.PdfDocument
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.common.PDRectangle
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.OutputStream

@Implements(PdfDocument::class)
class ShadowPdfDocument {
    @RealObject private lateinit var real: PdfDocument
    private val pages = mutableListOf<Pair<PdfDocument.PageInfo, Bitmap>>()
    private var current: Pair<PdfDocument.Page, Bitmap>? = null
    private var closed = false

    private fun ensureOpen() {
        check(!closed) { "document is closed!" }
        check(current == null) { "Current page not finished!" }
    }

    @Implementation
    fun startPage(info: PdfDocument.PageInfo): PdfDocument.Page {
        ensureOpen()
        // Drawing lands on a pixel bitmap at one pixel per PDF point, so text and lines are saved
        // at 72 dpi. The platform instead records vector content.
        val bitmap = Bitmap.createBitmap(info.pageWidth, info.pageHeight, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        val page = ReflectionHelpers.callConstructor(PdfDocument.Page::class.java,
            ClassParameter.from(Canvas::class.java, Canvas(bitmap)), ClassParameter.from(PdfDocument.PageInfo::class.java, info))
        current = page to bitmap
        return page
    }

    @Implementation
    fun finishPage(page: PdfDocument.Page) {
        check(!closed) { "document is closed!" }
        val (p, bitmap) = current ?: throw IllegalStateException("no current page")
        // For a page that is not the current one, the platform throws IllegalStateException;
        // require here throws IllegalArgumentException instead.
        require(p === page) { "invalid page" }
        pages += page.info to bitmap
        ReflectionHelpers.setField(page, "mCanvas", null)
        current = null
    }

    @Implementation
    fun getPages(): List<PdfDocument.PageInfo> = pages.map { it.first }

    @Implementation
    fun writeTo(out: OutputStream) {
        ensureOpen()
        val bytes = ByteArrayOutputStream()
        PDDocument().use { doc ->
            for ((info, bitmap) in pages) {
                val w = bitmap.width; val h = bitmap.height
                val px = IntArray(w * h).also { bitmap.getPixels(it, 0, w, 0, 0, w, h) }
                val img = BufferedImage(w, h, BufferedImage.TYPE_INT_RGB).apply { setRGB(0, 0, w, h, px, 0, w) }
                val page = PDPage(PDRectangle(info.pageWidth.toFloat(), info.pageHeight.toFloat()))
                doc.addPage(page)
                PDPageContentStream(doc, page).use { it.drawImage(LosslessFactory.createFromImage(doc, img), 0f, 0f, page.mediaBox.width, page.mediaBox.height) }
            }
            doc.save(bytes)
        }
        out.write(bytes.toByteArray())
    }

    @Implementation
    fun close() {
        check(current == null) { "Current page not finished!" }
        closed = true
        ReflectionHelpers.getField<dalvik.system.CloseGuard>(real, "mCloseGuard").close()
    }
}
