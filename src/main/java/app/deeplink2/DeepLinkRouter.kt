/*
 * Turns links and simple requests into Android intents and starts them: dialling, email, PDF
 * viewing, system settings screens, map locations, sharing, and navigation inside the app. Most
 * helpers are Context extensions that build an Intent, often wrap it in a chooser, and pass it to
 * startActivityIfResolvable, returning its Boolean where they return anything. handleDeepLink is
 * the entry point for links and splits them by scheme, sending app links to routeMarketplaceUri.
 * That function switches on the URI host and opens a screen, starts a chat through the optional
 * ChatNavigator, or hands a ScreenState to the optional ContextInitializer. When a collaborator is
 * null, the links that call it directly do nothing.
 */
package app.deeplink2

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings

import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.net.MailTo

import au.com.mivozo.marketplace.base.presentation.claim.view.ClaimDetailsActivity
import au.com.mivozo.marketplace.base.presentation.claim.view.ClaimListActivity
import au.com.mivozo.marketplace.base.presentation.claim.view.SelectPolicyActivity
import au.com.mivozo.marketplace.base.presentation.home.manage.view.ManageInsuranceActivity
import au.com.mivozo.marketplace.base.presentation.home.view.BottomNavigationActivity
import au.com.mivozo.marketplace.base.presentation.product.view.PolicyDetailsActivity
import au.com.mivozo.marketplace.base.presentation.rewards.view.RewardsVisitorActivity
import au.com.mivozo.marketplace.base.presentation.services.view.CalnoVoActivity
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.presentation.chat.model.ChatStartDestination
import au.com.mivozo.marketplace.common.presentation.chat.model.LiveChatDetails
import au.com.mivozo.marketplace.common.presentation.chat.model.LiveChatType

import app.res.AppColors
import app.res.BoolResources
import app.res.StringResources
import app.util2.canResolveIntent
import app.util2.startActivityIfResolvable
import app.account.state.ContextInitializer
import app.account.state.ScreenState
import app.ui.util.isMarketplaceUri
import app.ui.util.isTelUri
import app.ui.util.displayLockedFeatureMessage
import app.ui.util.toUri

import brandresponse.parseBrand

import chat.navigation.ChatNavigator

import com.google.android.gms.maps.model.LatLng

import deeplink.QuickAction

import java.io.File
import java.net.URI

import app.ui.util.toAndroidUri

import policy.InsuranceType

import app.util.capitalizeFirst

import logging.Logger

/**
 * Activities Intents
 */
fun Context.dialDefaultNumber() = dialNumber(getString(StringResources.defaultPhoneNumber))

/**
 * Builds the same dial intent as dialNumber but wraps it in a chooser with an empty title, so the
 * user picks the dialler; ACTION_DIAL only opens the dialler with the number filled in and places
 * no call.
 */
fun Context.dialNumberWithChooser(number: String) = startActivityIfResolvable(
    Intent.createChooser(
        Intent(Intent.ACTION_DIAL, toTelUri(number).toAndroidUri()),
        ""
    )
)

/**
 * Removes every space and then trims any remaining whitespace, so " 02 9999 0000 " becomes
 * "0299990000". The tel: prefix is matched ignoring case, so "TEL:123" is kept as it is and "123"
 * becomes "tel:123". Dashes, brackets and other characters pass through unchanged.
 */
private fun toTelUri(number: String): URI {
	val sanitised = number.replace(" ", "").trim()
	return if (sanitised.startsWith("tel:", true)) {
		sanitised.toUri()
	} else {
		"tel:$sanitised".toUri()
	}
}

/**
 * Returns whatever startActivityIfResolvable returns, so callers can tell whether the dial intent
 * was started.
 */
fun Context.dialNumber(number: String) =
	startActivityIfResolvable(Intent(Intent.ACTION_DIAL, toTelUri(number).toAndroidUri()))

/**
 * Accepts either a bare address or a full mailto: string. In both cases the intent data is only
 * "mailto:", and the recipients, cc, subject and body travel as extras.
 */
