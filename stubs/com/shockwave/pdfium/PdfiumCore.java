// Stand-in for pdfium-android's PdfiumCore, whose native libraries are Android builds that can't
// load on the JVM. It opens the real document with PDFBox for its password, page count and page
// sizes, and draws each page plain white with its number. aapt.sh keeps the real class off the
// class path.
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.util.Size;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PdfiumCore {

    private final int densityDpi;
    private final Map<PdfDocument, PDDocument> documents = new ConcurrentHashMap<>();

    public PdfiumCore(Context context) {
        densityDpi = context.getResources().getDisplayMetrics().densityDpi;
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        PDDocument pdf;
        try {
            pdf = Loader.loadPDF(new FileInputStream(fd.getFileDescriptor()).readAllBytes(), password);
        } catch (IOException e) {
            fd.close();
            throw e instanceof InvalidPasswordException ? new PdfPasswordException(e.getMessage()) : e;
        }
        PdfDocument document = new PdfDocument();
        document.parcelFileDescriptor = fd;
        documents.put(document, pdf);
        return document;
    }

    public int getPageCount(PdfDocument doc) {
        return documents.get(doc).getNumberOfPages();
    }

    /** The page's size in pixels at the screen's density, as pdfium gives it. */
    public Size getPageSize(PdfDocument doc, int index) {
        PDRectangle box = documents.get(doc).getPage(index).getMediaBox();
        return new Size((int) (box.getWidth() * densityDpi / 72), (int) (box.getHeight() * densityDpi / 72));
    }

    public long openPage(PdfDocument doc, int pageIndex) {
        // Returns the index as the handle and opens nothing, whereas pdfium opens the page
        // natively and returns its pointer.
        return pageIndex;
    }

    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY,
                                 int drawSizeX, int drawSizeY, boolean renderAnnot) {
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setTextSize(drawSizeY / 10f);
        canvas.drawText(String.valueOf(pageIndex + 1), startX + drawSizeX / 2f, startY + drawSizeY / 2f, paint);
    }

    public List<PdfDocument.Link> getPageLinks(PdfDocument doc, int pageIndex) {
        // Always empty here, unlike pdfium, which returns the links on the page.
        return Collections.emptyList();
    }

    public void closeDocument(PdfDocument doc) {
        try {
            documents.remove(doc).close();
            doc.parcelFileDescriptor.close();
        } catch (IOException ignored) {
        }
    }
}
