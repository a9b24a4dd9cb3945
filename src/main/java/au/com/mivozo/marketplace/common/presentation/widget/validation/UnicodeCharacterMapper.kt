package au.com.mivozo.marketplace.common.presentation.widget.validation

import android.util.Patterns
import java.util.regex.Pattern

/**
 * Character rules for free-text and phone fields.
 */
object UnicodeCharacterMapper {

    /**
     * Letters and combining marks of any script, digits, punctuation, spaces, and currency and
     * maths symbols. Emoji, other pictographs and control characters do not match.
     */
    private val allowedCharacters = Regex("^[\\p{L}\\p{M}\\p{N}\\p{P}\\p{Zs}\\p{Sc}\\p{Sm}]*$")

    fun allowedCharactersRegex(): Regex = allowedCharacters

    fun phoneNumberPattern(): Pattern = Patterns.PHONE
}