fun Context.sendEmail(address: String): Boolean {
    val emailIntent = Intent(Intent.ACTION_SENDTO)

    if (MailTo.isMailTo(address)) {
        val mailto = MailTo.parse(address)

        emailIntent.data = Uri.parse("mailto:")
        // The parsed To value is passed as a single array element, whatever it contains.
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(mailto.to))
        // When the mailto string has no cc, a null extra is stored instead of an empty array.
        emailIntent.putExtra(Intent.EXTRA_CC, mailto.cc?.let { arrayOf(it) })
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, mailto.subject)
        emailIntent.putExtra(Intent.EXTRA_TEXT, mailto.body)
    } else {
        emailIntent.data = Uri.parse("mailto:")
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(address))
    }

    val chooser = Intent.createChooser(emailIntent, "")
    return startActivityIfResolvable(chooser)
}

/**
 * Works like the plain-address branch of sendEmail but takes the subject and body from the caller;
 * a null body is stored as a null EXTRA_TEXT.
 */
fun Context.sendEmailWithSubject(address: String, subject: String, body: String?): Boolean {
    val emailIntent = Intent(Intent.ACTION_SENDTO)

    emailIntent.data = Uri.parse("mailto:")
    emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(address))
    emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
    emailIntent.putExtra(Intent.EXTRA_TEXT, body)

    val chooser = Intent.createChooser(emailIntent, "")
    return startActivityIfResolvable(chooser)
}

/**
 * Checks the raw VIEW intent, not the chooser, so the function returns false when no installed app
 * handles application/pdf for that URI. Only after that check is the chooser, titled with title,
 * started directly with startActivity.
 */
fun Context.openPdf(url: URI, title: String = "Open with"): Boolean {
    val target = Intent(Intent.ACTION_VIEW).apply {
        setDataAndType(url.toAndroidUri(), "application/pdf")
    }

    return if (this.canResolveIntent(target)) {
        val intent = Intent.createChooser(target, title)
        startActivity(intent)
        true
    } else false
}

/**
 * Opens the system details page for packageName, addressed through a package: URI. NEW_TASK allows
 * the call from a non-Activity Context such as the application.
 */
fun Context.openAppSettings(packageName: String) {
	startActivityIfResolvable(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
		.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/**
 * NEW_TASK is added for the same reason as in openAppSettings: the caller may not be an Activity.
 */
fun Context.openLocationSettings() {
	startActivityIfResolvable(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).addFlags(
		Intent.FLAG_ACTIVITY_NEW_TASK
	))
}

fun Context.openNotificationSettings(){
    val intent = Intent()
    // The action is set as a literal string, and the extras are chosen by API level below.
    intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"

    // for Android O and above
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // From Android O the documented EXTRA_APP_PACKAGE key carries this app's own package name;
        // below O, the app_package and app_uid keys carry the package name and the uid.
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
    } else {
        // before Android O
        intent.putExtra("app_package", packageName)
        intent.putExtra("app_uid", applicationInfo.uid)
    }

    startActivity(intent)
}

/**
 * Asks the system to exempt this app's own package from battery optimisation and returns the
 * result of startActivityIfResolvable.
 */
fun Context.requestIgnoreBatteryOptimizations() = startActivityIfResolvable(
	Intent(
		Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
		Uri.fromParts("package", packageName, null)
	)
)

fun Context.openMapLocation(latLong: LatLng): Intent {
    // Builds a geo: URI from the coordinates, so latitude -33.86 and longitude 151.2 give
    // "geo:-33.86,151.2".
    val gmmIntentUri = Uri.parse("geo:${latLong.latitude},${latLong.longitude}")
    val mapIntent =
        Intent(
            Intent.ACTION_VIEW, gmmIntentUri
        )
    // The map intent is started right away, but only when some activity resolves it.
    mapIntent.resolveActivity(packageManager)?.let {
        startActivity(mapIntent)
    }
    // The returned chooser wraps the same intent and is not started here; it is returned whether
    // or not a map app was found.
    return Intent.createChooser(mapIntent, "")
}

fun Context.shareFileAsPdf(titleResId: Int, text: String, pdfFile: File): Boolean {

    // Exposes pdfFile through the FileProvider registered under the authority
    // "<packageName>.provider". That provider's paths must cover the file's directory, or
    // getUriForFile throws IllegalArgumentException.
    val okUri = FileProvider.getUriForFile(
        this, "$packageName.provider", pdfFile
    )

    // createChooserIntent returns the chooser itself, so setFlags and the second EXTRA_TEXT apply
    // to the chooser intent and not to the inner send intent. The read-URI grant lets the
    // receiving app open the content URI.
    val shareIntent = ShareCompat.IntentBuilder(this)
        .setChooserTitle(titleResId)
        .setText(text)
        .setType("*/*")
        .setStream(okUri)
        .createChooserIntent()
        .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        .putExtra(Intent.EXTRA_TEXT, text)

    return startActivityIfResolvable(shareIntent)
}

