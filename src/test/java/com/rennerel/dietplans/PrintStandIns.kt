package com.rennerel.dietplans

import android.graphics.Canvas
import android.graphics.pdf.PdfDocument
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintJob
import android.print.PrintManager
import java.io.OutputStream
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

// Test stand-ins for the PDF renderer and the print service, which Robolectric lacks.

/** Counts the pages and writes one page object a page. */
@Implements(PdfDocument::class)
class ShadowPdfRenderer {
    private var pages = 0

    @Implementation protected fun nativeCreateDocument(): Long = 1
    @Implementation protected fun nativeFinishPage(document: Long) { pages++ }
    @Implementation protected fun nativeClose(document: Long) {}
    @Implementation protected fun nativeWriteTo(document: Long, out: OutputStream, chunk: ByteArray) =
        out.write(("%PDF-1.4\n" + "<< /Type /Page >>\n".repeat(pages) + "%%EOF\n").toByteArray())

    companion object {
        @JvmStatic @Implementation
        protected fun nativeStartPage(document: Long, w: Int, h: Int, l: Int, t: Int, r: Int, b: Int): Long =
            Canvas().nativeCanvasWrapper
    }
}

/** Keeps each document handed to the print service. */
@Implements(PrintManager::class)
class ShadowPrintService {
    @Implementation
    protected fun print(name: String, adapter: PrintDocumentAdapter, attributes: PrintAttributes?): PrintJob? {
        printed += adapter
        return null
    }

    companion object {
        val printed = mutableListOf<PrintDocumentAdapter>()
    }
}
