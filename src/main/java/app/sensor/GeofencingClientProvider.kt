/*
 * Dagger factory that gets a Play services GeofencingClient for the injected Context on each get
 * call and rejects a null result through Dagger's provides check.
 */
package app.sensor

import android.content.Context
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.LocationServices
import dagger.internal.Preconditions
import dagger.internal.Factory
import javax.inject.Provider

class GeofencingClientProvider(
    private val contextProvider: Provider<Context>
) : Factory<GeofencingClient> {
    override fun get(): GeofencingClient {
        return Preconditions.checkNotNullFromProvides(LocationServices.getGeofencingClient(contextProvider.get()))
    }
}
