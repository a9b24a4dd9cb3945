package com.talvario.sdk.cms;

/**
 * Thrown by CmsProvider's service calls when the device has neither Google nor Huawei mobile
 * services.
 */
public class CmsServiceNotAvailableException extends Exception {
    public CmsServiceNotAvailableException(String message) {
        super(message);
    }
}
