/*
 * Singleton configuration that passes UBI_GEOFENCING and 0 to NamedConfiguration.
 */
package app.sensor;

public final class GeofencingMode extends NamedConfiguration {
    public static final GeofencingMode INSTANCE = new GeofencingMode();

    public GeofencingMode() {
        super("UBI_GEOFENCING", 0);
    }
}
