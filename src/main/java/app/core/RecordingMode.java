/*
 * Enum listing the three recorder modes: NONE, RECORD and PLAYBACK.
 */
package app.core;

 public enum RecordingMode {
    NONE,
    RECORD,
    PLAYBACK
}
