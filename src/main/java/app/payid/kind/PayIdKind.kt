/*
 * Pairs each PayID kind with a display label and an analytics tracking name.
 */
package app.payid.kind

enum class PayIdKind(
    var type: String,
    var analyticsTrackingName: String
) {
    PHONE("Mobile", "phone"),
    EMAIL("Email", "email"),
    ABNACN("ABN/ACN","abn"),
    ORGANISATIONID("Organisation ID", "organisation-id")
}