/**
 * titleResId goes through getString, so it must be a string resource; it defaults to the app's
 * share chooser title.
 */
fun Context.shareText(textToShare: String, titleResId: Int = StringResources.shareChooserTitle): Boolean {
    val share = Intent(Intent.ACTION_SEND).apply {
        this.putExtra(Intent.EXTRA_TEXT, textToShare)
        this.type = "text/plain"
    }

    val shareIntent = Intent.createChooser(share, getString(titleResId))

    return startActivityIfResolvable(shareIntent)
}

/**
 * Unwraps ContextWrapper layers recursively until it reaches an Activity, so a themed wrapper
 * around an Activity yields that Activity. An application Context ends at a base that is neither
 * an Activity nor a wrapper, so it yields null.
 */
fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> this.baseContext.findActivity()
    else -> null
}

fun Context.handleDeepLink(
	uri: URI,
	loggedIn: Boolean = true,
	contextInitializer: ContextInitializer? = null,
	chatNavigator: ChatNavigator? = null,
	appConfig: AppConfig? = null
) {
	// The tests run in order: app links, then the market scheme, then tel, and every other URI
	// goes to openInCustomTab. loggedIn, contextInitializer, chatNavigator and appConfig are used
	// only for app links.
	if (uri.isMarketplaceUri()) {
		routeMarketplaceUri(uri, loggedIn, contextInitializer, chatNavigator, appConfig)
	} else if (uri.scheme == "market") {
		val packageName = uri.toAndroidUri().getQueryParameter("id")

		if (packageName != null) {
			val marketIntent = packageManager.getLaunchIntentForPackage(packageName)

			// Falls back to the store link when the app can't be launched
			if (!this.startActivityIfResolvable(marketIntent))
				// The fallback views the market URI itself. NEW_TASK allows a non-Activity
				// Context, and CLEAR_TOP removes activities above an existing instance of the
				// target.
				startActivity(
					Intent(Intent.ACTION_VIEW, uri.toAndroidUri())
						.addFlags(
							Intent.FLAG_ACTIVITY_NEW_TASK
									or Intent.FLAG_ACTIVITY_CLEAR_TOP
						)
				)
		}
	} else if (uri.isTelUri()) {
		// schemeSpecificPart is the text after "tel:", so "tel:0299990000" gives "0299990000", and
		// dialNumber adds the prefix back.
		dialNumber(uri.schemeSpecificPart)
	} else {
		openInCustomTab(uri)
	}
}

/**
 * Routing within the app
 */
