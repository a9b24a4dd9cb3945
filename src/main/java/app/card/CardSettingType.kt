/*
 * Lists the kinds of card setting and gives each a PascalCase key; CardSettings uses these as each
 * Setting's settingType.
 */
package app.card

/**
 * Because description is a var on an enum, reassigning it changes the value for every holder of
 * that constant.
 */
enum class CardSettingType(var description: String) {
    LOCK_CARD_TEMPORARILY("LockCardTemporarily"),
    CARD_LOCKED_TEMPORARILY("CardLockedTemporarily"),
    REPORT_CARD_LOST_STOLEN("ReportCardLostStolen"),
    RESTRICT_VISA_PAY_WAVE_PAYMENTS("RestrictVisaPayWavePayments"),
    RESTRICT_INTERNET_TRANSACTIONS("RestrictInternetTransactions"),
    RESTRICT_OVERSEAS_IN_STORE_PAYMENTS("RestrictOverseasInStorePayments"),
    RESTRICT_GAMBLING_TRANSACTIONS("RestrictGamblingTransactions")
}
