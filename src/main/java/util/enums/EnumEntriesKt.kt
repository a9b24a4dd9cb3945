package util.enums

import kotlin.enums.EnumEntries

/**
 * The array is wrapped as it is, without being copied.
 */
fun <E : Enum<E>> enumEntries(entries: Array<E>): EnumEntries<E> = EnumEntriesList(entries)
