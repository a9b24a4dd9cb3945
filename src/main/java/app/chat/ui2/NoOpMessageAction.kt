/*
 * Content-click callback that ignores its item.
 */
package app.chat.ui2

import chat.ContentItem

private object NoOpMessageAction : Function1<ContentItem, Unit> {
    override fun invoke(p1: ContentItem) { /* no-op */ }
}
