/*
 * Dagger factory that builds a new TupleCollector on each get call. Its inputs are a
 * TimestampValidator, a KinematicsSource and a TimeSource.
 */
package app.sensor;

public final class FusionProviderFactory implements dagger.internal.Factory {
    public final javax.inject.Provider<TimestampValidator> locationProvider;
    public final javax.inject.Provider<KinematicsSource> sensorProvider;
    public final javax.inject.Provider<TimeSource> engineProvider;

    public FusionProviderFactory(javax.inject.Provider<TimestampValidator> locationProv, javax.inject.Provider<KinematicsSource> sensorProv, javax.inject.Provider<TimeSource> engineProv) {
        this.locationProvider = locationProv;
        this.sensorProvider = sensorProv;
        this.engineProvider = engineProv;
    }

    @Override
    public final Object get() {
        // Providers are read in constructor order: timestamp validator, kinematics source, then
        // time source. That order matches the TupleCollector arguments and must stay aligned with
        // them.
        return new TupleCollector(this.locationProvider.get(), this.sensorProvider.get(), this.engineProvider.get());
    }


}
