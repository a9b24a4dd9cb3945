package app.documents

import android.net.Uri

/** A signed link to one banking document. */
data class DocumentUrlResult(val url: Uri)
