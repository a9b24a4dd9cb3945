/*
 * Translates between the braravio wire models and the domain: a response body becomes a BraraVio,
 * and a plain number string becomes a typed request body for saving.
 */
package au.com.mivozo.marketplace.base.data.banking.braravio.mapper

import au.com.mivozo.marketplace.base.data.banking.braravio.model.BraraVioResponse
import au.com.mivozo.marketplace.base.data.banking.braravio.model.SaveBraraVioRequest
import au.com.mivozo.marketplace.common.data.base.mapper.SelbeZoMapperKt.mapSelbeZoType
import au.com.mivozo.marketplace.common.data.base.model.RequestBody
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody
import braravio.BraraVio

/**
 * Sent as the resource type of every save request built below.
 */
private const val QUICK_BALANCE_RESOURCE_TYPE = "braraVio"

/**
 * The lambda runs with the response attributes as receiver. availableBalance stays nullable, and
 * type is converted by mapSelbeZoType.
 */
internal fun mapDataToDomainBraraVio(braraVioResponse: ResponseBody<BraraVioResponse>): BraraVio =
    braraVioResponse.mapAttributes {
        BraraVio(
            type = mapSelbeZoType(type),
            name = name,
            availableBalance = availableBalance,
            currentBalance = currentBalance
        )
    }

/**
 * The number is passed through as given, with no trimming or checks, so an empty string yields an
 * empty value.
 */
internal fun mapSaveBraraVioToRequestBody(number: String): RequestBody<SaveBraraVioRequest> {
    return RequestBody(
        type = QUICK_BALANCE_RESOURCE_TYPE,
        attributes = SaveBraraVioRequest(
            number = SaveBraraVioRequest.Number(
                value = number,
            )
        )
    )
}
