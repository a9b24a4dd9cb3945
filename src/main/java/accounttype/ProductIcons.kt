package accounttype

import androidx.annotation.DrawableRes
import app.accounttype.AccountSummaryMapper
import app.accounttype.AccountTypeIcons
import product.ProductType

/**
 * The banking account icon for a product type, the same one the account summary shows.
 */
@DrawableRes
fun toProductIconRes(productType: ProductType?): Int =
    AccountTypeIcons.getAccountIcon(AccountSummaryMapper.toAccountType(productType))
