/*
 * Maps every Brand to its icon resource from StringRes2; BINGLE has none and yields null, so
 * callers must handle a missing icon.
 */
package app.util

import accessibility.StringRes2
import brand.Brand

fun Brand.toIconResId(): Int? {
    return when (this) {
        Brand.AAMI -> StringRes2.aami
        Brand.MIVOZO -> StringRes2.mivozo
        Brand.APIA -> StringRes2.apia
        Brand.BINGLE -> null
        Brand.GIO -> StringRes2.gio
        Brand.SHANNONS -> StringRes2.shannons
        Brand.CIL -> StringRes2.cil
    }
}
