/*
 * Builds the system content-picker intent for the requested MIME type, then attaches the MimeTypes
 * list as extra MIME types to narrow the choice.
 */
package app.documentpicker

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts

class MimeTypeGetContent : ActivityResultContracts.GetContent() {
    override fun createIntent(context: Context, input: String): Intent {
        val intent = super.createIntent(context, input)
        intent.putExtra(Intent.EXTRA_MIME_TYPES, MimeTypes.mimeTypes)
        return intent
    }
}
