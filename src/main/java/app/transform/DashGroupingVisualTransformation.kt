package app.transform

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText

/**
 * Visual transformation that keeps at most 8 characters and
 * inserts dashes after the 2nd and 4th characters (i.e. 36 -> 36-, 3653 -> 36-53-).
 */
object DashGroupingVisualTransformation {

    fun transform(text: AnnotatedString): TransformedText {

        // Only the first 8 characters are shown. Longer input stays in the original text, which is
        // why the mappings cap at 10 and 8.
        val raw = if (text.text.length >= 8) text.text.slice(IntRange(0, 7)) else text.text

        val formatted = buildString {
            raw.indices.forEach {
                append(raw[it])
                when (it) {
                    // The dash follows the 2nd and 4th characters, so it appears as soon as that
                    // character is typed.
                    1, 3 -> append('-')
                }
            }
        }

        // Each dash shifts later offsets by one. For example, in "12-34-5678", original offset 5
        // maps to 7, and 7 maps back to 5.
        val offsetMapping = object : OffsetMapping {
            override fun originalToTransformed(offset: Int): Int = when {
                offset <= 1 -> offset            // Before the first dash
                offset <= 3 -> offset + 1        // Between the first and second dash
                offset <= 8 -> offset + 2        // After the second dash
                else -> 10                       // Max transformed length
            }

            override fun transformedToOriginal(offset: Int): Int = when {
                offset <= 2 -> offset            // Up to and including the first dash
                offset <= 5 -> offset - 1        // Up to and including the second dash
                offset <= 10 -> offset - 2       // After the second dash
                else -> 8                        // Max raw length
            }
        }

        return TransformedText(AnnotatedString(formatted), offsetMapping)
    }
}
