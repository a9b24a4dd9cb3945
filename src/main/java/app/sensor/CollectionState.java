/*
 * Enum whose ordinals run ON 0, COLLECT_ONLY 1, OFF 2, so reordering the constants changes
 * ordinal().
 */
package app.sensor;

public enum CollectionState {
    ON, COLLECT_ONLY, OFF
}
