/*
 * Helpers that connect an activity to back-press handling, permission checks and activity-result
 * launchers. Each register function wraps registerForActivityResult, so the androidx result API
 * requires it to run before the activity is started; the returned launcher is launched later.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

/**
 * Builds the callback that the add functions register; while enabled, it consumes the back press
 * and runs action in place of the default back behavior.
 */
internal fun backPressCallback(action: () -> Unit, enabled: Boolean = true) =
    object : OnBackPressedCallback(enabled) {
        override fun handleOnBackPressed() {
            action()
        }
    }

/**
 * True when at least one permission is not granted; with no permissions passed, any returns false.
 */
internal fun isAnyPermissionMissing(context: Context, vararg permissions: String) =
    permissions.any { ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED }

/**
 * The callback is bound to this activity's lifecycle, so the dispatcher drops it on destroy; with
 * enabled false it is registered but does not intercept back presses.
 */
internal fun AppCompatActivity.addBackCallback(action: () -> Unit, enabled: Boolean) {
    onBackPressedDispatcher.addCallback(this, backPressCallback(action, enabled))
}

/**
 * The callback receives a map from each requested permission to whether it was granted.
 */
internal fun AppCompatActivity.registerPermissionLauncher(callback: (grantResults: Map<String, @JvmSuppressWildcards Boolean>) -> Unit) =
    registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), object : ActivityResultCallback<Map<String, Boolean>> {
        override fun onActivityResult(result: Map<String, Boolean>) {
            callback(result)
        }
    })

internal fun AppCompatActivity.registerActivityResultLauncher(callback: (activityResult: ActivityResult) -> Unit) =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult(), object : ActivityResultCallback<ActivityResult> {
        override fun onActivityResult(result: ActivityResult) {
            // Only RESULT_OK reaches callback; cancelled or other result codes are silently
            // dropped.
            if (result.resultCode == Activity.RESULT_OK)
                callback(result)
        }
    })

/**
 * Always enabled, for callers that name the activity, such as a fragment's requireActivity();
 * removed when that activity's lifecycle is destroyed.
 */
internal fun addBackCallback(activity: FragmentActivity, action: () -> Unit) {
    activity.onBackPressedDispatcher.addCallback(activity, backPressCallback(action))
}