fun Context.routeMarketplaceUri(
    uri: URI,
    loggedIn: Boolean = true,
    contextInitializer: ContextInitializer? = null,
	chatNavigator: ChatNavigator? = null,
	appConfig: AppConfig? = null
) {
    // Only the host is matched, exactly and case-sensitively, so "calnoVo" and
    // "openDepositAccount" need that casing. A path or query after the host is ignored except in
    // the livechat, claim-details, policy and phone branches. A null host falls to else.
    when(uri.host) {
        "visitorNavigation" -> {
            startActivity(RewardsVisitorActivity.createIntent(this@routeMarketplaceUri))
        }
        "livechat" -> {
            startLiveChat(uri, this@routeMarketplaceUri, chatNavigator, appConfig)
        }
		"chatbot" -> {
			// Goes to the CHATBOT start. The second argument is the negation of asyncChatFlag, so
			// it is true when appConfig is null or the flag is off.
			if (chatNavigator != null) {
				chatNavigator.navigateToChatHelp(
					this,
					!(appConfig?.asyncChatFlag ?: false),
					ChatStartDestination.CHATBOT,
					null
				)
			}
		}
        "async-chat" -> {
            if (chatNavigator != null) {
                // Passes false here whatever appConfig holds.
                chatNavigator.navigateToChatHelp(this, false, ChatStartDestination.ASYNC_CHAT, null)
            }
        }
        "rewards" -> {
            startActivity(BottomNavigationActivity.createIntent(this@routeMarketplaceUri, QuickAction.QUICK_ACTION_REWARD))
        }
        "manage-insurance" -> {
            startActivity(ManageInsuranceActivity.createIntent(this))
        }
        "home-insurance" -> {
            startActivity(BottomNavigationActivity.createIntent(this@routeMarketplaceUri, QuickAction.QUICK_ACTION_ACCOUNT_POLICIES))
        }
		"discover" -> {
			startActivity(BottomNavigationActivity.createIntent(this@routeMarketplaceUri, QuickAction.DEEP_LINK_MARKETPLACE))
		}
        "portfolio" -> {
            startActivity(BottomNavigationActivity.createIntent(this@routeMarketplaceUri, QuickAction.QUICK_ACTION_ACCOUNT_POLICIES))
        }
        "claims" -> {
            openClaims(this@routeMarketplaceUri, loggedIn)
        }
        "claim-details" -> {
            openClaimDetails(uri, this@routeMarketplaceUri)
        }
        "policy" -> {
            openPolicyLink(uri, this@routeMarketplaceUri)
        }
        "make-a-claim" -> {
            startActivity(SelectPolicyActivity.createIntent(this@routeMarketplaceUri))
        }
        "manage-banking" -> {
            // Banking Deep Links redirect to Bottom Nav
            startActivity(BottomNavigationActivity.createIntent(this@routeMarketplaceUri, QuickAction.QUICK_ACTION_MONEY))
        }
        "home-banking" -> {
            // Banking Deep Links redirect to Bottom Nav
            startActivity(BottomNavigationActivity.createIntent(this@routeMarketplaceUri, QuickAction.QUICK_ACTION_MONEY))
        }
        "bank-transactions" -> {
            // Banking Deep Links redirect to Bottom Nav
            startActivity(BottomNavigationActivity.createIntent(this@routeMarketplaceUri, QuickAction.QUICK_ACTION_MONEY))
        }
        "scheduled-payments" -> {
            // Banking Deep Links redirect to Bottom Nav
            startActivity(BottomNavigationActivity.createIntent(this@routeMarketplaceUri, QuickAction.QUICK_ACTION_MONEY))
        }
        "jalrobex-purchase" -> {
            // Banking Deep Links redirect to Bottom Nav
            startActivity(BottomNavigationActivity.createIntent(this@routeMarketplaceUri, QuickAction.QUICK_ACTION_MONEY))
        }
        "calnoVo" -> {
            startActivity(CalnoVoActivity.createIntent(this@routeMarketplaceUri, loggedIn))
        }
        "settings" -> {
            startActivity(BottomNavigationActivity.createIntent(this@routeMarketplaceUri, QuickAction.DEEP_LINK_PROFILE))
        }
        "add-product" -> {
            // Add product links redirect to Bottom Nav
            startActivity(BottomNavigationActivity.createIntent(this@routeMarketplaceUri))
        }
        "wallpaper" -> {
            // wallpaper, notification-preference-settings and marketing-preferences each pass a
            // different ScreenState to the initializer, and none of them does anything without
            // one.
            contextInitializer?.initialize(this, ScreenState.SuccessState())
        }
        "phone" -> {
            // The number query parameter is passed through as given; dialNumber strips spaces and
            // adds tel: when it is missing. A link without a number does nothing.
            val number = uri.toAndroidUri().getQueryParameter("number")

            if (number != null) {
                dialNumber(number)
            }
        }
        "notification-preference-settings" -> {
            contextInitializer?.initialize(this, ScreenState.ErrorState())
        }
        "marketing-preferences" -> {
            contextInitializer?.initialize(this, ScreenState.TwoFlagState(false))
        }
        "document-preferences" -> {
            // Document Preferences Deep Links redirect to Bottom Nav
            startActivity(BottomNavigationActivity.createIntent(this@routeMarketplaceUri))
        }
        "openDepositAccount" -> {
            // openDepositAccount Deep Links redirect to Bottom Nav
            startActivity(BottomNavigationActivity.createIntent(this@routeMarketplaceUri, QuickAction.QUICK_ACTION_MONEY))
        }
        "registration" -> {
            // registration and lockedfeature both show the same locked-feature message.
            displayLockedFeatureMessage(chatNavigator)
        }
        "lockedfeature" -> {
            displayLockedFeatureMessage(chatNavigator)
        }
        "catalogue" -> {
            // Catalogue Deep Links redirect to Bottom Nav
            startActivity(BottomNavigationActivity.createIntent(this@routeMarketplaceUri))
        }
        "cancelpolicychat" -> {
			if (chatNavigator != null) {
				chatNavigator.navigateToChatHelp(
					this,
					!(appConfig?.asyncChatFlag ?: false),
					ChatStartDestination.CHATBOT,
					LiveChatDetails(LiveChatType.CANCEL_POLICY)
				)
			}
        }
        "manage-cards" -> {
            // Manage Cards Deep Links redirect to Bottom Nav
            startActivity(BottomNavigationActivity.createIntent(this@routeMarketplaceUri))
        }
        "paytos" -> {
            // Payments Deep Links redirect to Bottom Nav
            startActivity(BottomNavigationActivity.createIntent(this@routeMarketplaceUri))
        }
        else -> {
            // Unknown hosts are only logged, and no screen opens.
            Logger.log("Unknown contoso-app URI")
        }
    }
}

