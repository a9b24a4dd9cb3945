package app.sensor

/**
 * The engine's module of Android system service providers (AudioManagerProvider,
 * PowerManagerProvider, ...). Its name tags their "Could not get system service" log lines.
 */
object SystemServiceModule
