/*
 * Describes one selectable PayID entry for display: its linked accounts, shown text, kind,
 * drawable icons, optional badge and a reassignable selection flag.
 */
package payid

import androidx.annotation.DrawableRes
import app.payid.kind.PayIdKind
import java.io.Serializable
import model.PayIdAccount
import model.BaseModel

class PayIdAccount2(
    val id: String,
    val account: List<PayIdAccount>,
    val display: String,
    val type: PayIdKind,
    @DrawableRes
    val leadingIconRes: Int,
    val badge: IdValuePair? = null,
    @DrawableRes
    val trailingIconRes: Int,
    var isSelected: Boolean = false,
    var contentDescription: String
) : BaseModel() {
    /**
     * Serializable id and value pair used as the optional badge.
     */
    class IdValuePair(
        val id: String,
        val value: String
    ) : Serializable
}
