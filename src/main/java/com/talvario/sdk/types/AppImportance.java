package com.talvario.sdk.types;

/**
 * How important Android holds the app's process: in the foreground, running a foreground service, or in the background.
 */
public enum AppImportance {
    FOREGROUND, FOREGROUND_SERVICE, BACKGROUND
}
