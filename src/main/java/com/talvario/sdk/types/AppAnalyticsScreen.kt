package com.talvario.sdk.types

/**
 * A screen of the app that analytics events are logged for; its category names it in the events.
 */
interface AppAnalyticsScreen {
    val category: String?
}
