/*
 * The shared INSTANCE passes the name UBI_REQUESTING and 0 to NamedConfiguration.
 */
package app.sensor;

public final class RequestingUbiState extends NamedConfiguration {
    public static final RequestingUbiState INSTANCE = new RequestingUbiState();

    public RequestingUbiState() {
        super("UBI_REQUESTING", 0);
    }
}
