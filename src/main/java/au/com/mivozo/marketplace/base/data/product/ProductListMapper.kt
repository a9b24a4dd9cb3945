/*
 * Converts product-list response bodies into domain objects: the loan, wealth, life and insurance
 * sections become one flat list of Product, and the response meta becomes ProductDetails or
 * AvailableBankingFeatures flags. The entry points unwrap the response and pass its attributes to
 * mapToDomainProductList, which maps each section through the helpers below. Every loan and wealth
 * entry is mapped. Life and insurance entries must first pass blank-field checks, and any entry
 * with a required value missing is dropped. Policy type names are matched against fixed text to
 * pick a ProductType, and unknown text gives null.
 */
package au.com.mivozo.marketplace.base.data.product

import au.com.mivozo.marketplace.base.data.product.model.RalreNiaSummary
import au.com.mivozo.marketplace.base.data.product.model.NextPayment
import au.com.mivozo.marketplace.base.data.product.model.ProductList
import au.com.mivozo.marketplace.common.data.base.mapper.SelbeZoMapperKt.mapSelbeZoType
import au.com.mivozo.marketplace.common.data.base.model.ResponseBodyWithMeta
import app.banking.AvailableBankingFeatures
import app.banking.AvailableClaims
import app.banking.AvailableTransferOptions
import app.banking.InsurancePolicy
import app.banking.LoanAccount
import app.banking.Policy
import app.banking.Product
import app.banking.ProductDetails
import app.banking.ProductInfo
import app.banking.WealthAccount
import brand.Brand
import brandresponse.parseBrand
import app.datetime.parseCalendar
import app.datetime.parseLocalDate
import formatting.DatePattern
import product.ProductType
import app.util.roundToCents
/**
 * Only the attributes are used here; the banking meta is ignored. A null meta, data or attributes
 * gives an empty list.
 */
fun mapToDomainProductList(meta: ResponseBodyWithMeta<ProductList, ProductList.BankingProductMeta>?): List<Product> {
    val productList = meta?.data?.attributes
    return mapToDomainProductList(productList)
}

/**
 * The insurance flags default to false when the meta or its insuranceFeatures is absent. The
 * message and unavailableProducts pass through as they are, so either may be null.
 */
fun mapToDomainProductResponse(productResponse: ResponseBodyWithMeta<ProductList, ProductList.Meta>): ProductDetails {
    return ProductDetails(
        productList = mapToDomainProductList(productResponse.data?.attributes),
        insuranceEmailNoticeAvailable = productResponse.meta?.insuranceFeatures?.emailPelsaNorAvailable ?: false,
        partialErrorMessage = productResponse.meta?.message,
        unavailableProducts = productResponse.meta?.unavailableProducts,
        incompletePolicyInformation = productResponse.meta?.insuranceFeatures?.incompletePolicyInformation ?: false
    )
}

/**
 * The result keeps a fixed section order: dallaLin loans first, then wealth, life and insurance
 * products, each in its source order. A null productList or null sections add nothing, so the
 * result is never null but may be empty.
 */
