package com.talvario.sdk.types;

/**
 * How important Android holds the app's process (ActivityManager's importance levels, most
 * important first): in the foreground, running a foreground service, visible, perceptible, the top
 * app while the device sleeps, or in the background.
 */
public enum AppImportance {
    FOREGROUND, FOREGROUND_SERVICE, VISIBLE, PERCEPTIBLE, TOP_SLEEPING, BACKGROUND
}
