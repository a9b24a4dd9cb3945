/*
 * Holds fixed link targets as enum constants, each wrapping one string. The strings are web
 * addresses, relative store paths that carry a {said} placeholder, tel: numbers, an address with
 * no scheme, and deep links produced by the deeplink extension property. Callers pick a constant
 * and either read url directly or turn it into a java.net.URI with toUri. Because url is a var on
 * a single shared constant, assigning it changes the value for every later reader of that constant
 * in the process.
 */
package app.links

import java.net.URI

/**
 * Constants are told apart by name, not by string, so equal strings do not clash. For example,
 * APP_FIND_POLICY and AAMI_FIND_POLICY hold the same address, yet valueOf still returns each one
 * separately, and reassigning one url leaves the other unchanged.
 */
enum class AppUrl( var url: String )
{
	HOMEPAGE( "https://www.carhome.example" ),
	PRIVACY_POLICY( "https://www.carhome.example/app/privacy.html" ),
    OUR_BRANDS( "https://insurance.carhome.example/usermgmt/public/carhome/login.jsp" ),
	FEEDBACK( "https://feedback.bankgroup.example/cgi-bin/qwebcorporate.dll?idx=WG37A9" ),
	TERMS_AND_CONDITIONS( "https://www.carhome.example/app/terms-and-conditions.html" ),
    VEHICLE_SERVICES( "https://www.bankgroup.example/buying-selling-owning/car-vehicle.html?cmpid=SUN:BK:PI:NPS:DIS:20180630:6776" ),
    PROPERTY_PROFESSIONAL_SERVICE( "https://www.bankgroup.example/buying-selling-owning/home.html?cmpid=SUN:BK:PI:NPS:DIS:20180630:6775" ),
    SUNPAY_REDIRECT_SUCCESS( "https://checkout.example/payment/success" ),
    SUNPAY_REDIRECT_FAILURE( "https://checkout.example/payment/failure" ),
    SUNPAY_REDIRECT_CANCEL( "https://checkout.example/payment/cancel" ),

    // Rewards store links, as relative paths
    SHOP_REWARDS( "all-gift-cards?redirect_to_login=true&lc_session=logout&source=SMA&intCMP=SUN:GI:PI:NA:OSL:20181111:3051&urlvar_said={said}"),
    /**
     * These store paths, like SHOP_REWARDS above, have no scheme or host. While url still contains
     * the literal braces of {said}, toUri throws URISyntaxException, because java.net.URI does not
     * accept braces.
     */
    SEARCH_REWARDS( "all-gift-cards?search=active&redirect_to_login=true&lc_session=logout&source=SMA&intCMP=SUN:GI:PI:NA:OSL:20181111:3052&urlvar_said={said}"),
    MY_PURCHASES( "ewallet/e-purchases?redirect_to_login=true&lc_session=logout&source=SMA&intCMP=SUN:GI:PI:NA:OSL:20181111:3050&urlvar_said={said}"),
    MANAGE_EWALLET( "ewallet/cash?redirect_to_login=true&lc_session=logout&source=SMA&intCMP=SUN:GI:PI:NA:OSL:20181210:3068&urlvar_said={said}"),
    REWARDS_PROFILE( "ewallet/my-profile?redirect_to_login=true&lc_session=logout&source=SMA&intCMP=SUN:GI:PI:NA:OSL:20181210:3070&urlvar_said={said}"),
    PAYMENT_METHODS( "ewallet/payment-methods?redirect_to_login=true&lc_session=logout&source=SMA&intCMP=SUN:GI:PI:NA:OSL:20181210:3072&urlvar_said={said}"),
    EWALLET_ACTIVITY( "ewallet/activity?redirect_to_login=true&lc_session=logout&source=SMA&intCMP=SUN:GI:PI:NA:OSL:20181210:3074&urlvar_said={said}"),

    /**
     * In these find-policy addresses, everything after # (here /websites/customer) becomes the URI
     * fragment in toUri rather than part of the path.
     */
    APP_FIND_POLICY ( "https://online.carhome.example/policyfinder/carhome/#/websites/customer" ),
    // Insurance Find Policy
    AAMI_FIND_POLICY( "https://online.carhome.example/policyfinder/carhome/#/websites/customer" ),
    APIA_FIND_POLICY( "https://online.seniorcover.example/policyfinder/seniorcover/#/websites/customer" ),
    BINGLE_FIND_POLICY( "https://online.budgetcover.example/policyfinder/budgetcover/#/websites/customer" ),
    CIL_FIND_POLICY( "https://online.bikecover.example/policyfinder/bikecover/#/websites/customer" ),
    GIO_FIND_POLICY( "https://online.everydaycover.example/policyfinder/everydaycover/#/websites/customer" ),
    SHANNONS_FIND_POLICY( "https://online.classiccover.example/policyfinder/classiccover/#/websites/customer" ),
    MIVOZO_FIND_POLICY( "https://online.bankgroup.example/policyfinder/bankgroup/#/websites/customer" ),

    // Registration Disclaimer
    REGISTRATION_DISCLAIMER( "https://www.carhome.example/app/terms-and-conditions.html"),

