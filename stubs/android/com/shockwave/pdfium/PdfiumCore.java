// Stand-in for pdfium-android's renderer (com.shockwave.pdfium.PdfiumCore), whose native pdfium
// library does not run on the JVM. Written from its callers in com.talnoria.drmpdfview
// (SecretPDFConvertManager): open a document from a ParcelFileDescriptor, count its pages, open a
// page, read its size in points, render it into a Bitmap, close the document.
// The document is read for real with plain Java: the cross-referenced objects (also those packed in
// Flate-compressed object streams), the catalog, and the page tree with inherited MediaBoxes. A
// renderer is not rebuilt: renderPageBitmap paints the page's area of the bitmap plain white.
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.ParcelFileDescriptor;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class PdfiumCore {
    private static final Pattern OBJECT = Pattern.compile("(\\d+)\\s+(\\d+)\\s+obj\\b(.*?)\\bendobj", Pattern.DOTALL);
    private static final Pattern REF = Pattern.compile("(\\d+)\\s+\\d+\\s+R");
    private static final int MAX_DEPTH = 32;

    public PdfiumCore(Context context) {
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd) throws IOException {
        byte[] pdf = readAll(fd);
        Map<Integer, String> objects = readObjects(pdf);
        // the catalog named by the last trailer (or cross-reference stream), else any catalog
        Matcher root = Pattern.compile("/Root\\s+(\\d+)\\s+\\d+\\s+R").matcher(new String(pdf, StandardCharsets.ISO_8859_1));
        String catalog = null;
        while (root.find()) catalog = objects.get(Integer.parseInt(root.group(1)));
        for (String o : objects.values()) {
            if (catalog == null && o.matches("(?s).*/Type\\s*/Catalog\\b.*")) catalog = o;
        }
        Matcher pages = catalog == null ? null : Pattern.compile("/Pages\\s+(\\d+)\\s+\\d+\\s+R").matcher(catalog);
        if (pages == null || !pages.find()) throw new IOException("not a PDF: no catalog with a page tree");
        List<int[]> sizes = new ArrayList<>();
        collectPages(objects, Integer.parseInt(pages.group(1)), null, sizes, 0);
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

    /** Object number to the object's text; a later definition (incremental update) wins. */
    private static Map<Integer, String> readObjects(byte[] pdf) throws IOException {
        String text = new String(pdf, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) throw new IOException("not a PDF: no %PDF- header");
        Map<Integer, String> objects = new HashMap<>();
        List<String> objectStreams = new ArrayList<>();
        Matcher m = OBJECT.matcher(text);
        while (m.find()) {
            objects.put(Integer.parseInt(m.group(1)), m.group(3));
            if (dictionary(m.group(3)).matches("(?s).*/Type\\s*/ObjStm\\b.*")) objectStreams.add(m.group(3));
        }
        for (String stream : objectStreams) {
            String dict = dictionary(stream);
            if (!dict.contains("/FlateDecode")) continue;
            String data = inflate(streamData(stream));
            int count = intValue(dict, "/N"), first = intValue(dict, "/First");
            String[] header = data.substring(0, Math.min(first, data.length())).trim().split("\\s+");
            for (int i = 0; i + 1 < header.length && i / 2 < count; i += 2) {
                int start = first + Integer.parseInt(header[i + 1]);
                int end = i + 3 < header.length ? first + Integer.parseInt(header[i + 3]) : data.length();
                objects.putIfAbsent(Integer.parseInt(header[i]), data.substring(start, Math.min(end, data.length())));
            }
        }
        return objects;
    }

    private static void collectPages(Map<Integer, String> objects, int number, int[] inherited, List<int[]> sizes, int depth) throws IOException {
        String node = objects.get(number);
        if (node == null || depth > MAX_DEPTH) throw new IOException("broken page tree at object " + number);
        String dict = dictionary(node);
        int[] box = mediaBox(objects, dict);
        if (box == null) box = inherited;
        if (dict.matches("(?s).*/Type\\s*/Pages\\b.*")) {
            Matcher kids = Pattern.compile("/Kids\\s*\\[(.*?)\\]", Pattern.DOTALL).matcher(dict);
            if (!kids.find()) return;
            Matcher ref = REF.matcher(kids.group(1));
            while (ref.find()) collectPages(objects, Integer.parseInt(ref.group(1)), box, sizes, depth + 1);
        } else {
            // a leaf page; US Letter when no MediaBox is given anywhere up the tree
            sizes.add(box != null ? box : new int[]{612, 792});
        }
    }

    private static int[] mediaBox(Map<Integer, String> objects, String dict) {
        Matcher m = Pattern.compile("/MediaBox\\s*(\\[[^\\]]*\\]|\\d+\\s+\\d+\\s+R)").matcher(dict);
        if (!m.find()) return null;
        String value = m.group(1);
        if (!value.startsWith("[")) {
            Matcher ref = REF.matcher(value);
            value = ref.find() && objects.containsKey(Integer.parseInt(ref.group(1))) ? objects.get(Integer.parseInt(ref.group(1))).trim() : "";
        }
        String[] n = value.replaceAll("[\\[\\]]", " ").trim().split("\\s+");
        if (n.length < 4) return null;
        try {
            float x1 = Float.parseFloat(n[0]), y1 = Float.parseFloat(n[1]), x2 = Float.parseFloat(n[2]), y2 = Float.parseFloat(n[3]);
            return new int[]{Math.round(Math.abs(x2 - x1)), Math.round(Math.abs(y2 - y1))};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The object's text before its stream data, if any. */
    private static String dictionary(String object) {
        int s = object.indexOf("stream");
        return s < 0 ? object : object.substring(0, s);
    }

    private static byte[] streamData(String object) {
        int s = object.indexOf("stream") + "stream".length();
        if (object.startsWith("\r\n", s)) s += 2;
        else if (object.startsWith("\n", s) || object.startsWith("\r", s)) s += 1;
        int e = object.lastIndexOf("endstream");
        return object.substring(s, e < s ? object.length() : e).getBytes(StandardCharsets.ISO_8859_1);
    }

    private static String inflate(byte[] data) throws IOException {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) break;
                out.write(buffer, 0, n);
            }
        } catch (DataFormatException e) {
            throw new IOException("bad object stream", e);
        } finally {
            inflater.end();
        }
        return new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    private static int intValue(String dict, String key) {
        Matcher m = Pattern.compile(Pattern.quote(key) + "\\s+(\\d+)").matcher(dict);
        return m.find() ? Integer.parseInt(m.group(1)) : 0;
    }
}
