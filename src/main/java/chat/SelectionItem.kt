package chat

/**
 * Note, [count] is not used in the implicit ==()
 */
class SelectionItem
(
    message: String,
    val option: ResponseOptionItem? = null,
    var count: Int? = null
) : MessageItem(message) {
    // Returns a new item with the given count, which may be null; this item's count stays
    // unchanged.
    fun withCount(count: Int?): SelectionItem {
        // Note: This creates a new instance,
        return SelectionItem(message, option, count)
    }
}