    // Forgot Password
    AAMI_FORGOT_PASSWORD( "https://insurance.carhome.example/usermgmt/public/carhome/forgotpwd" ),
    GIO_FORGOT_PASSWORD( "https://insurance.everydaycover.example/usermgmt/public/everydaycover/forgotpwd" ),
    SHANNONS_FORGOT_PASSWORD( "https://online.classiccover.example/usermgmt/public/classiccover/forgotpwd" ),

    // Home Buying Advice
    GETTING_READY( "https://www.bankgroup.example/banking/loans/home-loans/home-buying-guide/ready-to-buy.html" ),
    HOUSE_HUNTING( "https://www.bankgroup.example/banking/loans/home-loans/home-buying-guide/house-hunting.html" ),
    MOVING_IN( "https://www.bankgroup.example/banking/loans/home-loans/home-buying-guide/moving-into-your-home.html" ),
    PLANNING( "https://www.bankgroup.example/banking/loans/home-loans/home-buying-guide/planning.html" ),

    // Policy Renewal
    BINGLE_POLICY_RENEWAL( "https://www.budgetcover.example/payments.html" ),
    BINGLE_POLICY_UPDATE( "https://help.budgetcover.example/hc/en-us/requests/new" ),

    // Banking
    MIVOZO_BRANCH_LOCATOR ( "https://www.bankgroup.example/locate-us.html" ),
    FOREIGN_TAX_LIABILITY ( "https://www.bankgroup.example/banking/help-support/foreign-tax-liability.html"),
    MIVOZO_BANKING( "https://www.bankgroup.example/banking" ),
    MANAGE_SUPER ( "https://www.bankgroup.example/everyday-super-login.html" ),
    INTERNET_BANKING_LOGIN( "https://internetbanking.groupbank.example/usermgmt/public/groupbank/login" ),

    /**
     * The string passes through the deeplink extension before the constant is built, so url holds
     * that extension's result rather than the plain dotted name.
     */
    MIVOZO_SECURED_APP_DEEPLINK( "au.com.mivozo.rsa.suncorpsecured".deeplink ),

    APP_DEEPLINK( "au.com.aami.marketplace".deeplink ),
    /**
     * In toUri, tel: strings parse as opaque URIs whose scheme is tel and whose scheme-specific
     * part is the digits.
     */
    CUSTOMER_SUPPORT_PHONE_NUMBER( "tel:1300000001" ),

	CONTACT_CENTRE_PHONE_NUMBER( "tel:1300000002" ),

    DIGITAL_APP_CUSTOMER_SUPPORT_PHONE_NUMBER( "tel:1300000003" ),
	/**
	 * This entry has no scheme, so toUri returns a relative URI whose path is the whole string.
	 */
	DIGITAL_APP_CUSTOMER_SUPPORT_EMAIL( "appsupport@carhome.example" ),

    LEARN_ABOUT_OSKO_LINK( "https://www.bankgroup.example/learn-about/banking/osko-fast-payments.html?intCMP=SUN:BK:PD:NPS:OSL:20190723:0077" ),
    FLEXI_RATE_INFORMATION_URL( "https://www.bankgroup.example/banking/investments/flexirates.html" ),
    /**
     * The string ends with an empty product= parameter, so toUri parses it with an empty query
     * value for product.
     */
    DEPOSITS_APPLICATION_APPLY_URL( "https://online.bankgroup.example/bank-account/apply/?product=" ),

    INSURANCE_CONTACT("https://www.carhome.example/contact.html"),

	MIVOZO_BUY_NOW_PAY_LATER_HELP_LINK( "https://www.bankgroup.example/banking/faqs/paylater.html" ),
    MOTOR_CONNECT_TERMS_AND_CONDITIONS_URL("https://www.carhome.example/driver-rewards-terms-conditions"),
    MOTOR_CONNECT_REWARDS_TERMS_AND_CONDITIONS_URL("https://www.carhome.example/carhome-rewards/terms-conditions"),
    /**
     * These addresses differ only after #, so toUri gives them the same path and a different
     * fragment: faqs, how-it-works or tips.
     */
    MOTOR_CONNECT_FAQ_URL("https://www.carhome.example/driver-rewards#faqs"),
    MOTOR_CONNECT_TRIP_HOW_IT_WORKS("https://www.carhome.example/driver-rewards#how-it-works"),
    MOTOR_CONNECT_DRIVING_TIPS_URL("https://www.carhome.example/driver-rewards#tips"),

	AAMI_LUCKY_CLUB_URL("https://lucky.carhome.example"),

	MY_HOME_FIND_OUT_MORE_URL( "https://www.bankgroup.example/my-home" ),
	MY_HOME_TERMS_AND_CONDITIONS_URL( "https://www.bankgroup.example/my-home-terms-and-conditions" ),

	DISPUTE_UNSURE_REASON_LEARN_MORE_LINK_URL( "https://www.bankgroup.example/banking/faqs/accounts/dont-recognise-visa-authorisation-or-purchase.html" ),
    MIVOZO_INSURANCE_APP_DEEPLINK( "au.com.mivozo.insurance".deeplink ),
	FAQ_URL( "https://www.carhome.example/ask-carhome.html" ),
	ABOUT_THE_APP_URL( "https://www.carhome.example/app.html" );

    /**
     * Builds a new URI from the current url on every call, so any reassignment shows up. A
     * malformed string throws URISyntaxException here, not when the enum is loaded.
     */
    fun toUri(): URI = URI( url )

}
