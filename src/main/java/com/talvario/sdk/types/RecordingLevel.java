package com.talvario.sdk.types;

/**
 * How much sensor data a drive records.
 */
public enum RecordingLevel {
    LOW, HIGH
}
