/*
 * Turns service notification types from the SDK into notification descriptions, or into null when
 * none should be shown. getDescription chooses a title resource, a message and an id for each
 * type. The message usually comes from buildMessage, which puts the localised "open system
 * settings" label into the detail string. buildNotificationDescription then resolves the title and
 * adds a fixed channel, icon and flag. getStartMainActivityIntent supplies the intent that opens
 * the app at the splash screen with the motor-connect deep link. Every string lookup reads
 * `context`, which this class does not declare, so it must be ready before these methods run.
 */
package au.com.mivozo.marketplace.base.data.telematics

import android.content.Intent

import androidx.annotation.StringRes

import au.com.mivozo.marketplace.base.presentation.startup.view.SplashActivity

import res.R

import com.talvario.sdk.CmtService
import com.talvario.sdk.ServiceNotificationReceiver
import com.talvario.sdk.types.ServiceNotificationType
import com.talvario.sdk.types.ServiceNotificationType.ACTIVITY_RECOGNITION_PERMISSION_MISSING
import com.talvario.sdk.types.ServiceNotificationType.BACKGROUND_RESTRICTED
import com.talvario.sdk.types.ServiceNotificationType.GOOGLE_PLAY_SERVICE
import com.talvario.sdk.types.ServiceNotificationType.GPS
import com.talvario.sdk.types.ServiceNotificationType.GPS_FAILURE
import com.talvario.sdk.types.ServiceNotificationType.GPS_PERMISSION
import com.talvario.sdk.types.ServiceNotificationType.NETLOC
import com.talvario.sdk.types.ServiceNotificationType.STANDBY_MODE
import com.talvario.sdk.types.ServiceNotificationType.SUSPENDED_LOW_BATTERY
import com.talvario.sdk.types.ServiceNotificationType.SUSPENDED_POWER_SAVE

import deeplink.QuickAction.DEEP_LINK_MOTOR_CONNECT

class TelematicsReceiver : ServiceNotificationReceiver() {

    /**
     * Gives null when CmtService.isRunning() is true, when type is null, or for any type not
     * listed here. GPS_PERMISSION, GPS and GPS_FAILURE all use GPS_ENABLED_NOTIFICATION_ID, so the
     * id alone cannot tell these three apart.
     */
    override fun getDescription(type: ServiceNotificationType?, code: Int?): NotificationDesc? {
        if (CmtService.isRunning() || type == null) return null

        return when (type) {
            GPS_PERMISSION ->
                buildNotificationDescription(
                    titleResId = R.string.to_notifier_gps_permission_title,
                    message = buildMessage(R.string.to_notifier_gps_permission_detail),
                    id = GPS_ENABLED_NOTIFICATION_ID,
                )

            // Uses the same title as GPS_PERMISSION but its own id, so only the message text
            // differs.
            ACTIVITY_RECOGNITION_PERMISSION_MISSING ->
                buildNotificationDescription(
                    titleResId = R.string.to_notifier_gps_permission_title,
                    message = buildMessage(R.string.to_notifier_activity_recognition_permission_detail),
                    id = ACTIVITY_RECOGNITION_PERMISSION_NOTIFICATION_ID,
                )

            GPS ->
                buildNotificationDescription(
                    titleResId = R.string.to_notifier_gps_title,
                    message = buildMessage(R.string.to_notifier_gps_detail),
                    id = GPS_ENABLED_NOTIFICATION_ID,
                )

            // Reads the detail string directly, so no settings label is put into it, unlike the
            // buildMessage cases.
            GPS_FAILURE ->
                buildNotificationDescription(
                    titleResId = R.string.to_notifier_gps_failure_title,
                    message = context.getString(R.string.to_notifier_gps_failure_detail),
                    id = GPS_ENABLED_NOTIFICATION_ID,
                )

            NETLOC ->
                buildNotificationDescription(
                    titleResId = R.string.to_notifier_gps_title,
                    message = buildMessage(R.string.to_notifier_location_detail),
                    id = GOOGLE_LOCATION_ENABLED_NOTIFICATION_ID,
                )

            // The title depends on the SDK's code: code 1 gives the "deactivated" title, while
            // null, 0, 2 or any other value gives "unauthorised".
            GOOGLE_PLAY_SERVICE ->
                buildNotificationDescription(
                    titleResId = buildGpsTitle(code),
                    message = context.getString(R.string.to_notifier_google_play_detail),
                    id = GOOGLE_PLAY_ENABLED_NOTIFICATION_ID,
                )

            // The settings-options label is the title here, not a placeholder in the message.
            STANDBY_MODE ->
                buildNotificationDescription(
                    titleResId = R.string.to_common_open_system_settings_options,
                    message = context.getString(R.string.to_notifier_standby_mode_detail),
                    id = STANDBY_MODE_NOTIFICATION_ID,
                )

            // SUSPENDED_POWER_SAVE, SUSPENDED_LOW_BATTERY and BACKGROUND_RESTRICTED all share
            // POWER_SAVE_MODE_ID and the low-power title, so only their messages differ.
            SUSPENDED_POWER_SAVE ->
                buildNotificationDescription(
                    titleResId = R.string.to_notifier_low_power_mode_title,
                    message = buildMessage(R.string.to_notifier_low_power_mode_detail),
                    id = POWER_SAVE_MODE_ID,
                )

            SUSPENDED_LOW_BATTERY ->
                buildNotificationDescription(
                    titleResId = R.string.to_notifier_low_power_mode_title,
                    message = buildMessage(R.string.to_notifier_low_battery_mode_detail),
                    id = POWER_SAVE_MODE_ID,
                )

            BACKGROUND_RESTRICTED ->
                buildNotificationDescription(
                    titleResId = R.string.to_notifier_low_power_mode_title,
                    message = buildMessage(R.string.to_notifier_background_restricted_mode_detail),
                    id = POWER_SAVE_MODE_ID,
                )

            else -> null
        }
    }

    /**
     * The deep link name is passed to SplashActivity.createIntent and is also set as the intent
     * action.
     */
    override fun getStartMainActivityIntent(): Intent =
        SplashActivity.createIntent(context, DEEP_LINK_MOTOR_CONNECT.name)
            .setAction(DEEP_LINK_MOTOR_CONNECT.name)
            .also {
                // With FLAG_ACTIVITY_SINGLE_TOP, if the target activity is already at the top of
                // its task, Android delivers the intent to that instance instead of creating a new
                // one.
                it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }

    /**
     * Only an exact 1 counts as deactivated, and a null code falls to the else branch.
     */
    private fun buildGpsTitle(code: Int?): Int = if (code == 1) {
        R.string.to_notifier_google_play_title_deactivated
    } else {
        R.string.to_notifier_google_play_title_unauthorised
    }

    /**
     * messageRes is formatted with the action label as its one argument. For example, a detail
     * string of "Enable it in %1$s" comes out with the settings label in place of %1$s. If the
     * string has no placeholder, the extra argument is ignored.
     */
    private fun buildMessage(@StringRes messageRes: Int): String {
        val action: String = context.getString(R.string.to_common_open_system_settings_options)
        return context.getString(messageRes, action)
    }

    /**
     * The title is resolved here. The channel string, the icon and the true flag are the same for
     * every notification type, and only the title, message and id vary.
     */
    private fun buildNotificationDescription(
        @StringRes titleResId: Int,
        message: String,
        id: Int,
    ): NotificationDesc =
        NotificationDesc(
            context.getString(titleResId),
            message,
            "CMT_WARNING_CHANNEL",
            R.drawable.ic_notification_marketplace,
            true,
            id,
        )
}