/**
 * Returns null when chatNavigator is null; otherwise it returns the navigator's result.
 */
private fun startLiveChat(uri: URI, context: Context, chatNavigator: ChatNavigator?, appConfig: AppConfig?): Unit? {
    val segments = uri.toAndroidUri().pathSegments

    // The first path segment is the brand and an optional second segment is the source, which has
    // its first letter capitalised. Any further segments are ignored; with none, no brand is given.
    val (brand, source) = if (segments.size > 1) {
        // With the path /x/web, brand is parseBrand("x") and source is "Web".
        parseBrand(segments[0]) to segments[1].capitalizeFirst()
    } else {
        segments.firstOrNull()?.let(::parseBrand) to null
    }

    return chatNavigator?.navigateToChatHelp(
        context,
        !(appConfig?.asyncChatFlag ?: false),
        ChatStartDestination.CHATBOT,
        LiveChatDetails(LiveChatType.CHAT_REQUEST, brand, source)
    )
}

/**
 * Opens claim details only when a claimId query parameter exists, so ?claimId=42 passes "42".
 * Without that parameter nothing happens.
 */
private fun openClaimDetails(uri: URI, context: Context) {
    val claimId = uri.toAndroidUri().getQueryParameter("claimId")

    claimId?.let {
        context.startActivity(ClaimDetailsActivity.createIntent(context, it))
    }
}

private fun openPolicyLink(uri: URI, context: Context) {
    val segments = uri.toAndroidUri().pathSegments

    // With the path /motor/ABC123 the motor policy ABC123 opens. With fewer than two segments both
    // values are empty strings, which reach the else branch.
    val (policyType, policyNumber) = if (segments.size > 1) {
        segments[0] to segments[1]
    } else {
        "" to ""
    }

    // Only the lowercase types home and motor open a policy; any other type opens the policies tab
    // of the bottom navigation instead.
    when (policyType) {
        "home" -> context.startActivity(
            PolicyDetailsActivity.createIntent(context, policyNumber, InsuranceType.HOME)
        )
        "motor" -> context.startActivity(
            PolicyDetailsActivity.createIntent(context, policyNumber, InsuranceType.MOTOR)
        )
        else -> context.startActivity(BottomNavigationActivity.createIntent(context, QuickAction.QUICK_ACTION_ACCOUNT_POLICIES))
    }
}

/**
 * A boolean resource chooses the target: the claims tab of the bottom navigation, or a standalone
 * claim list that receives loggedIn. Inside run, this is the same context, so both branches build
 * their intents from it.
 */
private fun openClaims(context: Context, loggedIn: Boolean) = context.run {
    if (context.resources.getBoolean(BoolResources.claimsInBottomNavigation))
        context.startActivity(BottomNavigationActivity.createIntent(context, QuickAction.DEEP_LINK_CLAIMS))
    else
        context.startActivity(ClaimListActivity.createIntent(this, loggedIn))
}

/**
 * Each pair holds a string resource id and one format argument, and the results keep the input
 * order. A null argument is formatted as the text "null" wherever the format string has %s.
 */
fun Context.resolveStrings(resourcePairs: List<Pair<Int, String?>>) = resourcePairs.map { getString(it.first, it.second) }