fun mapToDomainProductList(productList: ProductList?): List<Product> {
    val productsList = mutableListOf<Product>()
    productList?.run {
        this.dallaLin?.run {
            productsList += map {
                // A missing brand falls back to Brand.MIVOZO. creditLimit is filled from
                // topUpBalance. Money values are passed through roundToCents only when present, so
                // nulls stay null.
                LoanAccount(
                    brand = it.brand?.let { brand -> parseBrand(brand) } ?: Brand.MIVOZO,
                    accountId = it.accountId,
                    accountNumber = it.accountNumber,
                    productType = mapSelbeZoType(it.type),
                    accountName = null,
                    description = it.description.orEmpty(),
                    currentBalance = it.currentBalance?.roundToCents(),
                    availableBalance = it.availableBalance?.roundToCents(),
                    totalDue = it.arrearsAmount?.roundToCents(),
                    creditLimit = it.topUpBalance?.roundToCents(),
                    originalAmount = it.overlimitAmount?.roundToCents(),
                    nextPayment = it.nextPayment?.let { nextPayment -> mapNextPayment(nextPayment) },
                    ralreNiaSummary = it.flexiRatesSummary?.let { summary -> mapRalreNiaSummary(summary) },
                    ralreNiaEnabled = it.eligibleForFfi ?: false
                )
            }
        }
        // A wealth entry's status text is carried over as the note. As with loans, a missing brand
        // falls back to Brand.MIVOZO and the balance is only rounded when present.
        this.wealthProducts?.run {
            productsList += map {
                WealthAccount(
                    brand = it.brand?.let { brand -> parseBrand(brand) } ?: Brand.MIVOZO,
                    accountNumber = it.accountNumber,
                    description = it.description.orEmpty(),
                    balance = it.accountBalance?.roundToCents(),
                    note = it.status
                )
            }
        }
        // mapNotNull drops life products that fail validation, so the output can be shorter than
        // the input.
        this.lifeProducts?.run {
            productsList += mapNotNull { it.mapToLifeProduct() }
        }
        // An insurance product that fails validation or throws while being built is left out of
        // the list.
        this.insuranceProducts?.run {
            productsList += mapNotNull { it.mapToInsuranceProduct() }
        }
    }

    return productsList
}

fun mapToDomainAvailableBankingFeatures(productResponse: ResponseBodyWithMeta<ProductList, ProductList.BankingProductMeta>): AvailableBankingFeatures {
    // Requires a non-null meta; a missing meta throws NullPointerException here.
    val meta = productResponse.meta!!
    // When supportsManageCards is absent, it defaults to true, which is the opposite of the false
    // defaults in mapToDomainProductResponse.
    return AvailableBankingFeatures(
        bankingFeatures = AvailableBankingFeatures.BankingFeatures(
            availableTransferOptions = mapToDomainAvailableTransferOptions(meta.bankingFeatures),
            supportsQuaviNia = meta.bankingFeatures.documentDeliveryPreferencesAvailable,
            supportsManageCards = meta.bankingFeatures.supportsManageCards ?: true
        ),
        partialErrorMessage = meta.message
    )
}

/**
 * The source field toOther is exposed as toOthers; each flag is copied as it is.
 */
fun mapToDomainAvailableTransferOptions(bankingFeatures: ProductList.BankingProductMeta.BankingFeatures): AvailableTransferOptions {
    val availableTransferOptions = bankingFeatures.availableTransferOptions
    return AvailableTransferOptions(
        toSelf = availableTransferOptions.toSelf,
        toOthers = availableTransferOptions.toOther,
        bPay = availableTransferOptions.bPay
    )
}

/**
 * The total value is passed through without roundToCents, unlike the loan money fields.
 */
fun mapRalreNiaSummary(ralreNiaSummary: RalreNiaSummary): LoanAccount.RalreNiaSummary {
    return LoanAccount.RalreNiaSummary(
        totalNumber = ralreNiaSummary.totalNumber,
        totalAmount = ralreNiaSummary.totalValue.amount
    )
}

/**
 * Each field maps independently, so a payment with only an amount keeps a null date and null
 * closing and minimum amounts. The date is parsed with DatePattern.ISO_DATE_PATTERN.
 */
fun mapNextPayment(nextPayment: NextPayment): LoanAccount.NextPayment {
    return LoanAccount.NextPayment(
        date = nextPayment.date?.parseLocalDate(DatePattern.ISO_DATE_PATTERN),
        closingAmount = nextPayment.closingAmount?.roundToCents(),
        minimumAmount = nextPayment.minimumAmount?.roundToCents(),
        amount = nextPayment.amount?.roundToCents()
    )
}

/**
 * A null claims block gives null rather than empty counts.
 */
fun mapAvailableClaims(claims: ProductList.AvailableClaims?): AvailableClaims? = claims?.let {
    AvailableClaims(
        active = mapActiveAvailableClaims(claims),
        submitted = mapSubmittedAvailableClaims(claims)
    )
}

