/*
 * Defines the screen states as subclasses nested in one open base class. Some carry no data;
 * others carry the value a screen needs to render, such as an account number, brand, category or
 * product. Callers tell states apart by type checks, and because the base is open rather than
 * sealed, a when over it needs an else branch.
 */
package app.account.state

import app.account.biller.Account2
import app.model2.AccountDetails
import brand.Brand
import category.ProductCategory
import model.PayIdListItem
import product.ProductType

open class ScreenState {
    class LoadingState: ScreenState()

    class SuccessState: ScreenState()
    class FailureState: ScreenState()

    class EmptyState: ScreenState()
    class ErrorState: ScreenState()

    class AccountNumberState(val accountNumber: String): ScreenState()

    class AccountDetailsState(val accountDetails: AccountDetails): ScreenState()

    class BrandState(val brand: Brand): ScreenState()

    /**
     * Only description has a default, so the category name, type and brand must always be given.
     */
    class CategoryState(
        val categoryName: String,
        val type: ProductCategory,
        val brand: Brand,
        val description: String? = null,
    ): ScreenState()

    class ProductState(val product: ProductType?): ScreenState()

    class FlagState(val flag: Boolean = false): ScreenState()

    class ToggleState(val enabled: Boolean = false): ScreenState()

    class AccountIdState(val accountId: String): ScreenState()

    class TwoFlagState(
        val firstFlag: Boolean = false,
        val secondFlag: Boolean = false,
    ): ScreenState()

    /**
     * screenTitle is private, so outside code can read only accountId and filterType.
     */
    class FilterState(
        private val screenTitle: String,
        val accountId: String,
        val filterType: String,
    ): ScreenState()

    /**
     * The setters are private, so code outside this class can only read name, code, account and
     * active, which start as null and false.
     */
    class EditAccountState: ScreenState() {
        var name: String? = null
            private set
        var code: String? = null
            private set
        var account: Account2? = null
            private set
        var active: Boolean = false
            private set
    }

    class ConsentState(
        val consent: Boolean = false,
    ): ScreenState()

    class TitleState(): ScreenState() {
        var title: String? = null
            private set
        var active: Boolean = false
            private set
    }

    class NameState: ScreenState() {
        var name: String? = null
            private set
    }

    class ProfileState(
        val profile: PayIdListItem? = null,
    ): ScreenState()

    class AccountState(
        val accountId: String,
    ): ScreenState()

    class AccountFilterState(
        val accountId: String,
        val filterType: String,
    ): ScreenState()
}
