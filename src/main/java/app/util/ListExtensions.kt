/*
 * Builds new lists with an item inserted or moved; the receiver is left unchanged.
 */
package app.util

/**
 * Valid indexes run from 0 to size, where size appends; for example, [a,b].insertAt(x,1) gives
 * [a,x,b].
 */
internal fun <T> List<T>.insertAt(item: T, insertIndex: Int): List<T> {
    val left = if (insertIndex == 0) emptyList() else subList(0, insertIndex)                 // Items to the left of the insert position
    val right = if (insertIndex > lastIndex) emptyList() else subList(insertIndex, size) // Items from the insert position onwards

    return left + item + right
}

internal fun <T> List<T>.moveElement(fromIndex: Int, toIndex: Int): List<T> {
    return when {
        (fromIndex >= size || fromIndex < 0) || (toIndex >= size || toIndex < 0) -> throw IndexOutOfBoundsException()
        // Moving right, for example [a,b,c,d] from 1 to 3: [a] + [c,d] + b + [] gives [a,c,d,b].
        fromIndex < toIndex -> this.subList(0, fromIndex) + this.subList(fromIndex + 1, toIndex + 1) +
                (this[fromIndex]) + this.subList(toIndex + 1, this.size)
        // A left move is mirrored: in five items, moving from 3 to 1 becomes moving from 1 to 3 on
        // the reversed list, and the result is reversed back.
        fromIndex > toIndex -> this.reversed().moveElement(size - 1 - fromIndex, size - 1 - toIndex).reversed()
        else -> this
    }
}
