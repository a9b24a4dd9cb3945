package app.sensor;

public enum DriveEvent {

    START_DRIVE,
    END_DRIVE,
    /**
     * NO_CHANGE reports that neither a start nor an end occurred.
     */
    NO_CHANGE
}
