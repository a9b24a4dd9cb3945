package whatsnew

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class WhatsNewItem(
    @DrawableRes val imageRes: Int,
    @StringRes val titleRes: Int,
    @StringRes val descriptionRes: Int,
    @StringRes val titleAccessibleRes: Int = titleRes,
    val setUpNowAction: SetUpNowAction? = null,
    // Called each time the home screen shows this card.
    val onShown: () -> Unit = {},
) {
    class SetUpNowAction
}
