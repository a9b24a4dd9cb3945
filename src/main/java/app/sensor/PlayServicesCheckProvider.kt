/*
 * Returns a fused location client only when Google Play services reports SUCCESS for this context;
 * any other availability result yields null, which callers must handle.
 */
package app.sensor

import android.content.Context
import com.google.android.gms.common.ConnectionResult

class PlayServicesCheckProvider(private val context: Context) : SessionSource {
    override fun getSession(): com.google.android.gms.location.FusedLocationProviderClient? {
        return if (com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS)
            null
        else com.google.android.gms.location.LocationServices.getFusedLocationProviderClient(context)
    }
}
