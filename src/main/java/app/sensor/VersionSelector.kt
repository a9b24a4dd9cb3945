/*
 * Chooses the platform-specific implementation of several services by comparing
 * Build.VERSION.SDK_INT with a fixed API level. Most methods take javax.inject Providers and call
 * get() only on the chosen one, so the other implementation is never created; the Bluetooth choice
 * receives both objects already built.
 */
package app.sensor

import android.annotation.SuppressLint
import android.os.Build
import javax.inject.Provider

object VersionSelector {

    @SuppressLint("NewApi")
    @JvmStatic
    fun chooseAutoRevokePermissionChecker(
        belowApi30AutoRevokePermissionCheckerProvider: Provider<AutoRevokePermissionChecker>,
        fromApi30AutoRevokePermissionCheckerProvider: Provider<AutoRevokePermissionChecker>
    ): AutoRevokePermissionChecker {
        // API 30 and above takes the second argument; for example on API 29 the first provider is
        // used.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            fromApi30AutoRevokePermissionCheckerProvider.get()
        } else {
            belowApi30AutoRevokePermissionCheckerProvider.get()
        }
    }

    @JvmStatic
    fun chooseBluetoothHeadsetAudio(
        bluetoothHeadsetAudioPre31: BluetoothConnectionChecker,
        bluetoothHeadsetAudioPost31: BluetoothConnectGate
    ): ActiveCheck {
        // The threshold is API 31; both arguments have different types but are returned as
        // ActiveCheck.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            bluetoothHeadsetAudioPost31
        } else {
            bluetoothHeadsetAudioPre31
        }
    }

    @JvmStatic
    fun chooseProcessExitDetailProvider(
        processExitDetailProviderImpl: Provider<ProcessExitDetailProvider>,
        processExitDetailProviderUnavailableImpl: Provider<ProcessExitDetailProvider>
    ): ProcessExitDetailProvider {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            processExitDetailProviderImpl.get()
        } else {
            processExitDetailProviderUnavailableImpl.get()
        }
    }

    @JvmStatic
    fun chooseAppStandbyBucketProvider(
        fromApi28AppStandbyBucketProvider: Provider<AppStandbyBucketProvider>,
        belowApi28AppStandbyBucketProvider: Provider<AppStandbyBucketProvider>
    ): AppStandbyBucketProvider {
        // Unlike the others, the newer implementation comes first here: API 28 and above uses the
        // first provider.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            fromApi28AppStandbyBucketProvider.get()
        } else {
            belowApi28AppStandbyBucketProvider.get()
        }
    }

    @SuppressLint("NewApi")
    @JvmStatic
    fun chooseConnectivityUtil(
        fromApi23ConnectivityUtilProvider: Provider<Countable>,
        fromApi30ConnectivityUtilProvider: Provider<Countable>
    ): Countable {
        // The API 30 provider is the second argument; anything below 30 gets the first.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            fromApi30ConnectivityUtilProvider.get()
        } else {
            fromApi23ConnectivityUtilProvider.get()
        }
    }

}
