/*
 * Navigation destinations, each identified by a fixed route string that must stay unique within
 * its graph.
 */
package au.com.mivozo.marketplace.base.presentation.home.ui

sealed class IprRoute(val route: String) {
    object DevSettingsRoute: IprRoute("ipr_devSetting")
    object ProfileRoute: IprRoute("ipr_profile")
    object SupportRoute: IprRoute("ipr_support")
    object ThirdPartyLicensesRoute: IprRoute("ipr_3rdpartylicenses")
}
