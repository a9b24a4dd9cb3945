package com.talvario.mobilesdk.core.internal

/**
 * Returns this string ending with [char]: unchanged when it already ends with it.
 */
fun String.appendTrailingChar(char: Char): String = if (endsWith(char)) this else this + char
