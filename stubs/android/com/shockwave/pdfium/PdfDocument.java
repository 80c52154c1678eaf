// Stand-in for pdfium-android's document handle (com.shockwave.pdfium.PdfDocument), whose native
// library does not run on the JVM. Written from its callers in com.talnoria.drmpdfview: it is only
// passed between PdfiumCore's methods. It holds the opened file and the page sizes that PdfiumCore
// read from the PDF's page tree.
package com.shockwave.pdfium;

import android.os.ParcelFileDescriptor;

import java.util.List;

public class PdfDocument {
    final ParcelFileDescriptor parcelFileDescriptor;
    /** Width and height in points (1/72 inch) of each page, in page order. */
    final List<int[]> pageSizes;

    PdfDocument(ParcelFileDescriptor parcelFileDescriptor, List<int[]> pageSizes) {
        this.parcelFileDescriptor = parcelFileDescriptor;
        this.pageSizes = pageSizes;
    }
}
