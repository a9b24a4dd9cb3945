/*
 * Eight process importance categories, the return type of ImportanceSource.getImportance.
 */
package app.sensor;

public enum ProcessImportance {
    FOREGROUND,
    FOREGROUND_SERVICE,
    VISIBLE,
    CACHED,
    TOP_SLEEPING,
    SERVICE,
    OTHER,
    PERCEPTIBLE
}