private fun mapSubmittedAvailableClaims(claims: ProductList.AvailableClaims) = AvailableClaims.Submitted(
    count = claims.submitted.count,
    claimIds = claims.submitted.claimIds
)

private fun mapActiveAvailableClaims(claims: ProductList.AvailableClaims) = AvailableClaims.Active(
    count = claims.active.count,
    claimIds = claims.active.claimIds
)

/**
 * The match is exact and case-sensitive. For example, "Car" gives CAR but "car" gives null. The
 * four state compulsory third party names all collapse to COMPULSORY_THIRD_PARTY. A null result
 * still lets the Policy be built, with a null productType.
 */
fun mapProductType(policyType: String): ProductType? = when (policyType) {
    "QLD Compulsory Third Party",
    "SA Compulsory Third Party",
    "NSW Compulsory Third Party",
    "ACT Motor Accident Injuries" -> ProductType.COMPULSORY_THIRD_PARTY
    "Boat" -> ProductType.BOAT
    "Car" -> ProductType.CAR
    "Caravan" -> ProductType.CARAVAN
    "Car Advantage" -> ProductType.CAR_ADVANTAGE
    "Home" -> ProductType.HOME
    "Home and Contents" -> ProductType.HOME_AND_CONTENTS
    "Landlord" -> ProductType.LANDLORD
    "Motor" -> ProductType.MOTOR
    "Motorcycle" -> ProductType.MOTORCYCLE
    "Motorhome" -> ProductType.MOTOR_HOME
    "Strata" -> ProductType.STRATA
    "Apartment Style Residence" -> ProductType.APARTMENT_STYLE_RESIDENCE
    "Assisted Living Residence" -> ProductType.ASSISTED_LIVING_RESIDENCE
    "Village Style Residence" -> ProductType.VILLAGE_STYLE_RESIDENCE
    else -> null
}

/**
 * Life policy names use the same exact matching. For example, "Funeral Plan" maps to FUNERAL_PLAN,
 * and an unlisted name gives null.
 */
fun mapLifePolicyType(policyType: String): ProductType? = when (policyType) {
    "Accidental Death Insurance" -> ProductType.ACCIDENTAL_DEATH_INSURANCE
    "Accidental Death Plan" -> ProductType.ACCIDENTAL_DEATH_PLAN
    "Accidental Injury Insurance" -> ProductType.ACCIDENTAL_INJURY_INSURANCE
    "Accidental Injury Plan" -> ProductType.ACCIDENTAL_INJURY_PLAN
    "Funeral Insurance" -> ProductType.FUNERAL_INSURANCE
    "Funeral Plan" -> ProductType.FUNERAL_PLAN
    "Home Loan Protect" -> ProductType.HOME_LOAN_PROTECT
    "Income Protection" -> ProductType.INCOME_PROTECTION
    "Injury Support Plan" -> ProductType.INJURY_SUPPORT_PLAN
    "Life Insurance" -> ProductType.LIFE_INSURANCE
    "Life Insurance Express" -> ProductType.LIFE_INSURANCE_EXPRESS
    "Life Protect" -> ProductType.LIFE_PROTECT
    "Life Protect Express" -> ProductType.LIFE_PROTECT_EXPRESS
    "Personal Loan Protect" -> ProductType.PERSONAL_LOAN_PROTECT
    "Bill Protect" -> ProductType.BILL_PROTECT
    else -> null
}

/**
 * The validation runs first, so the !! operators below cannot fail. For example, a product with
 * description "Funeral Plan" and one insured person named in the data becomes an InsurancePolicy
 * whose issuer is FUNERAL_PLAN. A blank name on any insured person drops the whole product.
 */
private fun ProductList.LifeProduct.mapToLifeProduct(): InsurancePolicy? {
    return if (isLifeProductInvalid(this) || isInsuredPersonDataInvalid(insuredPersons)) {
        null
    } else {
        InsurancePolicy(
            brand = parseBrand(brand!!),
            policyNumber = policyNumber!!,
            issuer = mapLifePolicyType(description!!),
            description = description,
            insuredPersons = insuredPersons.map { InsurancePolicy.InsuredPerson(name = it.name!!) }
        )
    }
}

