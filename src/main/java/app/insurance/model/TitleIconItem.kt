/*
 * Holds a title, an optional subtitle and two drawable resource ids for one row.
 */
package app.insurance.model

import androidx.annotation.DrawableRes

class TitleIconItem(
    val title: String,
    val subtitle: String?,
    @DrawableRes val iconRes: Int,
    @DrawableRes val secondaryIconRes: Int
)
