package app.sensor;

/**
 * The device's build values and API-level checks (DeviceBuildInfo reads them from android.os.Build).
 */
public interface BuildMaster {
    boolean isAtLeastO();

    /** Whether dangerous permissions are granted at run time (API 23 and later). */
    boolean requiresRuntimePermissions();

    boolean isAtLeastPie();

    boolean isAtLeastQ();

    boolean isAtLeastS();

    boolean isAtLeastTiramisu();

    int getSdkVersion();

    String getBuildId();

    String getIncremental();

    String getManufacturer();

    String getModel();

    String getBrand();

    String getProduct();

    String getRadioVersion();

    String getCodename();

    String getRelease();
}
