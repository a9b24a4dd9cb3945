/*
 * Holds mutable, nullable notification values: an id, a claim number and three link URIs, each
 * starting as null.
 */
package au.com.mivozo.marketplace.shared.notification.data

import java.net.URI

public class NotificationDataStore(
    public var notificationId: String? = null,
    public var weatherAlertUrl: URI? = null,
    public var jalroBexPurchaseDeepLink: URI? = null,
    public var claimNumber: String? = null,
    public var getBankTransactionsDeepLink: URI? = null
)
