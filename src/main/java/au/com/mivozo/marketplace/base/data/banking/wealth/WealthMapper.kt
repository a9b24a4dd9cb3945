/*
 * Converts a wealth-account response body into the domain wealth types. The entry function unwraps
 * the body and hands the BPAY, investment and insurance parts to private helpers, which carry
 * nulls through instead of turning them into empty values.
 */
package au.com.mivozo.marketplace.base.data.banking.wealth

import au.com.mivozo.marketplace.base.data.banking.wealth.model.BpayContribution
import au.com.mivozo.marketplace.base.data.banking.wealth.model.Investment
import au.com.mivozo.marketplace.base.data.banking.wealth.model.WealthAccountDetails
import au.com.mivozo.marketplace.base.data.banking.wealth.model.WealthInsurance
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody
import app.error.TokenFailure
import wealth.BpayContributions
import wealth.Investment as Investment2
import wealth.WealthAccountDetails as WealthAccountDetails2
import wealth.WealthInsurance as WealthInsurance2

//region Response Mappers
fun mapDataToDomainWealthAccount(response: ResponseBody<WealthAccountDetails>): WealthAccountDetails2 =
  response
    .mapNotNull {
      // Built only from a value that mapNotNull passes out; if mapNotNull yields null,
      // TokenFailure is thrown instead of returning.
      WealthAccountDetails2(
        brand = it.brand,
        accountNumber = it.accountNumber,
        description = it.description,
        accountBalance = it.accountBalance,
        abn = it.abn,
        usi = it.usi,
        customerCareEmail = it.customerCareEmail,
        bpay = mapBpayContribution(it.bpay),
        investments = mapInvestments(it.investments),
        insurances = mapWealthInsurance(it.insurances)
      )
    }
    ?: throw TokenFailure()

/**
 * Always returns a BpayContributions object; a null contribution gives one whose two fields are
 * both null.
 */
private fun mapBpayContribution(contribution: BpayContribution?) =
  BpayContributions(
    customerReferenceNumber = contribution?.customerReferenceNumber,
    contributions = contribution?.contributions?.map {
      BpayContributions.Contribution(
        type = it.type,
        billerCode = it.billerCode
      )
    }
  )

/**
 * Null input gives null, an empty list gives an empty list, and each item maps one to one in the
 * same order.
 */
private fun mapInvestments(investments: List<Investment>?): List<Investment2>? =
  investments?.let {
    investments.map {
      Investment2(
        fundName = it.fundName,
        valueAmount = it.valueAmount,
        allocatedPercentage = it.allocatedPercentage,
      )
    }
  }

/**
 * Same contract as mapInvestments: null stays null and order is kept.
 */
private fun mapWealthInsurance(insurances: List<WealthInsurance>?): List<WealthInsurance2>? =
  insurances?.let {
    it.map {
      WealthInsurance2(
        description = it.description,
        coverAmount = it.coverAmount,
        annualPremiumAmount = it.annualPremiumAmount,
        monthlyPremiumAmount = it.monthlyPremiumAmount,
        expiryAge = it.expiryAge,
      )
    }
  }
//endregion
