package app.accounttype

import androidx.annotation.DrawableRes
import product.ProductType
import res.DrawableResources

/**
 * Product icons for banking accounts, the same icons the products list shows for each banking type.
 */
object AccountTypeMapper {
    /**
     * Line of credit and OTHER share the everyday account icon; a null or non-banking type gets
     * the generic product icon.
     */
    @DrawableRes
    fun toProductIcon(productType: ProductType?): Int {
        return when (productType) {
            ProductType.DEMAND_DEPOSIT,
            ProductType.LINE_OF_CREDIT,
            ProductType.OTHER -> DrawableResources.iconDemandDeposit
            ProductType.SAVINGS_DEPOSIT -> DrawableResources.iconSavingsDeposit
            ProductType.TERM_DEPOSIT -> DrawableResources.iconTermDeposit
            ProductType.MORTGAGE_LOAN -> DrawableResources.iconMortgageLoan
            ProductType.PERSONAL_LOAN,
            ProductType.INSTALLMENT_LOAN -> DrawableResources.iconPersonalLoan
            ProductType.SMALL_BUSINESS_LOAN,
            ProductType.COMMERCIAL_LOAN -> DrawableResources.iconBusinessLoan
            ProductType.CREDIT_CARD -> DrawableResources.iconCreditCard
            ProductType.BUY_NOW_PAY_LATER -> DrawableResources.iconJalroBex
            ProductType.WEALTH_ACCOUNT -> DrawableResources.iconWealthAccount
            else -> DrawableResources.iconGenericProduct
        }
    }
}
