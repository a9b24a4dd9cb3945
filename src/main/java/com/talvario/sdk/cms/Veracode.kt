@file:JvmName("VeracodeKt")

package com.talvario.sdk.cms

/**
 * Removes carriage returns and line feeds so a value cannot start a new line in a log or action
 * string. Null stays null.
 */
fun stripCrlf(value: String?): String? = value?.replace("\r", "")?.replace("\n", "")
