/*
 * Masks typed characters by kind, so each character's class survives but its value does not: ASCII
 * letters become the letter mask, digits become '1', listed symbols become '*', and anything left
 * becomes 'B'. The boolean setting keyEventsMaskSpecialChars is read on every call. It decides
 * whether space and the punctuation in specialConfigCharRegex are kept as typed or turned into
 * '*'.
 */
package com.meltatec.client.android.sdk.core.masking

import com.meltatec.client.android.sdk.core.configuration.ConfigurationRepository

class MaskingService(private val configurationRepository: ConfigurationRepository) {

  private val digitMaskValue = '1'
  private val unicodeMaskValue = 'B'
  private val specialCharMaskValue = '*'

  private val controlsMapping = setOf('\n', 0x08.toChar())

  private val letterRegex = Regex("[A-Za-z]")
  private val digitRegex = Regex("[0-9]")

  private val specialCharRegex = Regex("[\\\\_!%^&*#()={}\\[\\]’|/?><~\"±§`'׳]")
  private val specialConfigCharRegex = Regex("[ ,.@;:\\-+$]")

  @Suppress("SameParameterValue")
  fun mask(
    c: Char,
    unMaskedCharsRegex: Regex = Regex("[^A1*]"),
    unMaskedAndNotConfigCharsRegex: Regex = Regex("[^A1*,.@;:+$ -]"),
    letterMaskValue: String = "A"
  ): Char {
    // Newline and backspace are returned as typed rather than masked.
    if (controlsMapping.contains(c)) return c
    return maskText(c.toString(), unMaskedCharsRegex, unMaskedAndNotConfigCharsRegex, letterMaskValue).single()
  }

  @Suppress("SameParameterValue")
  fun maskText(
    textToMask: String,
    unMaskedCharsRegex: Regex = Regex("[^a1*]"),
    unMaskedAndNotConfigCharsRegex: Regex = Regex("[^a1*,.@;:+$ -]"),
    letterMaskValue: String = "a"
  ): String {
    if (textToMask.isEmpty()) return textToMask
    val maskedAllLetters = textToMask.replace(letterRegex, letterMaskValue)
    val maskedAllDigits = maskedAllLetters.replace(digitRegex, digitMaskValue.toString())
    val maskedAllSpecialChars = maskedAllDigits.replace(specialCharRegex, specialCharMaskValue.toString())
    // The unmasked regexes must exclude the mask values in use, or already-masked letters would
    // turn into 'B'. For example, "Ab3! é" becomes "aa1* B" with the setting off and "aa1**B" with
    // it on.
    return if (!configurationRepository.getBoolean("keyEventsMaskSpecialChars")) maskedAllSpecialChars.replace(
      unMaskedAndNotConfigCharsRegex,
      unicodeMaskValue.toString()
    )
    else maskedAllSpecialChars.replace(specialConfigCharRegex, specialCharMaskValue.toString())
      .replace(unMaskedCharsRegex, unicodeMaskValue.toString())
  }
}