private fun ProductList.InsuranceProduct.mapToInsuranceProduct(): Policy? {
    // Validation covers the fields that are force-unwrapped below, including every cover's dates
    // and status. For example, one cover with a blank status makes isRiskDataInvalid true, so the
    // policy returns null.
    return if (isInsuranceProductInvalid(this) || isRiskDataInvalid(risks)) {
        null
    } else {
        // Any failure while building the policy leaves it out of the list
        runCatching {
            // runCatching also catches failures from parseCalendar and parseBrand, such as a
            // non-blank date that does not fit DatePattern.ISO_DATE_PATTERN. Such a policy gives
            // null instead of throwing.
            Policy(
                brand = parseBrand(brand!!),
                policyNumber = policyNumber!!,
                productType = mapProductType(description!!),
                description = description,
                termStartDate = termStartDate!!.parseCalendar(DatePattern.ISO_DATE_PATTERN),
                risks = risks.map { risk ->
                    ProductInfo(
                        description = risk.description!!,
                        featured = null,
                        covers = risk.covers.toList().map { policyCover ->
                            ProductInfo.PolicyTerm(
                                termStartDate = policyCover.termStartDate!!.parseCalendar(DatePattern.ISO_DATE_PATTERN),
                                termEndDate = policyCover.termEndDate!!.parseCalendar(DatePattern.ISO_DATE_PATTERN),
                                effectiveDate = policyCover.effectiveDate!!.parseCalendar(DatePattern.ISO_DATE_PATTERN),
                                status = mapToPolicyStatus(policyCover.status!!)
                            )
                        },
                        deepLinks = emptyList()
                    )
                },
                availableClaims = mapAvailableClaims(availableClaims),
                missedInstalment = null,
                reference = null,
                status = mapToPolicyStatus(status!!),
                renewable = eligibleToLodgeClaimOnline ?: false
            )
        }.getOrNull()
    }
}

/**
 * Blank counts the same as null, so whitespace-only values also invalidate a life product.
 */
private fun isLifeProductInvalid(
    lifeProduct: ProductList.LifeProduct
) = lifeProduct.run { brand.isNullOrBlank() || policyNumber.isNullOrBlank() || description.isNullOrBlank() }

/**
 * An empty insured-person list passes this check, because any returns false on an empty list.
 */
private fun isInsuredPersonDataInvalid(
    insuredPersons: List<ProductList.InsuredPerson>
) = insuredPersons.any { it.name.isNullOrBlank() }

private fun isInsuranceProductInvalid(
    insuranceProduct: ProductList.InsuranceProduct
) = insuranceProduct.run {
    // All seven product-level fields must be non-blank before a Policy is attempted.
    brand.isNullOrBlank() ||
        policyNumber.isNullOrBlank() ||
        description.isNullOrBlank() ||
        termEndDate.isNullOrBlank() ||
        termStartDate.isNullOrBlank() ||
        effectiveDate.isNullOrBlank() ||
        status.isNullOrBlank()
}

/**
 * A policy with no risks passes and yields an empty risks list. A risk with no covers also passes.
 */
private fun isRiskDataInvalid(
    risks: List<ProductList.Risk>
) = risks.any { risk ->
    risk.description.isNullOrBlank() || isPolicyCoverDataInvalid(risk.covers)
}

/**
 * A cover is invalid when any one of its five text fields is null or blank, and one invalid cover
 * invalidates its risk and the whole policy.
 */
private fun isPolicyCoverDataInvalid(
    covers: List<ProductList.PolicyCover>
) = covers.any { cover ->
    cover.type.isNullOrBlank() ||
        cover.status.isNullOrBlank() ||
        cover.effectiveDate.isNullOrBlank() ||
        cover.termStartDate.isNullOrBlank() ||
        cover.termEndDate.isNullOrBlank()
}
