package app.banking

import brand.Brand
import java.math.BigDecimal
import product.ProductType

/**
 * Represents a wealth account.
 */
class WealthAccount(
    brand: Brand, val accountNumber: String,
    description: String, val balance: BigDecimal?, val note: String?,
) : Product(accountNumber, brand, description, ProductType.WEALTH_ACCOUNT)
