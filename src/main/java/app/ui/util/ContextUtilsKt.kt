/*
 * Context helpers for an accessibility check, a locked-feature dialog and a feedback email
 * chooser. The dialog's buttons route through an optional navigator to live chat or to the inbox.
 * sendFeedbackEmail finds the apps that handle mailto links and offers their launch intents in a
 * system chooser.
 */
package app.ui.util

import android.content.Context
import android.content.Intent
import android.content.pm.LabeledIntent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.view.accessibility.AccessibilityManager
import androidx.appcompat.app.AlertDialog
import chat.navigation.ChatNavigator
import accessibility.DialogThemeRes
import accessibility.StringRes2
import zu.Logger

val Context.isTalkBackEnabled: Boolean
    get() {
        val manager = getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager?
        return manager?.run {
            // TalkBack counts as on only when accessibility is enabled and touch exploration is
            // active. A missing service yields false.
            isEnabled && isTouchExplorationEnabled
        } ?: false
    }

fun Context.displayLockedFeatureMessage(navigator: ChatNavigator?) {
    // With a null navigator, both buttons just dismiss the dialog without navigating.
    AlertDialog.Builder(this, DialogThemeRes.dialogTheme)
        .setTitle(StringRes2.lockedFeatureTitle)
        .setMessage(StringRes2.lockedFeatureMessage)
        .setPositiveButton(StringRes2.lockedFeaturePositive) { _, _ ->
            navigator?.run { navigateToLiveChat(this@displayLockedFeatureMessage, false) }
        }
        .setNegativeButton(StringRes2.lockedFeatureNegative) { _, _ ->
            navigator?.run { navigateToInbox(this@displayLockedFeatureMessage, true) }
        }
        .show()
}

fun Context.sendFeedbackEmail() {
    val emailIntent = Intent(Intent.ACTION_VIEW, Uri.parse("mailto:"))

    // API 33 added the ResolveInfoFlags overload. Older releases use the int-flag call.
    val resolveInfos = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        packageManager.queryIntentActivities(emailIntent, PackageManager.ResolveInfoFlags.of(0))
    } else {
        @Suppress("DEPRECATION")
        packageManager.queryIntentActivities(emailIntent, 0)
    }

    // If no app handles mailto, only a debug log is written and nothing is started.
    if (resolveInfos.isNotEmpty()) {
        // Apps without a launch intent are dropped. Each remaining app becomes a LabeledIntent
        // carrying its label and icon.
        val initialIntents = resolveInfos.mapNotNull { resolveInfo ->
            val packageName = resolveInfo.activityInfo.packageName
            val intent = packageManager.getLaunchIntentForPackage(packageName) ?: return@mapNotNull null
            LabeledIntent(intent, packageName, resolveInfo.loadLabel(packageManager), resolveInfo.icon)
        }.toTypedArray()

        // The first launch intent found is the chooser target. EXTRA_INITIAL_INTENTS adds a
        // labelled entry for each resolved app that has one.
        val chooserIntent =
            Intent.createChooser(resolveInfos.firstNotNullOfOrNull { packageManager.getLaunchIntentForPackage(it.activityInfo.packageName) } ?: return, null)
        // If no resolved app has a launch intent, the elvis return above exits before this point.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, initialIntents)

        startActivity(chooserIntent)
    } else {
        Logger.d("No email app found")
    }
}
