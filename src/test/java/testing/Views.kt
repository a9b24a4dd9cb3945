package testing

import android.app.Activity
import android.content.res.Resources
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

/**
 * The controls and texts this view shows without a word: a text view or button with neither
 * text nor a spoken label, a field with no label; and the texts that are a string's own name in words,
 * quoted. [filled] holds the ids of the data fields the screen's code fills, which stay empty
 * until it has something to put there.
 */
fun View.emptyControls(filled: Set<Int> = emptySet()): List<String> = when {
    visibility != View.VISIBLE || id in filled -> emptyList()
    this is com.google.android.material.textfield.TextInputLayout && hint.isNullOrBlank() -> listOf(entryName())
    this is TextView && this !is android.widget.EditText && text.isBlank() && contentDescription.isNullOrBlank() ->
        listOf(entryName())
    this is TextView && this !is android.widget.EditText && resources.isOwnNameInWords(text) -> listOf("\"$text\"")
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).emptyControls(filled) }
    else -> emptyList()
}

private fun View.entryName() = if (id == View.NO_ID) javaClass.simpleName else resources.getResourceEntryName(id)

/**
 * Whether [text] is what a string valued with its own name in words shows (the rule of
 * `../shared/namewords`): "Trends title" for trends_title, "PayTo details title" for payto_details_title.
 * A single word ("Next", "Back") may be a real label and passes, and so do words that another string
 * is valued with on purpose ("Try again").
 */
fun Resources.isOwnNameInWords(text: CharSequence): Boolean =
    text.contains(Regex("\\s")) && squashed(text) in ownNames(this)

private var ownNamesRead: Set<String>? = null

/** The strings valued with their own name, squashed, but for a single-word name and another string's words. */
private fun ownNames(resources: Resources): Set<String> = ownNamesRead ?: au.com.aami.marketplace.R.string::class.java.fields
    .map { Triple(it.name, squashed(it.name), squashed(resources.getString(it.getInt(null)))) }
    .let { strings ->
        strings.filter { (name, squashedName, value) -> squashedName == value && name.contains(Regex("_|[a-z0-9][A-Z]")) }
            .map { it.second }.toSet() - strings.filter { it.second != it.third }.map { it.third }.toSet()
    }.also { ownNamesRead = it }

private fun squashed(text: CharSequence) = text.toString().lowercase().replace(Regex("[\\s_]"), "")
