package pdf

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.pdf.PdfDocument
import android.view.View

/** Draws a view into a bitmap, and a bitmap onto the one page of a PDF document. */
object IconFactory {

  /** The view as it is laid out now, at its own size (at least 1x1 pixel). */
  fun capture(context: Context, view: View): Bitmap {
    val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    return bitmap
  }

  fun toPdfDocument(bitmap: Bitmap): PdfDocument {
    val document = PdfDocument()
    val page = document.startPage(PdfDocument.PageInfo.Builder(bitmap.width, bitmap.height, 1).create())
    page.canvas.drawBitmap(bitmap, 0f, 0f, null)
    document.finishPage(page)
    return document
  }
}
