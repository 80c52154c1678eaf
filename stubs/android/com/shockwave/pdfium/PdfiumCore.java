// Stand-in for pdfium-android's renderer (com.shockwave.pdfium.PdfiumCore), whose native pdfium
// library does not run on the JVM. Written from its callers in com.talnoria.drmpdfview
// (SecretPDFConvertManager): open a document from a ParcelFileDescriptor, count its pages, open a
// page, read its size in points, render it into a Bitmap, close the document.
// The document is read for real by PDFBox (its pages and their MediaBoxes, inherited ones too). A
// renderer is not rebuilt: renderPageBitmap paints the page's area of the bitmap plain white.
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.ParcelFileDescriptor;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PdfiumCore {
    public PdfiumCore(Context context) {
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd) throws IOException {
        List<int[]> sizes = new ArrayList<>();
        try (PDDocument pdf = Loader.loadPDF(readAll(fd))) {
            for (PDPage page : pdf.getPages()) {
                PDRectangle box = page.getMediaBox();
                sizes.add(new int[]{Math.round(box.getWidth()), Math.round(box.getHeight())});
            }
        }
        return new PdfDocument(fd, sizes);
    }

    public int getPageCount(PdfDocument doc) {
        return doc.pageSizes.size();
    }

    public long openPage(PdfDocument doc, int pageIndex) {
        page(doc, pageIndex);
        return pageIndex;
    }

    public int getPageWidthPoint(PdfDocument doc, int index) {
        return page(doc, index)[0];
    }

    public int getPageHeightPoint(PdfDocument doc, int index) {
        return page(doc, index)[1];
    }

    /** Paints the page's area (startX, startY, drawSizeX x drawSizeY) of the bitmap white. */
    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY, int drawSizeX, int drawSizeY) {
        page(doc, pageIndex);
        int left = Math.max(0, startX), top = Math.max(0, startY);
        int right = Math.min(bitmap.getWidth(), startX + drawSizeX), bottom = Math.min(bitmap.getHeight(), startY + drawSizeY);
        if (right <= left || bottom <= top) return;
        int[] row = new int[right - left];
        Arrays.fill(row, Color.WHITE);
        for (int y = top; y < bottom; y++) bitmap.setPixels(row, 0, row.length, left, y, row.length, 1);
    }

    public void closeDocument(PdfDocument doc) {
        try {
            doc.parcelFileDescriptor.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    private static int[] page(PdfDocument doc, int index) {
        if (index < 0 || index >= doc.pageSizes.size())
            throw new IllegalArgumentException("page " + index + " of " + doc.pageSizes.size());
        return doc.pageSizes.get(index);
    }

    private static byte[] readAll(ParcelFileDescriptor fd) throws IOException {
        // Positional reads: the descriptor stays open (closeDocument closes it) and its offset is not used.
        FileChannel channel = new FileInputStream(fd.getFileDescriptor()).getChannel();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteBuffer buffer = ByteBuffer.allocate(64 * 1024);
        long position = 0;
        int n;
        while ((n = channel.read(buffer, position)) > 0) {
            out.write(buffer.array(), 0, n);
            position += n;
            buffer.clear();
        }
        return out.toByteArray();
    }
}
