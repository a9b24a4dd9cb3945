/*
 * Adds a supplied link only when the supplier returns one.
 */
package app.insurance.model

fun UpdateCover.addCoverItem(func: () -> UpdateCoverItem?): UpdateCover {
    // A null result is skipped; the same UpdateCover is returned, so calls can chain.
    func()?.also { links.add(it) }
    return this
}
