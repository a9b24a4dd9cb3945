package whatsnew

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class WhatsNewItem(
    @DrawableRes val imageRes: Int,
    @StringRes val titleRes: Int,
    @StringRes val descriptionRes: Int,
    @StringRes val titleAccessibleRes: Int = titleRes,
    val setUpNowAction: SetUpNowAction? = null,
) {
    class SetUpNowAction
}
