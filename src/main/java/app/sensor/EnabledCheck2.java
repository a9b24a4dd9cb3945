package app.sensor;

/**
 * Whether a resource is usable right now (WifiConnectionChecker: Wi-Fi enabled and associated).
 */
public interface EnabledCheck2 {
    boolean isAvailable();
}
