// Stands in, on the Robolectric host, for the native part of android.graphics.pdf.PdfDocument (the
// platform's PDF writer, which Robolectric lacks): a document and its pages are open once made, and
// writing a document gives a plain PDF with a blank page of each finished page's size (what was drawn
// on a page is not kept). robolectric.properties registers it for the test run and the start.
package shadows;

import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(PdfDocument.class)
public class ShadowPdfDocument {
    @RealObject private PdfDocument document;

    @Implementation
    protected long nativeCreateDocument() {
        return 1;
    }

    @Implementation
    protected static long nativeStartPage(long document, int width, int height, int left, int top, int right, int bottom)
            throws ReflectiveOperationException {
        // Each page draws on a canvas of its own, made by the host's canvas natives, which release it
        // when the page finishes.
        Method initRaster = Canvas.class.getDeclaredMethod("nInitRaster", long.class);
        initRaster.setAccessible(true);
        return (long) initRaster.invoke(null, 0L);
    }

    @Implementation
    protected void nativeWriteTo(long handle, OutputStream out, byte[] chunk) throws IOException {
        List<PdfDocument.PageInfo> pages = document.getPages();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages.size(); i++) kids.append(i + 3).append(" 0 R ");
        List<String> objects = new ArrayList<>(List.of("<</Type/Catalog/Pages 2 0 R>>",
            "<</Type/Pages/Kids[" + kids + "]/Count " + pages.size() + ">>"));
        for (PdfDocument.PageInfo page : pages) {
            objects.add("<</Type/Page/Parent 2 0 R/MediaBox[0 0 " + page.getPageWidth() + ' ' + page.getPageHeight() + "]>>");
        }
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.size(); i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<</Size ").append(objects.size() + 1).append("/Root 1 0 R>>\nstartxref\n")
            .append(start).append("\n%%EOF\n");
        out.write(pdf.toString().getBytes(StandardCharsets.US_ASCII));
    }
}
