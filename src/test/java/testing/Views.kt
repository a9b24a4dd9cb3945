package testing

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.shadows.ShadowDialog

/** Every view of type [type] in this view's tree, itself included, in layout order. */
fun <T : View> View.viewsOf(type: Class<T>): List<T> = when {
    type.isInstance(this) -> listOf(type.cast(this)!!)
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).viewsOf(type) }
    else -> emptyList()
}

/** The texts of the dialog shown last, while it shows: a progress or a result message, an error. */
fun shownDialogTexts(): List<String> = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
    ?.viewsOf(TextView::class.java)?.map { it.text.toString() }.orEmpty()

/** The text of the snackbar this screen shows, if it shows one: how most screens end a refused request. */
fun Activity.snackbarText(): String? =
    window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()
