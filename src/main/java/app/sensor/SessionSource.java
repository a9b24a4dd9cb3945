/*
 * Exposes a FusedLocationProviderClient through a single getSession getter.
 */
package app.sensor;

import com.google.android.gms.location.FusedLocationProviderClient;

public interface SessionSource {

    FusedLocationProviderClient getSession();
}
