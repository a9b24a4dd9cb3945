package milerex.details

import java.io.Serializable

/**
 * A row of the PayTo manage-terms list: a title, a subtitle, one term or the action button. Passed
 * between screens as an extra, so it is Serializable.
 */
sealed class ManageTermsItem : Serializable {
    data class TitleItem(val text: String) : ManageTermsItem()

    data class SubtitleItem(val text: String) : ManageTermsItem()

    data class TermItem(val text: String) : ManageTermsItem()

    data class ActionItem(val text: String) : ManageTermsItem()
}
