/*
 * Registers result launchers on a fragment: one requests several permissions and passes on the map
 * of permission to granted flag, the other starts an activity for a result. Registration must
 * happen during fragment initialization, before the fragment is created.
 */
package app.util

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

internal fun Fragment.registerPermissionLauncher(callback: (grantResults: Map<String, @JvmSuppressWildcards Boolean>) -> Unit) =
    registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), object : ActivityResultCallback<Map<String, Boolean>> {
        override fun onActivityResult(result: Map<String, Boolean>) {
            callback(result)
        }
    })

internal fun Fragment.registerActivityResultLauncher(callback: (activityResult: ActivityResult) -> Unit) =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult(), object : ActivityResultCallback<ActivityResult> {
        override fun onActivityResult(result: ActivityResult) {
            // A result other than RESULT_OK, such as the user backing out, never reaches callback.
            if (result.resultCode == Activity.RESULT_OK)
                callback(result)
        }
    })
