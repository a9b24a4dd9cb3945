/*
 * Converts deep link DTOs into Action values by mapping each string id to an ActionType.
 * mapDeepLinks passes each DTO's id through mapActionType, drops those that resolve to OTHER and
 * builds the rest with mapDeepLink. mapDeepLink maps the id again, copies the name and converts
 * the url with toUri.
 */
package au.com.mivozo.marketplace.common.data.base.mapper

import au.com.mivozo.marketplace.common.data.base.model.DeepLink
import app.action.Action
import actiontype.ActionType
import app.datetime.toUri

/**
 * Matching is exact and case-sensitive, so null or unknown ids give OTHER; both
 * homeGeneralContents and updateGeneralContents map to HOME_GENERAL_CONTENTS.
 */
internal fun mapActionType(value: String?): ActionType =
    when (value) {
        "homePortableValuables" -> ActionType.HOME_PORTABLE_VALUABLES
        "carKmsPerYear" -> ActionType.CAR_KILOMETRES_PER_YEAR
        "carParkingAddress" -> ActionType.CAR_PARKING_ADDRESS
        "carUsage" -> ActionType.CAR_USAGE
        "homeSumInsured" -> ActionType.HOME_SUM_INSURED
        "carListedDrivers" -> ActionType.CAR_LISTED_DRIVERS
        "PayExcess" -> ActionType.PAY_EXCESS
        "ViewExcess" -> ActionType.VIEW_EXCESS
        "carFinance" -> ActionType.CAR_FINANCE
        "homeGeneralContents" -> ActionType.HOME_GENERAL_CONTENTS
        "changeContentSumInsured" -> ActionType.CHANGE_CONTENT_SUM_INSURED
        "updateGeneralContents" -> ActionType.HOME_GENERAL_CONTENTS
        "carSwapMyCar" -> ActionType.CAR_SWAP_MY_CAR
        "carChangeRego" -> ActionType.CAR_CHANGE_REGISTRATION
        "carAmountCovered" -> ActionType.CAR_AMOUNT_COVERED
        "policySelfServiceOnline" -> ActionType.POLICY_SELF_SERVICE_ONLINE
        else -> ActionType.OTHER
    }

/**
 * Does no filtering itself, so a DTO with an unknown id still yields an Action of type OTHER.
 */
internal fun mapDeepLink(deeplinkDto: DeepLink) = Action(
    type = mapActionType(deeplinkDto.id),
    name = deeplinkDto.name,
    url = deeplinkDto.url.toUri()
)

/**
 * A null list gives an empty list, and the kept links stay in their input order.
 */
internal fun mapDeepLinks(deeplinkDtoList: List<DeepLink>?) =
    deeplinkDtoList?.mapNotNull { deeplinkDto ->
        if (mapActionType(deeplinkDto.id) != ActionType.OTHER) mapDeepLink(deeplinkDto) else null
    } ?: listOf()
