/*
 * Describes one PayID entry: its kind, registration status, display text and icon resources, plus
 * its linked account.
 */
package model

import androidx.annotation.DrawableRes
import app.payid.kind.PayIdKind
import app.payid.kind.RegistrationStatus

/**
 * account and eligibleAccountList stay reassignable; the eligible list starts empty, and badgeRes
 * may be null.
 */
class PayIdListItem(
    val id: String,
    var account: PayIdAccount,
    val display: String,
    val value: String,
    val payIdType: PayIdKind,
    val name: String,
    val status: RegistrationStatus,
    val subtitle: String?,
    @DrawableRes val iconRes: Int,
    @DrawableRes val badgeRes: Int?,
    @DrawableRes val secondaryIconRes: Int,
    val contentDescription: String,
    val isEnabled: Boolean,
    var eligibleAccountList: List<PayIdAccount> = emptyList()
) : BaseModel()
