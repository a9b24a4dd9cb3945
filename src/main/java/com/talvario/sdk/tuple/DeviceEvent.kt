package com.talvario.sdk.tuple

/**
 * The device and SDK events that DeviceEventsManager records. [value] is the code kept in the
 * local event table and sent in the device-event tuple; [Companion.valueOf] reads it back.
 */
enum class DeviceEvent(val value: Int) {
    ACCEL_FAILURE(1),
    ACTIVITY_RECOGNITION_PERMISSION_GRANTED(2),
    ACTIVITY_RECOGNITION_PERMISSION_MISSING(3),
    APP_INSTALLED(4),
    BLUETOOTH_CONNECT_PERMISSION_GRANTED(5),
    BLUETOOTH_CONNECT_PERMISSION_MISSING(6),
    BLUETOOTH_OFF(7),
    BLUETOOTH_ON(8),
    BLUETOOTH_PERMISSION_GRANTED(9),
    BLUETOOTH_PERMISSION_MISSING(10),
    BTLE_CONNECT_FAILURE(11),
    BTLE_CONNECT_SUCCESS(12),
    DEVICE_IS_JAILBROKEN(13),
    DEVICE_LOW_BATTERY(14),
    DEVICE_OKAY_BATTERY(15),
    FOREGROUND_SERVICE_START(16),
    FOREGROUND_SERVICE_STOP(17),
    GEOFENCING_DISABLED(18),
    GEOFENCING_ENABLED(19),
    GPS_BACKGROUND_PERMISSION_MISSING(20),
    GPS_FAILURE(21),
    GPS_PERMISSION_GRANTED(22),
    GPS_PERMISSION_MISSING(23),
    GYRO_FAILURE(24),
    IGNORE_BATTERY_OPTIMIZATION_OFF(25),
    IGNORE_BATTERY_OPTIMIZATION_ON(26),
    INVALID_COUNTRY(27),
    LIBRARY_INITIALIZED(28),
    LOCATION_SERVICES_AVAILABLE(29),
    LOCATION_SERVICES_MISSING(30),
    LOCATION_SERVICES_OFF(31),
    LOCATION_SERVICES_ON(32),
    LOW_BATTERY(33),
    MOCK_LOCATION_PROVIDER(34),
    NETLOC_OFF(35),
    NETLOC_ON(36),
    OKAY_BATTERY(37),
    PUSH_NOTIFICATION_OFF(38),
    PUSH_NOTIFICATION_ON(39),
    PUSH_NOTIFICATION_RECEIVED(40),
    QUOTE_REQUESTED(41),
    STANDBY_OFF(42),
    STANDBY_ON(43),
    TRIP_INTERRUPTED(44),
    USER_PRESENT(45),
    VALID_COUNTRY(46);

    companion object {
        /**
         * The event whose code is [value]. Throws IllegalArgumentException for an unknown code.
         */
        @JvmStatic
        fun valueOf(value: Int): DeviceEvent =
            entries.firstOrNull { it.value == value }
                ?: throw IllegalArgumentException("unknown device event $value")
    }
}
