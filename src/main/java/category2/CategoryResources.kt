/*
 * Maps each of the fourteen TransactionCategory values to a colour, an icon and a title resource
 * through three extension functions. Each function is a one-to-one when over the same values, and
 * none shares state with the others, so they can be called in any order. Keeping the three in step
 * gives every category a matching colour, icon and title.
 */
package category2

import app.res.AppColors
import app.res.ResourceIds
import app.res.StringResources
import app.transactions6.TransactionCategory

/**
 * The when has no else branch, so it compiles only while it names every TransactionCategory value.
 * A newly added category therefore fails the build until each of the three functions maps it. For
 * example, GROCERIES yields AppColors.categoryGroceries.
 */
fun TransactionCategory.getCategoryColorRes() = when (this) {
    TransactionCategory.FOOD_DRINK -> AppColors.categoryFoodDrink
    TransactionCategory.GROCERIES -> AppColors.categoryGroceries
    TransactionCategory.SHOPPING -> AppColors.categoryShopping
    TransactionCategory.HOME -> AppColors.categoryHome
    TransactionCategory.BILLS -> AppColors.categoryBills
    TransactionCategory.ENTERTAINMENT -> AppColors.categoryEntertainment
    TransactionCategory.EDUCATION_FAMILY -> AppColors.categoryEducationFamily
    TransactionCategory.HEALTH_FITNESS -> AppColors.categoryHealthFitness
    TransactionCategory.FINANCIAL -> AppColors.categoryFinancial
    TransactionCategory.TRANSPORT -> AppColors.categoryTransport
    TransactionCategory.TRAVEL -> AppColors.categoryTravel
    TransactionCategory.TRANSFERS -> AppColors.categoryTransfers
    TransactionCategory.CASH_AND_GIFTS -> AppColors.categoryCashAndGifts
    // OTHER is mapped like any other value here, not used as a fallback for unknown input.
    TransactionCategory.OTHER -> AppColors.categoryOther
}

/**
 * Follows the same order and exhaustiveness as the colour mapping, so TRAVEL returns
 * ResourceIds.categoryTravel.
 */
fun TransactionCategory.getCategoryIconRes() = when (this) {
    TransactionCategory.FOOD_DRINK -> ResourceIds.categoryFoodDrink
    TransactionCategory.GROCERIES -> ResourceIds.categoryGroceries
    TransactionCategory.SHOPPING -> ResourceIds.categoryShopping
    TransactionCategory.HOME -> ResourceIds.categoryHome
    TransactionCategory.BILLS -> ResourceIds.categoryBills
    TransactionCategory.ENTERTAINMENT -> ResourceIds.categoryEntertainment
    TransactionCategory.EDUCATION_FAMILY -> ResourceIds.categoryEducationFamily
    TransactionCategory.HEALTH_FITNESS -> ResourceIds.categoryHealthFitness
    TransactionCategory.FINANCIAL -> ResourceIds.categoryFinancial
    TransactionCategory.TRANSPORT -> ResourceIds.categoryTransport
    TransactionCategory.TRAVEL -> ResourceIds.categoryTravel
    TransactionCategory.TRANSFERS -> ResourceIds.categoryTransfers
    TransactionCategory.CASH_AND_GIFTS -> ResourceIds.categoryCashAndGifts
    TransactionCategory.OTHER -> ResourceIds.categoryOther
}

/**
 * Title lookup built the same way. The result is the resource reference from StringResources, not
 * resolved text.
 */
fun TransactionCategory.getCategoryTitleRes() = when (this) {
    TransactionCategory.FOOD_DRINK -> StringResources.categoryFoodDrink
    TransactionCategory.GROCERIES -> StringResources.categoryGroceries
    TransactionCategory.SHOPPING -> StringResources.categoryShopping
    TransactionCategory.HOME -> StringResources.categoryHome
    TransactionCategory.BILLS -> StringResources.categoryBills
    TransactionCategory.ENTERTAINMENT -> StringResources.categoryEntertainment
    TransactionCategory.EDUCATION_FAMILY -> StringResources.categoryEducationFamily
    TransactionCategory.HEALTH_FITNESS -> StringResources.categoryHealthFitness
    TransactionCategory.FINANCIAL -> StringResources.categoryFinancial
    TransactionCategory.TRANSPORT -> StringResources.categoryTransport
    TransactionCategory.TRAVEL -> StringResources.categoryTravel
    TransactionCategory.TRANSFERS -> StringResources.categoryTransfers
    TransactionCategory.CASH_AND_GIFTS -> StringResources.categoryCashAndGifts
    TransactionCategory.OTHER -> StringResources.categoryOther
}
