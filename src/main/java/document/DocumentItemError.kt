package document

import androidx.annotation.DrawableRes

/**
 * Why a documents screen shows no list: an icon, a title and a longer description.
 */
data class DocumentItemError(
    @DrawableRes val errorIcon: Int,
    val title: String,
    val description: String,
)
