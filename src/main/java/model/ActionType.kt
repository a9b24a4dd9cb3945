package model

/**
 * What an action link does, mapped from the link id the server sends. OTHER stands for any id the
 * app does not know.
 */
enum class ActionType {
    HOME_PORTABLE_VALUABLES,
    CAR_KILOMETRES_PER_YEAR,
    CAR_PARKING_ADDRESS,
    CAR_USAGE,
    HOME_SUM_INSURED,
    CAR_LISTED_DRIVERS,
    PAY_EXCESS,
    VIEW_EXCESS,
    CAR_FINANCE,
    HOME_GENERAL_CONTENTS,
    CHANGE_CONTENT_SUM_INSURED,
    CAR_SWAP_MY_CAR,
    CAR_CHANGE_REGISTRATION,
    CAR_AMOUNT_COVERED,
    POLICY_SELF_SERVICE_ONLINE,
    OTHER,
}
