package com.talvario.sdk.types;

/**
 * Extra information the app server may attach to an error response.
 */
public class AppServerErrorInfo {
    public AppServerErrorInfo() {
    }
}
