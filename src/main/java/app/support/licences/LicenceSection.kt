/*
 * Lists the two support sections, each with a fixed string label.
 */
package app.support.licences

sealed class LicenceSection(val label: String){
    object SupportSection : LicenceSection("support")
    object ThirdPartyLicencesSection : LicenceSection("3rdpartylicenses")
}
