/*
 * Shows an enum's constants array as a read-only, serializable EnumEntries list. The suppressions
 * let it implement the sealed EnumEntries outside that interface's module and package. contains
 * and indexOf check only the array slot at the element's ordinal instead of scanning the array.
 */
@file:Suppress("SEALED_INHERITOR_IN_DIFFERENT_MODULE", "SEALED_INHERITOR_IN_DIFFERENT_PACKAGE")

package util.enums

import java.io.Serializable
import kotlin.enums.EnumEntries

internal class EnumEntriesList<T : Enum<T>>(private val entries: Array<T>) : EnumEntries<T>, AbstractList<T>(), Serializable {

    override val size: Int get() = entries.size

    override fun get(index: Int): T {
        if (index < 0 || index >= entries.size) {
            throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
        }
        return entries[index]
    }

    override fun contains(element: T): Boolean = entries.getOrNull(element.ordinal) == element

    // An enum constant's ordinal is its position in entries
    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        // For example, a constant with ordinal 2 gives 2 if entries[2] is that constant; otherwise
        // it gives -1, as it also does when the array is shorter than 3.
        return if (entries.getOrNull(ordinal) == element) ordinal else -1
    }

    override fun lastIndexOf(element: T): Int = indexOf(element)
}
