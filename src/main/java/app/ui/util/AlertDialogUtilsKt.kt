/*
 * Labels an alert dialog's message view for accessibility, and skips the assignment when that view
 * isn't found.
 */
package app.ui.util

import android.widget.TextView
import androidx.appcompat.app.AlertDialog

fun AlertDialog.setMessageContentDescription(contentDescription: String) {
    findViewById<TextView>(android.R.id.message)?.contentDescription = contentDescription
}
