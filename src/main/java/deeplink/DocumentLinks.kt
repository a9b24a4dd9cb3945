package deeplink

import android.content.Context
import android.net.Uri
import app.deeplink2.openPdf
import java.net.URI

/**
 * Opens a signed document URL in a PDF viewer; false when no viewer can take it.
 */
fun openDocumentUrl(context: Context, url: Uri): Boolean = context.openPdf(URI(url.toString()))
