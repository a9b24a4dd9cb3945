/*
 * Converts a products response and its meta block into the domain BeldeBexProducts model, and
 * builds Base64-encoded product ids. mapDataToDomainBeldeBexProducts is the public entry point: it
 * passes the meta to mapDataToDomainMeta and the bank and wealth lists to their own mappers, which
 * hand nested objects to smaller private helpers. Missing values mostly become defaults (false,
 * empty string, zero or an empty list), while balances and payment amounts stay null when absent
 * and are otherwise rounded with roundToCents. The helpers share no state, so the order in which
 * they are called does not matter.
 */
package au.com.mivozo.marketplace.base.data.product.mapper

import au.com.mivozo.marketplace.base.data.product.model.BeldeBexProductsResponse
import au.com.mivozo.marketplace.base.data.product.model.BeldeBexProductsResponse.AvailableTransferOptions
import au.com.mivozo.marketplace.base.data.product.model.BeldeBexProductsResponse.BankingFeatures
import au.com.mivozo.marketplace.base.data.product.model.BeldeBexProductsResponse.Features
import au.com.mivozo.marketplace.base.data.product.model.BeldeBexProductsResponse.FlexiRatesSummary
import au.com.mivozo.marketplace.base.data.product.model.BeldeBexProductsResponse.FlexiRatesSummary.TotalValue
import au.com.mivozo.marketplace.base.data.product.model.BeldeBexProductsResponse.LinkedAccountComponent
import au.com.mivozo.marketplace.base.data.product.model.BeldeBexProductsResponse.LinkedAccountComponentAction
import au.com.mivozo.marketplace.base.data.product.model.BeldeBexProductsResponse.Meta
import au.com.mivozo.marketplace.base.data.product.model.BeldeBexProductsResponse.NextPayment
import au.com.mivozo.marketplace.base.data.product.model.BeldeBexProductsResponse.Product
import au.com.mivozo.marketplace.base.data.product.model.BeldeBexProductsResponse.Wealth
import au.com.mivozo.marketplace.common.data.base.base64Encode
import au.com.mivozo.marketplace.common.data.base.mapper.SelbeZoMapperKt.mapSelbeZoType
import au.com.mivozo.marketplace.common.data.base.model.ResponseBodyWithMeta
import app.banking.Product as BankProduct
import app.banking.BeldeBexProducts
import brandresponse.parseBrand
import app.datetime.parseLocalDate
import formatting.DatePattern

import app.util.roundToCents
import product.ProductType
import java.math.BigDecimal

/**
 * Group suffixes appended to the id in buildEncodedProductId before encoding.
 */
private const val BANK_PRODUCT_GROUP = "Bank"
private const val WEALTH_PRODUCT_GROUP = "Wealth"
/**
 * Fallback for absent strings such as style, brand and the linked account texts.
 */
private const val EMPTY = ""

fun mapDataToDomainBeldeBexProducts(
  beldeBexProductsResponse: ResponseBodyWithMeta<BeldeBexProductsResponse, BeldeBexProductsResponse.Meta>
): BeldeBexProducts {
  // Meta, bank products and wealth products are mapped independently, so a missing meta still
  // yields product lists.
  return BeldeBexProducts(
    meta = mapDataToDomainMeta(beldeBexProductsResponse.meta),
    dallaLin = mapDataToDomainDallaLin(beldeBexProductsResponse.mapAttributes { dallaLin }),
    wealthProducts = mapDataToDomainWealthProducts(beldeBexProductsResponse.mapAttributes { wealthProducts })
  )
}

private fun mapDataToDomainMeta(meta: Meta?): BeldeBexProducts.Meta {
  // With no meta, message and unavailableProducts are null, carbon insights is false, and the
  // linked account component has only empty values. The banking features come from the same helper
  // given null, so supportsManageCards is still true.
  return meta?.let {
    BeldeBexProducts.Meta(
      it.message,
      it.unavailableProducts,
      mapDataToDomainBankingFeatures(it.bankingFeatures),
      it.carbonInsightsFeatureAvailable ?: false,
      mapDataToDomainLinkedAccountComponents(it.linkedAccountComponent)
    )
  } ?: BeldeBexProducts.Meta(
    null,
    null,
    mapDataToDomainBankingFeatures(null),
    false,
    BeldeBexProducts.LinkedAccountComponent(
      EMPTY,
      EMPTY,
      emptyList(),
      BeldeBexProducts.LinkedAccountComponentAction(EMPTY, EMPTY, EMPTY)
    )
  )
}

/**
 * supportsManageCards defaults to true here, whereas the per-product Features flag of the same
 * name defaults to false.
 */
private fun mapDataToDomainBankingFeatures(bankingFeatures: BankingFeatures?): BeldeBexProducts.BankingFeatures {
  return BeldeBexProducts.BankingFeatures(
    mapDataToDomainAvailableTransferOptions(bankingFeatures?.availableTransferOptions),
    bankingFeatures?.documentDeliveryPreferencesAvailable ?: false,
    bankingFeatures?.sustainabilityInformationAvailable ?: false,
    bankingFeatures?.supportsManageCards ?: true
  )
}

