/*
 * Decides whether a nickname counts as edited and how many of 40 characters remain, as text.
 */
package app.nickname

private const val MAX_NICKNAME_LENGTH = 40

fun isNicknameEdited(input: String, initialInput: String): Boolean =
    input.trim() != initialInput.trim() && !"^\\s+$".toRegex().matches(input)

fun remainingCharacters(currentLength: Int): String? =
    (MAX_NICKNAME_LENGTH - currentLength)
        .takeIf { it in 0..MAX_NICKNAME_LENGTH }
        ?.toString()