private fun mapDataToDomainDallaLin(data: List<Product>): List<BeldeBexProducts.Product> {
  // One domain product per response product, in the same order. The id, bsb, account number and
  // name pass through unchanged. The flexi rates summary and next payment may come out null.
  return data.map {
    BeldeBexProducts.Product(
      it.id,
      it.style ?: EMPTY,
      parseBrand(it.brand ?: EMPTY),
      mapSelbeZoType(it.type),
      it.bsb,
      it.accountNumber,
      it.name,
      it.currentBalance?.roundToCents(),
      it.availableBalance?.roundToCents(),
      it.topUpBalance?.roundToCents(),
      it.overlimitAmount?.roundToCents(),
      it.arrearsAmount?.roundToCents(),
      mapDataToDomainFlexiRatesSummary(it.flexiRatesSummary),
      mapDataToDomainNextPayment(it.nextPayment),
      it.carbonInsightsPreference ?: false,
      it.ciaAccount ?: false,
      mapDataToDomainFeature(it.features)
    )
  }
}

private fun mapDataToDomainFeature(features: Features): BeldeBexProducts.Features {
  // features is non-nullable, so every product must carry a features object. Each flag that is
  // absent becomes false.
  return BeldeBexProducts.Features(
    eligibleForFfi = features.eligibleForFfi ?: false,
    isPayToEligible = features.isPayToEligible ?: false,
    hasTransactions = features.hasTransactions ?: false,
    supportsRealTimeExternalPayment = features.supportsRealTimeExternalPayment ?: false,
    supportsNotifications = features.supportsNotifications ?: false,
    supportsManageCards = features.supportsManageCards ?: false,
    supportsCarbonInsightsInformation = features.supportsCarbonInsightsInformation ?: false
  )
}

// A summary is only mapped when it carries a total value
private fun mapDataToDomainFlexiRatesSummary(flexiRatesSummary: FlexiRatesSummary?): BeldeBexProducts.FlexiRatesSummary? {
  // For example, a summary with totalNumber 5 and no totalValue maps to null. A summary with a
  // totalValue and no totalNumber maps with a count of 0.
  return flexiRatesSummary?.let { summary ->
    summary.totalValue?.let { totalValue ->
      BeldeBexProducts.FlexiRatesSummary(
        summary.totalNumber ?: 0,
        mapDataToDomainTotalValue(totalValue)
      )
    }
  }
}

private fun mapDataToDomainLinkedAccountComponents(linkedAccountComponent: LinkedAccountComponent?): BeldeBexProducts.LinkedAccountComponent {
  // Every field is null-tolerant. A null component gives empty texts and an action whose title,
  // subtitle and message are all empty.
  return BeldeBexProducts.LinkedAccountComponent(
    header = linkedAccountComponent?.header.orEmpty(),
    description = linkedAccountComponent?.description.orEmpty(),
    footer = linkedAccountComponent?.footer.orEmpty(),
    action = mapDataToDomainLinkedAccountComponentAction(linkedAccountComponent?.action)
  )
}

private fun mapDataToDomainLinkedAccountComponentAction(action: LinkedAccountComponentAction?): BeldeBexProducts.LinkedAccountComponentAction {
  return BeldeBexProducts.LinkedAccountComponentAction(
    title = action?.title.orEmpty(),
    subtitle = action?.subtitle.orEmpty(),
    message = action?.message.orEmpty()
  )
}

private fun mapDataToDomainTotalValue(totalValue: TotalValue): BeldeBexProducts.FlexiRatesSummary.TotalValue {
  // An absent amount becomes zero rather than null, unlike the rounded balances. An absent
  // currency becomes an empty string.
  return BeldeBexProducts.FlexiRatesSummary.TotalValue(
    totalValue.amount ?: BigDecimal(0),
    totalValue.currency.orEmpty()
  )
}

private fun mapDataToDomainNextPayment(nextPayment: NextPayment?): BeldeBexProducts.NextPayment? {
  // The date string is read with the ISO date pattern. The three amounts are each rounded
  // independently and stay null if absent.
  return nextPayment?.let {
    BeldeBexProducts.NextPayment(
      it.amount?.roundToCents(),
      it.date?.parseLocalDate(DatePattern.ISO_DATE_PATTERN),
      it.closingAmount?.roundToCents(),
      it.minimumAmount?.roundToCents()
    )
  }
}

private fun mapDataToDomainWealthProducts(data: List<Wealth>?): List<BeldeBexProducts.Wealth> {
  // A null list gives an empty list. Each entry's id, account number and description fall back to
  // empty strings, while status is passed through unchanged.
  return data?.map {
    BeldeBexProducts.Wealth(
      it.id.orEmpty(),
      parseBrand(it.brand.orEmpty()),
      mapSelbeZoType(it.type),
      it.accountNumber.orEmpty(),
      it.description.orEmpty(),
      it.accountBalance?.roundToCents(),
      it.status,
    )
  } ?: emptyList()
}

private fun mapDataToDomainAvailableTransferOptions(availableTransferOptions: AvailableTransferOptions?): BeldeBexProducts.AvailableTransferOptions {
  // Each option is false when it is absent, including when the whole object is null.
  return BeldeBexProducts.AvailableTransferOptions(
    toSelf = availableTransferOptions?.toSelf ?: false,
    toOther = availableTransferOptions?.toOther ?: false,
    bPay = availableTransferOptions?.bPay ?: false
  )
}

// Encodes "<id>-<group>" in Base64, the group being "Wealth" for wealth accounts and "Bank" otherwise
fun buildEncodedProductId(product: BankProduct): String {
  // For example, id 42 on a WEALTH_ACCOUNT gives "42-Wealth", and id 42 on any other product type
  // gives "42-Bank".
  val productGroup = if (product.productType == ProductType.WEALTH_ACCOUNT) WEALTH_PRODUCT_GROUP else BANK_PRODUCT_GROUP
  val accountId = "${product.id}-$productGroup"
  // Kotlin's toByteArray with no argument encodes the string as UTF-8.
  return base64Encode(accountId.toByteArray(), 11)
}
